/*
 * Manages the app's on-device SQLite database as an SQLiteOpenHelper. It creates the favorites,
 * bookmarks and novenas tables, turns write-ahead logging off when the database opens, and offers
 * helpers that read and write rows in both these and other content tables. A typical call opens
 * the database through the helper and runs one query or statement. It then copies any cursor rows
 * into small model objects such as MatchingBooks or BookMarks, and closes the cursor and then the
 * database before returning. Table and column names come from callers or the constants here and
 * are pasted into the SQL. Filter values that callers pass in are bound as arguments.
 */
package caltato.com.escrivalite.sqlitehelper;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.preference.PreferenceManager;

import caltato.com.escrivalite.eScrivaLite.AvailableBooks;
import caltato.com.escrivalite.eScrivaLite.AvailableChapters;
import caltato.com.escrivalite.eScrivaLite.AvailableDates;
import caltato.com.escrivalite.eScrivaLite.AvailableNovenaDays;
import caltato.com.escrivalite.eScrivaLite.AvailableNovenas;
import caltato.com.escrivalite.eScrivaLite.AvailableThemes;
import caltato.com.escrivalite.eScrivaLite.BookMarks;
import caltato.com.escrivalite.eScrivaLite.BooksForThemes;
import caltato.com.escrivalite.eScrivaLite.Favourites;
import caltato.com.escrivalite.eScrivaLite.MatchingBooks;
import caltato.com.escrivalite.eScrivaLite.Novenas;
import caltato.com.escrivalite.eScrivaLite.PointsForChapters;
import caltato.com.escrivalite.eScrivaLite.PointsForThemes;
import caltato.com.escrivalite.eScrivaLite.ThemesForPoints;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The superclass opens the file lazily. onCreate, onUpgrade and onOpen below are its callbacks,
 * and they run on the first getReadableDatabase or getWritableDatabase call that needs them, not
 * when the object is built.
 */
public class eScrivaLiteSQLiteHelper  extends SQLiteOpenHelper {

     private SQLiteDatabase database;
     private eScrivaLiteSQLiteHelper dbHelper;
     /**
      * Read once per instance from the running platform. onOpen compares it with JELLY_BEAN (API
      * 16), the first level whose SQLiteDatabase has disableWriteAheadLogging.
      */
     int currentapiVersion = Build.VERSION.SDK_INT;


    // DATABASE INFORMATION
    private static final String DATABASE_NAME = "eScrivaLite.db";
    /**
     * Passed to the superclass. When an existing file carries a lower stored version, onUpgrade
     * runs and drops the favorites and bookmarks tables. createDatabase also saves this number to
     * shared preferences after copying the asset.
     */
    private static final int DATABASE_VERSION = 5;

    /**
     * Kept for createDatabase, which uses it to resolve the database file path, open the bundled
     * asset and reach the default shared preferences.
     */
    private final Context mCtx;

    // TABLE INFORMATION - FAVORITES
    public static final String TABLE_FAVORITES       = "favorites";
    /**
     * ID is declared UNIQUE in CREATE_TABLE_FAVORITES, so replace() in AddFavorites overwrites an
     * entry with the same ID instead of adding a second one.
     */
    public static final String COLUMN_FAVS_ID        = "ID";
    public static final String COLUMN_FAVS_BOOKNAME  = "bookname";
    public static final String COLUMN_FAVS_POINT     = "point";

    // TABLE INFORMATION - USERTABLE
    public static final String TABLE_USERTABLE          = "UserTable";
    /**
     * The Put* setters below all update only the row whose ID is the text '1'. If the named table
     * has no such row, the update changes nothing and no row is created.
     */
    public static final String COLUMN_USERTABLE_ID          = "ID";
    public static final String COLUMN_USERTABLE_LANGUAGE    = "Language";
    public static final String COLUMN_USERTABLE_FONTSIZE    = "Fontsize";
    public static final String COLUMN_USERTABLE_VERSION     = "Version";
    public static final String COLUMN_USERTABLE_DAYS        = "Days";

    // TABLE INFORMATION - BOOKMARKS
    public static final String TABLE_BOOKMARKS       = "bookmarks";
    /**
     * The ID, bookname and point strings are identical to the favourites column strings, which is
     * why GetBookMarks can read bookmark rows through the COLUMN_FAVS_ names.
     */
    public static final String COLUMN_BOOKMARKS_ID        = "ID";
    public static final String COLUMN_BOOKMARKS_BOOKNAME  = "bookname";
    public static final String COLUMN_BOOKMARKS_POINT     = "point";
    public static final String COLUMN_BOOKMARKS_BOOKID    = "bookid";
    public static final String COLUMN_BOOKMARKS_LANG      = "lang";

    // TABLE INFORMATION - NOVENAS
    public static final String TABLE_NOVENAS       = "novenas";
    /**
     * ID is UNIQUE in CREATE_TABLE_NOVENAS, so AddNovenas replaces a row with the same ID.
     * GetNovenaList and GetNovenaDayList also read Novena_ID, ID and Day by these names from
     * whatever table they are given.
     */
    public static final String COLUMN_NOVENA_ID        = "ID";
    public static final String COLUMN_NOVENA_NAME      = "Novena_ID";
    public static final String COLUMN_NOVENA_DAY       = "Day";

    // TABLE INFORMATION - TABLE_SR_INDEX_EN
    public static final String TABLE_SR_INDEX_EN = "SR_INDEX_EN";
    /**
     * Column names for the reference index that GetMatchingBooks filters by description and verse
     * range and AddTableSRIndex fills. Verse is the one column compared numerically.
     */
    public static final String COLUMN_SR_INDEX_EN_Index_NO   = "Index_NO";
    public static final String COLUMN_SR_INDEX_EN_ID         = "ID";
    public static final String COLUMN_SR_INDEX_EN_SR_ID      = "SR_ID";
    public static final String COLUMN_SR_INDEX_EN_SR_ID_DESC = "SR_ID_DESC";
    public static final String COLUMN_SR_INDEX_EN_CHAPTER = "Chapter";
    public static final String COLUMN_SR_INDEX_EN_VERSE = "Verse";
    public static final String COLUMN_SR_INDEX_EN_BOOK_ID = "Book_ID";
    public static final String COLUMN_SR_INDEX_EN_POINT = "Point";


    // TABLE INFORMATION - TABLE Gospel_EN
    public static final String TABLE_GOSPEL_EN = "Gospel_EN";
    /**
     * Every Gospel_ table below uses these same column strings, with Date as a unique primary key.
     * GetAvailableDates and deleteoldgospel can therefore reach any language table through the EN
     * constant. An AddGospel call for a date already stored replaces that day's row.
     */
    public static final String COLUMN_GOSPEL_EN_DATE     = "Date";
    public static final String COLUMN_GOSPEL_EN_THIS_DAY = "ThisDay";
    public static final String COLUMN_GOSPEL_EN_TEXT = "Text";
    public static final String COLUMN_GOSPEL_EN_SOURCE = "Source";
    public static final String COLUMN_GOSPEL_EN_SOURCE_TO_MATCH = "SourceToMatch";
    public static final String COLUMN_GOSPEL_EN_VERSE1 = "Verse1";
    public static final String COLUMN_GOSPEL_EN_VERSE2 = "Verse2";

    // TABLE INFORMATION - TABLE Gospel_ES
    public static final String TABLE_GOSPEL_ES = "Gospel_ES";
    public static final String COLUMN_GOSPEL_ES_DATE     = "Date";
    public static final String COLUMN_GOSPEL_ES_THIS_DAY = "ThisDay";
    public static final String COLUMN_GOSPEL_ES_TEXT = "Text";
    public static final String COLUMN_GOSPEL_ES_SOURCE = "Source";
    public static final String COLUMN_GOSPEL_ES_SOURCE_TO_MATCH = "SourceToMatch";
    public static final String COLUMN_GOSPEL_ES_VERSE1 = "Verse1";
    public static final String COLUMN_GOSPEL_ES_VERSE2 = "Verse2";

    // TABLE INFORMATION - TABLE Gospel_FR
    public static final String TABLE_GOSPEL_FR = "Gospel_FR";
    public static final String COLUMN_GOSPEL_FR_DATE     = "Date";
    public static final String COLUMN_GOSPEL_FR_THIS_DAY = "ThisDay";
    public static final String COLUMN_GOSPEL_FR_TEXT = "Text";
    public static final String COLUMN_GOSPEL_FR_SOURCE = "Source";
    public static final String COLUMN_GOSPEL_FR_SOURCE_TO_MATCH = "SourceToMatch";
    public static final String COLUMN_GOSPEL_FR_VERSE1 = "Verse1";
    public static final String COLUMN_GOSPEL_FR_VERSE2 = "Verse2";

    // TABLE INFORMATION - TABLE Gospel_IT
    public static final String TABLE_GOSPEL_IT = "Gospel_IT";
    public static final String COLUMN_GOSPEL_IT_DATE     = "Date";
    public static final String COLUMN_GOSPEL_IT_THIS_DAY = "ThisDay";
    public static final String COLUMN_GOSPEL_IT_TEXT = "Text";
    public static final String COLUMN_GOSPEL_IT_SOURCE = "Source";
    public static final String COLUMN_GOSPEL_IT_SOURCE_TO_MATCH = "SourceToMatch";
    public static final String COLUMN_GOSPEL_IT_VERSE1 = "Verse1";
    public static final String COLUMN_GOSPEL_IT_VERSE2 = "Verse2";

    // TABLE INFORMATION - TABLE Gospel_PT
    public static final String TABLE_GOSPEL_PT = "Gospel_PT";
    public static final String COLUMN_GOSPEL_PT_DATE     = "Date";
    public static final String COLUMN_GOSPEL_PT_THIS_DAY = "ThisDay";
    public static final String COLUMN_GOSPEL_PT_TEXT = "Text";
    public static final String COLUMN_GOSPEL_PT_SOURCE = "Source";
    public static final String COLUMN_GOSPEL_PT_SOURCE_TO_MATCH = "SourceToMatch";
    public static final String COLUMN_GOSPEL_PT_VERSE1 = "Verse1";
    public static final String COLUMN_GOSPEL_PT_VERSE2 = "Verse2";


    // TABLE INFORMATION - TABLE Gospel_PL
    public static final String TABLE_GOSPEL_PL = "Gospel_PL";
    public static final String COLUMN_GOSPEL_PL_DATE     = "Date";
    public static final String COLUMN_GOSPEL_PL_THIS_DAY = "ThisDay";
    public static final String COLUMN_GOSPEL_PL_TEXT = "Text";
    public static final String COLUMN_GOSPEL_PL_SOURCE = "Source";
    public static final String COLUMN_GOSPEL_PL_SOURCE_TO_MATCH = "SourceToMatch";
    public static final String COLUMN_GOSPEL_PL_VERSE1 = "Verse1";
    public static final String COLUMN_GOSPEL_PL_VERSE2 = "Verse2";

    // TABLE INFORMATION - TABLE Gospel_DE
    public static final String TABLE_GOSPEL_DE = "Gospel_DE";
    public static final String COLUMN_GOSPEL_DE_DATE     = "Date";
    public static final String COLUMN_GOSPEL_DE_THIS_DAY = "ThisDay";
    public static final String COLUMN_GOSPEL_DE_TEXT = "Text";
    public static final String COLUMN_GOSPEL_DE_SOURCE = "Source";
    public static final String COLUMN_GOSPEL_DE_SOURCE_TO_MATCH = "SourceToMatch";
    public static final String COLUMN_GOSPEL_DE_VERSE1 = "Verse1";
    public static final String COLUMN_GOSPEL_DE_VERSE2 = "Verse2";

    // TABLE INFORMATION - TABLE Gospel_NL
    public static final String TABLE_GOSPEL_NL = "Gospel_NL";
    public static final String COLUMN_GOSPEL_NL_DATE     = "Date";
    public static final String COLUMN_GOSPEL_NL_THIS_DAY = "ThisDay";
    public static final String COLUMN_GOSPEL_NL_TEXT = "Text";
    public static final String COLUMN_GOSPEL_NL_SOURCE = "Source";
    public static final String COLUMN_GOSPEL_NL_SOURCE_TO_MATCH = "SourceToMatch";
    public static final String COLUMN_GOSPEL_NL_VERSE1 = "Verse1";
    public static final String COLUMN_GOSPEL_NL_VERSE2 = "Verse2";

    // TABLE INFORMATION - TABLE Gospel_GB
    public static final String TABLE_GOSPEL_GB = "Gospel_GB";
    public static final String COLUMN_GOSPEL_GB_DATE     = "Date";
    public static final String COLUMN_GOSPEL_GB_THIS_DAY = "ThisDay";
    public static final String COLUMN_GOSPEL_GB_TEXT = "Text";
    public static final String COLUMN_GOSPEL_GB_SOURCE = "Source";
    public static final String COLUMN_GOSPEL_GB_SOURCE_TO_MATCH = "SourceToMatch";
    public static final String COLUMN_GOSPEL_GB_VERSE1 = "Verse1";
    public static final String COLUMN_GOSPEL_GB_VERSE2 = "Verse2";

    // TABLE INFORMATION - TABLE Gospel_GB2
    public static final String TABLE_GOSPEL_GB2 = "Gospel_GB2";
    public static final String COLUMN_GOSPEL_GB2_DATE     = "Date";
    public static final String COLUMN_GOSPEL_GB2_THIS_DAY = "ThisDay";
    public static final String COLUMN_GOSPEL_GB2_TEXT = "Text";
    public static final String COLUMN_GOSPEL_GB2_SOURCE = "Source";
    public static final String COLUMN_GOSPEL_GB2_SOURCE_TO_MATCH = "SourceToMatch";
    public static final String COLUMN_GOSPEL_GB2_VERSE1 = "Verse1";
    public static final String COLUMN_GOSPEL_GB2_VERSE2 = "Verse2";

    // TABLE INFORMATION - TABLE Gospel_HU
    public static final String TABLE_GOSPEL_HU = "Gospel_HU";
    public static final String COLUMN_GOSPEL_HU_DATE     = "Date";
    public static final String COLUMN_GOSPEL_HU_THIS_DAY = "ThisDay";
    public static final String COLUMN_GOSPEL_HU_TEXT = "Text";
    public static final String COLUMN_GOSPEL_HU_SOURCE = "Source";
    public static final String COLUMN_GOSPEL_HU_SOURCE_TO_MATCH = "SourceToMatch";
    public static final String COLUMN_GOSPEL_HU_VERSE1 = "Verse1";
    public static final String COLUMN_GOSPEL_HU_VERSE2 = "Verse2";

    // TABLE INFORMATION - TABLE Gospel_SP
    public static final String TABLE_GOSPEL_SP = "Gospel_SP";
    public static final String COLUMN_GOSPEL_SP_DATE     = "Date";
    public static final String COLUMN_GOSPEL_SP_THIS_DAY = "ThisDay";
    public static final String COLUMN_GOSPEL_SP_TEXT = "Text";
    public static final String COLUMN_GOSPEL_SP_SOURCE = "Source";
    public static final String COLUMN_GOSPEL_SP_SOURCE_TO_MATCH = "SourceToMatch";
    public static final String COLUMN_GOSPEL_SP_VERSE1 = "Verse1";
    public static final String COLUMN_GOSPEL_SP_VERSE2 = "Verse2";

    // TABLE INFORMATION - TABLE Gospel_CA
    public static final String TABLE_GOSPEL_CA = "Gospel_CA";
    public static final String COLUMN_GOSPEL_CA_DATE     = "Date";
    public static final String COLUMN_GOSPEL_CA_THIS_DAY = "ThisDay";
    public static final String COLUMN_GOSPEL_CA_TEXT = "Text";
    public static final String COLUMN_GOSPEL_CA_SOURCE = "Source";
    public static final String COLUMN_GOSPEL_CA_SOURCE_TO_MATCH = "SourceToMatch";
    public static final String COLUMN_GOSPEL_CA_VERSE1 = "Verse1";
    public static final String COLUMN_GOSPEL_CA_VERSE2 = "Verse2";

    // TABLE INFORMATION - TABLE CH_DE
    public static final String TABLE_CH_DE = "CH_DE";
    /**
     * The CH_ tables share the names ID, BookID, Chapter and Text. These are the four columns
     * GetChaptList reads from whichever table name it receives.
     */
    public static final String COLUMN_CH_DE_ID         = "ID";
    public static final String COLUMN_CH_DE_BOOK_ID = "BookID";
    public static final String COLUMN_CH_DE_CHAPTER = "Chapter";
    public static final String COLUMN_CH_DE_TEXT  = "Text";


    // TABLE INFORMATION - TABLE CH_EN
    public static final String TABLE_CH_EN = "CH_EN";
    public static final String COLUMN_CH_EN_ID         = "ID";
    public static final String COLUMN_CH_EN_BOOK_ID = "BookID";
    public static final String COLUMN_CH_EN_CHAPTER = "Chapter";
    public static final String COLUMN_CH_EN_TEXT  = "Text";


    // TABLE INFORMATION - TABLE CH_ES
    public static final String TABLE_CH_ES = "CH_ES";
    public static final String COLUMN_CH_ES_ID         = "ID";
    public static final String COLUMN_CH_ES_BOOK_ID = "BookID";
    public static final String COLUMN_CH_ES_CHAPTER = "Chapter";
    public static final String COLUMN_CH_ES_TEXT  = "Text";



    // TABLE INFORMATION - TABLE CH_FR
    public static final String TABLE_CH_FR = "CH_FR";
    public static final String COLUMN_CH_FR_ID         = "ID";
    public static final String COLUMN_CH_FR_BOOK_ID = "BookID";
    public static final String COLUMN_CH_FR_CHAPTER = "Chapter";
    public static final String COLUMN_CH_FR_TEXT  = "Text";


    // TABLE INFORMATION - TABLE CH_HU
    public static final String TABLE_CH_HU = "CH_HU";
    public static final String COLUMN_CH_HU_ID         = "ID";
    public static final String COLUMN_CH_HU_BOOK_ID = "BookID";
    public static final String COLUMN_CH_HU_CHAPTER = "Chapter";
    public static final String COLUMN_CH_HU_TEXT  = "Text";


    // TABLE INFORMATION - TABLE CH_IT
    public static final String TABLE_CH_IT = "CH_IT";
    public static final String COLUMN_CH_IT_ID         = "ID";
    public static final String COLUMN_CH_IT_BOOK_ID = "BookID";
    public static final String COLUMN_CH_IT_CHAPTER = "Chapter";
    public static final String COLUMN_CH_IT_TEXT  = "Text";


    // TABLE INFORMATION - TABLE CH_NL
    public static final String TABLE_CH_NL = "CH_NL";
    public static final String COLUMN_CH_NL_ID         = "ID";
    public static final String COLUMN_CH_NL_BOOK_ID = "BookID";
    public static final String COLUMN_CH_NL_CHAPTER = "Chapter";
    public static final String COLUMN_CH_NL_TEXT  = "Text";


    // TABLE INFORMATION - TABLE CH_PL
    public static final String TABLE_CH_PL = "CH_PL";
    public static final String COLUMN_CH_PL_ID         = "ID";
    public static final String COLUMN_CH_PL_BOOK_ID = "BookID";
    public static final String COLUMN_CH_PL_CHAPTER = "Chapter";
    public static final String COLUMN_CH_PL_TEXT  = "Text";


    // TABLE INFORMATION - TABLE CH_PT
    public static final String TABLE_CH_PT = "CH_PT";
    public static final String COLUMN_CH_PT_ID         = "ID";
    public static final String COLUMN_CH_PT_BOOK_ID = "BookID";
    public static final String COLUMN_CH_PT_CHAPTER = "Chapter";
    public static final String COLUMN_CH_PT_TEXT  = "Text";

    // TABLE INFORMATION - TABLE CH_CA
    public static final String COLUMN_CH_CA_ID         = "ID";
    public static final String COLUMN_CH_CA_BOOK_ID = "BookID";
    public static final String COLUMN_CH_CA_CHAPTER = "Chapter";
    public static final String COLUMN_CH_CA_TEXT  = "Text";


    // SQL statement of the table creation
    private static final String CREATE_TABLE_FAVORITES =
            // favorites
            "CREATE TABLE IF NOT EXISTS " + TABLE_FAVORITES + "(" +
                    COLUMN_FAVS_ID        + " TEXT UNIQUE NOT NULL ," +
                    COLUMN_FAVS_BOOKNAME  + " TEXT NOT NULL ," +
                    COLUMN_FAVS_POINT     + " TEXT NOT NULL )";

    /**
     * Bookmarks add the book id and language to the favourites layout so
     * GetBookMarksForLangAndBook can filter on both. Every column is TEXT NOT NULL, so a null
     * argument to AddBookMarks makes that row's write fail.
     */
    private static final String CREATE_TABLE_BOOKMARKS =
            // bookmarks
            "CREATE TABLE IF NOT EXISTS " + TABLE_BOOKMARKS + "(" +
                    COLUMN_BOOKMARKS_ID        + " TEXT UNIQUE NOT NULL," +
                    COLUMN_BOOKMARKS_BOOKNAME  + " TEXT NOT NULL ," +
                    COLUMN_BOOKMARKS_POINT     + " TEXT NOT NULL, " +
                    COLUMN_BOOKMARKS_BOOKID    + " TEXT NOT NULL, " +
                    COLUMN_BOOKMARKS_LANG      + " TEXT NOT NULL )" ;


    /**
     * IF NOT EXISTS matters when onCreate runs again from onUpgrade. Only favorites and bookmarks
     * are dropped there, so this statement leaves an existing novenas table and its rows
     * untouched.
     */
    private static final String CREATE_TABLE_NOVENAS =
            // novenas
            "CREATE TABLE IF NOT EXISTS " + TABLE_NOVENAS + "(" +
                    COLUMN_NOVENA_ID        + " TEXT UNIQUE NOT NULL ," +
                    COLUMN_NOVENA_NAME + " TEXT NOT NULL ," +
                    COLUMN_NOVENA_DAY     + " TEXT NOT NULL )";


    // SQL statement of the table creation
    private static final String CREATE_TABLE_USERTABLE =
            // create table UserTable
            "CREATE TABLE " + TABLE_USERTABLE + "(" +
                    COLUMN_USERTABLE_ID       + " TEXT UNIQUE NOT NULL PRIMARY KEY," +
                    COLUMN_USERTABLE_LANGUAGE + " TEXT NOT NULL," +
                    COLUMN_USERTABLE_FONTSIZE + " TEXT NOT NULL," +
                    COLUMN_USERTABLE_VERSION  + " TEXT NOT NULL," +
                    COLUMN_USERTABLE_DAYS     + " TEXT NOT NULL )";


    // SQL statement of the table creation
    private static final String CREATE_TABLE_SR_INDEX_EN =
            // create table SR_INDEX_EN
            "CREATE TABLE " + TABLE_SR_INDEX_EN + "(" +
                    COLUMN_SR_INDEX_EN_Index_NO   + " INTEGER UNIQUE NOT NULL," +
                    COLUMN_SR_INDEX_EN_ID         + " TEXT UNIQUE NOT NULL PRIMARY KEY," +
                    COLUMN_SR_INDEX_EN_SR_ID      + " TEXT NOT NULL," +
                    COLUMN_SR_INDEX_EN_SR_ID_DESC  + " TEXT NOT NULL," +
                    COLUMN_SR_INDEX_EN_CHAPTER  + " TEXT NOT NULL," +
                    COLUMN_SR_INDEX_EN_VERSE  + " INTEGER NOT NULL," +
                    COLUMN_SR_INDEX_EN_BOOK_ID + " TEXT NOT NULL," +
                    COLUMN_SR_INDEX_EN_POINT + " TEXT NOT NULL )" ;



    // SQL statement of the table creation
    private static final String CREATE_TABLE_GOSPEL_EN =
            // create table Gospel_EN
            "CREATE TABLE " + TABLE_GOSPEL_EN + "(" +
                    COLUMN_GOSPEL_EN_DATE         + " TEXT UNIQUE NOT NULL PRIMARY KEY," +
                    COLUMN_GOSPEL_EN_THIS_DAY     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_EN_TEXT         + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_EN_SOURCE       + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_EN_SOURCE_TO_MATCH   + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_EN_VERSE1     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_EN_VERSE2    + " TEXT NOT NULL )" ;

    // SQL statement of the table creation
    private static final String CREATE_TABLE_GOSPEL_ES =
            // create table Gospel_ES
            "CREATE TABLE " + TABLE_GOSPEL_ES + "(" +
                    COLUMN_GOSPEL_ES_DATE         + " TEXT UNIQUE NOT NULL PRIMARY KEY," +
                    COLUMN_GOSPEL_ES_THIS_DAY     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_ES_TEXT         + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_ES_SOURCE       + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_ES_SOURCE_TO_MATCH   + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_ES_VERSE1     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_ES_VERSE2    + " TEXT NOT NULL )" ;

    // SQL statement of the table creation
    private static final String CREATE_TABLE_GOSPEL_FR =
            // create table Gospel_FR
            "CREATE TABLE " + TABLE_GOSPEL_FR + "(" +
                    COLUMN_GOSPEL_FR_DATE         + " TEXT UNIQUE NOT NULL PRIMARY KEY," +
                    COLUMN_GOSPEL_FR_THIS_DAY     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_FR_TEXT         + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_FR_SOURCE       + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_FR_SOURCE_TO_MATCH   + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_FR_VERSE1     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_FR_VERSE2    + " TEXT NOT NULL )" ;

    // SQL statement of the table creation
    private static final String CREATE_TABLE_GOSPEL_IT =
            // create table Gospel_IT
            "CREATE TABLE " + TABLE_GOSPEL_IT + "(" +
                    COLUMN_GOSPEL_IT_DATE         + " TEXT UNIQUE NOT NULL PRIMARY KEY," +
                    COLUMN_GOSPEL_IT_THIS_DAY     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_IT_TEXT         + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_IT_SOURCE       + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_IT_SOURCE_TO_MATCH   + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_IT_VERSE1     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_IT_VERSE2    + " TEXT NOT NULL )" ;

    // SQL statement of the table creation
    private static final String CREATE_TABLE_GOSPEL_PT =
            // create table Gospel_PT
            "CREATE TABLE " + TABLE_GOSPEL_PT + "(" +
                    COLUMN_GOSPEL_PT_DATE         + " TEXT UNIQUE NOT NULL PRIMARY KEY," +
                    COLUMN_GOSPEL_PT_THIS_DAY     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_PT_TEXT         + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_PT_SOURCE       + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_PT_SOURCE_TO_MATCH   + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_PT_VERSE1     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_PT_VERSE2    + " TEXT NOT NULL )" ;

    // SQL statement of the table creation
    private static final String CREATE_TABLE_GOSPEL_PL =
            // create table Gospel_PL
            "CREATE TABLE " + TABLE_GOSPEL_PL + "(" +
                    COLUMN_GOSPEL_PL_DATE         + " TEXT UNIQUE NOT NULL PRIMARY KEY," +
                    COLUMN_GOSPEL_PL_THIS_DAY     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_PL_TEXT         + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_PL_SOURCE       + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_PL_SOURCE_TO_MATCH   + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_PL_VERSE1     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_PL_VERSE2    + " TEXT NOT NULL )" ;

    // SQL statement of the table creation
    private static final String CREATE_TABLE_GOSPEL_DE =
            // create table Gospel_DE
            "CREATE TABLE " + TABLE_GOSPEL_DE + "(" +
                    COLUMN_GOSPEL_DE_DATE         + " TEXT UNIQUE NOT NULL PRIMARY KEY," +
                    COLUMN_GOSPEL_DE_THIS_DAY     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_DE_TEXT         + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_DE_SOURCE       + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_DE_SOURCE_TO_MATCH   + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_DE_VERSE1     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_DE_VERSE2    + " TEXT NOT NULL )" ;

    // SQL statement of the table creation
    private static final String CREATE_TABLE_GOSPEL_NL =
            // create table Gospel_NL
            "CREATE TABLE " + TABLE_GOSPEL_NL + "(" +
                    COLUMN_GOSPEL_NL_DATE         + " TEXT UNIQUE NOT NULL PRIMARY KEY," +
                    COLUMN_GOSPEL_NL_THIS_DAY     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_NL_TEXT         + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_NL_SOURCE       + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_NL_SOURCE_TO_MATCH   + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_NL_VERSE1     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_NL_VERSE2    + " TEXT NOT NULL )" ;

    // SQL statement of the table creation
    private static final String CREATE_TABLE_GOSPEL_GB =
            // create table Gospel_GB
            "CREATE TABLE " + TABLE_GOSPEL_GB + "(" +
                    COLUMN_GOSPEL_GB_DATE         + " TEXT UNIQUE NOT NULL PRIMARY KEY," +
                    COLUMN_GOSPEL_GB_THIS_DAY     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_GB_TEXT         + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_GB_SOURCE       + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_GB_SOURCE_TO_MATCH   + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_GB_VERSE1     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_GB_VERSE2    + " TEXT NOT NULL )" ;

    // SQL statement of the table creation
    private static final String CREATE_TABLE_GOSPEL_GB2 =
            // create table Gospel_GB2
            "CREATE TABLE " + TABLE_GOSPEL_GB2 + "(" +
                    COLUMN_GOSPEL_GB2_DATE         + " TEXT UNIQUE NOT NULL PRIMARY KEY," +
                    COLUMN_GOSPEL_GB2_THIS_DAY     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_GB2_TEXT         + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_GB2_SOURCE       + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_GB2_SOURCE_TO_MATCH   + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_GB2_VERSE1     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_GB2_VERSE2    + " TEXT NOT NULL )" ;

    // SQL statement of the table creation
    private static final String CREATE_TABLE_GOSPEL_HU =
            // create table Gospel_HU
            "CREATE TABLE " + TABLE_GOSPEL_HU + "(" +
                    COLUMN_GOSPEL_HU_DATE         + " TEXT UNIQUE NOT NULL PRIMARY KEY," +
                    COLUMN_GOSPEL_HU_THIS_DAY     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_HU_TEXT         + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_HU_SOURCE       + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_HU_SOURCE_TO_MATCH   + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_HU_VERSE1     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_HU_VERSE2    + " TEXT NOT NULL )" ;

    // SQL statement of the table creation
    private static final String CREATE_TABLE_GOSPEL_SP =
            // create table Gospel_SP
            "CREATE TABLE " + TABLE_GOSPEL_SP + "(" +
                    COLUMN_GOSPEL_SP_DATE         + " TEXT UNIQUE NOT NULL PRIMARY KEY," +
                    COLUMN_GOSPEL_SP_THIS_DAY     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_SP_TEXT         + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_SP_SOURCE       + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_SP_SOURCE_TO_MATCH   + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_SP_VERSE1     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_SP_VERSE2    + " TEXT NOT NULL )" ;

    // SQL statement of the table creation
    private static final String CREATE_TABLE_GOSPEL_CA =
            // create table Gospel_CA
            "CREATE TABLE " + TABLE_GOSPEL_CA + "(" +
                    COLUMN_GOSPEL_CA_DATE         + " TEXT UNIQUE NOT NULL PRIMARY KEY," +
                    COLUMN_GOSPEL_CA_THIS_DAY     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_CA_TEXT         + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_CA_SOURCE       + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_CA_SOURCE_TO_MATCH   + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_CA_VERSE1     + " TEXT NOT NULL," +
                    COLUMN_GOSPEL_CA_VERSE2    + " TEXT NOT NULL )" ;



    /**
     * Only records the context. The superclass does not open or create the file here, so no table
     * exists until the first database request triggers onCreate or onUpgrade.
     */
    public eScrivaLiteSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mCtx = context;


    }

    // Creates the user tables when the database is first created
    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("In on create of sqlitehelper");


        // All three statements share one try block. An exception from one is printed and the
        // statements after it are skipped, but onCreate still returns normally and the open
        // carries on.
        try {

            // TABLE FAVORITES
            db.execSQL(CREATE_TABLE_FAVORITES);

            // TABLE BOOKMARKS
            db.execSQL(CREATE_TABLE_BOOKMARKS);

            // TABLE NOVENAS
            db.execSQL(CREATE_TABLE_NOVENAS);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    // Write-ahead logging is turned off when the database is opened
    @Override
    public void onOpen(SQLiteDatabase db) {

        super.onOpen(db);
        // disableWriteAheadLogging exists only from API 16, so this check keeps older devices from
        // calling a method their framework lacks. The superclass onOpen runs first, so the
        // connection is fully open when the mode is changed.
        if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN){
            db.disableWriteAheadLogging();
        }


    }

    /**
     * Copies the bundled asset that has the database's file name onto the app's database file. It
     * then saves DATABASE_VERSION under the key SP_KEY_DB_VER in the default shared preferences.
     * The file is overwritten in place, so any open connection would see replaced contents.
     */
    private void createDatabase() {
        // Both paths come from Context.getDatabasePath, the same location the superclass opens.
        // The copied file is therefore the one that later queries read.
        String parentPath = mCtx.getDatabasePath(DATABASE_NAME).getParent();
        String path = mCtx.getDatabasePath(DATABASE_NAME).getPath();
        InputStream myInput = null;
        OutputStream myOutput = null;

        // check if directory exists
        File f = new File(parentPath);
        // mkdir creates only the last directory level. If that fails, the method returns without
        // copying and without touching the preferences.
        if (!f.exists()) {
            if (!f.mkdir()) {
                return;
            }
        }


        // FileOutputStream truncates any file already at the path, so a successful copy fully
        // replaces the current database contents, including user tables.
        try{
            // open the db as the input stream

            myInput = mCtx.getAssets().open(DATABASE_NAME);
            // open the empty db as the output stream
            myOutput = new FileOutputStream(path);

            // transfer bytes from the input to the output
            byte[] buffer = new byte[1024];
            int size = 0;
            // read returns -1 at end of stream, which ends the loop. Each pass writes exactly the
            // size bytes just read, so a short final chunk of, say, 300 of the 1024 bytes is
            // written without padding.
            while((size = myInput.read(buffer)) > 0){
                myOutput.write(buffer, 0, size);
            }
            myOutput.flush();
            // update info about db version
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mCtx);
            SharedPreferences.Editor editor = pref.edit();
            // Reached only when the whole copy finished without an IOException, so a failed copy
            // leaves the stored version unchanged. commit writes synchronously before the method
            // goes on.
            editor.putInt("SP_KEY_DB_VER", DATABASE_VERSION);
            editor.commit();


        }catch (IOException io){

            io.printStackTrace();

        }finally{
            // Each stream is closed in its own try, so an error closing the input still lets the
            // output be closed. A stream that never opened is still null and is skipped.
            try{
                if(myInput != null)
                    myInput.close();
            }catch (IOException io){
                io.printStackTrace();
            }
            try {
                if(myOutput != null)
                    myOutput.close();
            }catch (IOException io){
                io.printStackTrace();
            }
        }


    }

    /**
     * Runs when the file's stored version is lower than DATABASE_VERSION, for example stored 4
     * against 5. Dropping favorites and bookmarks deletes all their rows, and onCreate then
     * rebuilds both empty. Novenas keeps its rows because it is never dropped.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARKS);

        this.onCreate(db);


        System.out.println("On upgrade of sqlitehelper");
    }

    /**
     * Sets language and font size on the settings row of the caller-named table. The WHERE clause
     * is a literal, so only rows whose ID is '1' change and the Version and Days columns keep
     * their values. The database is closed straight after, so the next call reopens it.
     */
    public void PutUserDefaults(String TableName, String language, String fontsize){

        ContentValues values = new ContentValues();
        values.put(COLUMN_USERTABLE_LANGUAGE, language);
        values.put(COLUMN_USERTABLE_FONTSIZE, fontsize);


        final SQLiteDatabase database = this.getReadableDatabase();
        database.update(TableName, values,  "" + COLUMN_USERTABLE_ID + " = '1' " , null);



        database.close();

    }


    /**
     * The same single-row update as PutUserDefaults, but writing only the language column. The
     * rest of the ID '1' row is left as it was.
     */
    public void PutUserLanguage(String TableName, String language){
        System.out.println("User language in helper " + language);


        ContentValues values = new ContentValues();
        values.put(COLUMN_USERTABLE_LANGUAGE, language);
        final SQLiteDatabase database = this.getReadableDatabase();
        database.update(TableName, values,  "" + COLUMN_USERTABLE_ID + " = '1' " , null);

        database.close();

    }

    /**
     * Writes only the Days column of the ID '1' row, storing the string exactly as given.
     */
    public void PutUserDays(String TableName, String days){

        ContentValues values = new ContentValues();
        values.put(COLUMN_USERTABLE_DAYS, days);
        final SQLiteDatabase database = this.getReadableDatabase();
        database.update(TableName, values,  "" + COLUMN_USERTABLE_ID + " = '1' " , null);
        database.close();
    }

    /**
     * Writes only the font size of the ID '1' row, leaving language, version and days unchanged.
     * As with the other setters, a table without that row is left unchanged.
     */
    public void PutUserFontSize(String TableName, String fontsize){

        ContentValues values = new ContentValues();
        values.put(COLUMN_USERTABLE_FONTSIZE, fontsize);
        final SQLiteDatabase database = this.getReadableDatabase();
        database.update(TableName, values,  "" + COLUMN_USERTABLE_ID + " = '1' " , null);
        database.close();
    }

    /**
     * Builds one Gospel row from the arguments and writes it with replace(). Date is the primary
     * key in the Gospel schema, so a second call for the same date overwrites the earlier text
     * instead of adding a row. TableName picks the target, and the EN column constants hold the
     * same strings as every other language's.
     */
    public void AddGospelEN(String TableName, String Date, String ThisDay, String Text,
                            String Source, String SourceToMatch, String Verse1, String Verse2){

        final SQLiteDatabase db = this.getWritableDatabase();


        // create new Map of values, where column names are the keys
        ContentValues values = new ContentValues();
        System.out.println("This is the ID " + Date);
        values.put(COLUMN_GOSPEL_EN_DATE, Date);
        values.put(COLUMN_GOSPEL_EN_THIS_DAY, ThisDay);
        values.put(COLUMN_GOSPEL_EN_TEXT, Text);
        values.put(COLUMN_GOSPEL_EN_SOURCE, Source);
        values.put(COLUMN_GOSPEL_EN_SOURCE_TO_MATCH, SourceToMatch);
        values.put(COLUMN_GOSPEL_EN_VERSE1, Verse1);
        values.put(COLUMN_GOSPEL_EN_VERSE2, Verse2);

        // replace() returns -1 on failure instead of throwing. That result is not read, so the
        // method returns normally whether or not the row was stored.
        System.out.println("This is the values " + values);

        // insert row
        db.replace(TableName, null, values);


        // Close database
        db.close();
    }

    /**
     * Gospel_ES counterpart of AddGospelEN: the same seven columns and the same replace-by-date
     * behaviour. Only the constant names differ, and they hold identical strings.
     */
    public void AddGospelES(String TableName, String Date, String ThisDay, String Text,
                            String Source, String SourceToMatch, String Verse1, String Verse2){

        final SQLiteDatabase db = this.getWritableDatabase();


        // create new Map of values, where column names are the keys
        ContentValues values = new ContentValues();
        System.out.println("This is the ID " + Date);
        values.put(COLUMN_GOSPEL_ES_DATE, Date);
        values.put(COLUMN_GOSPEL_ES_THIS_DAY, ThisDay);
        values.put(COLUMN_GOSPEL_ES_TEXT, Text);
        values.put(COLUMN_GOSPEL_ES_SOURCE, Source);
        values.put(COLUMN_GOSPEL_ES_SOURCE_TO_MATCH, SourceToMatch);
        values.put(COLUMN_GOSPEL_ES_VERSE1, Verse1);
        values.put(COLUMN_GOSPEL_ES_VERSE2, Verse2);

        System.out.println("This is the values " + values);

        // insert row
        db.replace(TableName, null, values);


        // Close database
        db.close();
    }


    /**
     * Gospel_FR version of the same write. Passing an existing date replaces the stored row for
     * that date; a new date adds one.
     */
    public void AddGospelFR(String TableName, String Date, String ThisDay, String Text,
                            String Source, String SourceToMatch, String Verse1, String Verse2){

        final SQLiteDatabase db = this.getWritableDatabase();


        // create new Map of values, where column names are the keys
        ContentValues values = new ContentValues();
        System.out.println("This is the ID " + Date);
        values.put(COLUMN_GOSPEL_FR_DATE, Date);
        values.put(COLUMN_GOSPEL_FR_THIS_DAY, ThisDay);
        values.put(COLUMN_GOSPEL_FR_TEXT, Text);
        values.put(COLUMN_GOSPEL_FR_SOURCE, Source);
        values.put(COLUMN_GOSPEL_FR_SOURCE_TO_MATCH, SourceToMatch);
        values.put(COLUMN_GOSPEL_FR_VERSE1, Verse1);
        values.put(COLUMN_GOSPEL_FR_VERSE2, Verse2);

        System.out.println("This is the values " + values);

        // insert row
        db.replace(TableName, null, values);


        // Close database
        db.close();
    }




    /**
     * Gospel_IT version of the same row write. TableName, not the constants, decides which table
     * receives the row.
     */
    public void AddGospelIT(String TableName, String Date, String ThisDay, String Text,
                            String Source, String SourceToMatch, String Verse1, String Verse2){

        final SQLiteDatabase db = this.getWritableDatabase();


        // create new Map of values, where column names are the keys
        ContentValues values = new ContentValues();
        System.out.println("This is the ID " + Date);
        values.put(COLUMN_GOSPEL_IT_DATE, Date);
        values.put(COLUMN_GOSPEL_IT_THIS_DAY, ThisDay);
        values.put(COLUMN_GOSPEL_IT_TEXT, Text);
        values.put(COLUMN_GOSPEL_IT_SOURCE, Source);
        values.put(COLUMN_GOSPEL_IT_SOURCE_TO_MATCH, SourceToMatch);
        values.put(COLUMN_GOSPEL_IT_VERSE1, Verse1);
        values.put(COLUMN_GOSPEL_IT_VERSE2, Verse2);

        System.out.println("This is the values " + values);

        // insert row
        db.replace(TableName, null, values);


        // Close database
        db.close();
    }



    /**
     * Gospel_PT version. The date argument is the key, so repeated downloads of one day leave a
     * single row.
     */
    public void AddGospelPT(String TableName, String Date, String ThisDay, String Text,
                            String Source, String SourceToMatch, String Verse1, String Verse2){

        final SQLiteDatabase db = this.getWritableDatabase();


        // create new Map of values, where column names are the keys
        ContentValues values = new ContentValues();
        System.out.println("This is the ID " + Date);
        values.put(COLUMN_GOSPEL_PT_DATE, Date);
        values.put(COLUMN_GOSPEL_PT_THIS_DAY, ThisDay);
        values.put(COLUMN_GOSPEL_PT_TEXT, Text);
        values.put(COLUMN_GOSPEL_PT_SOURCE, Source);
        values.put(COLUMN_GOSPEL_PT_SOURCE_TO_MATCH, SourceToMatch);
        values.put(COLUMN_GOSPEL_PT_VERSE1, Verse1);
        values.put(COLUMN_GOSPEL_PT_VERSE2, Verse2);

        System.out.println("This is the values " + values);

        // insert row
        db.replace(TableName, null, values);


        // Close database
        db.close();
    }


    /**
     * Gospel_PL version of the seven-column replace. It opens its own writable connection and
     * closes it afterwards.
     */
    public void AddGospelPL(String TableName, String Date, String ThisDay, String Text,
                            String Source, String SourceToMatch, String Verse1, String Verse2){

        final SQLiteDatabase db = this.getWritableDatabase();


        // create new Map of values, where column names are the keys
        ContentValues values = new ContentValues();
        System.out.println("This is the ID " + Date);
        values.put(COLUMN_GOSPEL_PL_DATE, Date);
        values.put(COLUMN_GOSPEL_PL_THIS_DAY, ThisDay);
        values.put(COLUMN_GOSPEL_PL_TEXT, Text);
        values.put(COLUMN_GOSPEL_PL_SOURCE, Source);
        values.put(COLUMN_GOSPEL_PL_SOURCE_TO_MATCH, SourceToMatch);
        values.put(COLUMN_GOSPEL_PL_VERSE1, Verse1);
        values.put(COLUMN_GOSPEL_PL_VERSE2, Verse2);

        System.out.println("This is the values " + values);

        // insert row
        db.replace(TableName, null, values);


        // Close database
        db.close();
    }

    /**
     * Gospel_DE version. Like the others, it prints the date and the whole value map before
     * writing.
     */
    public void AddGospelDE(String TableName, String Date, String ThisDay, String Text,
                            String Source, String SourceToMatch, String Verse1, String Verse2){

        final SQLiteDatabase db = this.getWritableDatabase();


        // create new Map of values, where column names are the keys
        ContentValues values = new ContentValues();
        System.out.println("This is the ID " + Date);
        values.put(COLUMN_GOSPEL_DE_DATE, Date);
        values.put(COLUMN_GOSPEL_DE_THIS_DAY, ThisDay);
        values.put(COLUMN_GOSPEL_DE_TEXT, Text);
        values.put(COLUMN_GOSPEL_DE_SOURCE, Source);
        values.put(COLUMN_GOSPEL_DE_SOURCE_TO_MATCH, SourceToMatch);
        values.put(COLUMN_GOSPEL_DE_VERSE1, Verse1);
        values.put(COLUMN_GOSPEL_DE_VERSE2, Verse2);

        System.out.println("This is the values " + values);

        // insert row
        db.replace(TableName, null, values);


        // Close database
        db.close();
    }


    /**
     * Gospel_NL version of the same replace-by-date write.
     */
    public void AddGospelNL(String TableName, String Date, String ThisDay, String Text,
                            String Source, String SourceToMatch, String Verse1, String Verse2){

        final SQLiteDatabase db = this.getWritableDatabase();


        // create new Map of values, where column names are the keys
        ContentValues values = new ContentValues();
        System.out.println("This is the ID " + Date);
        values.put(COLUMN_GOSPEL_NL_DATE, Date);
        values.put(COLUMN_GOSPEL_NL_THIS_DAY, ThisDay);
        values.put(COLUMN_GOSPEL_NL_TEXT, Text);
        values.put(COLUMN_GOSPEL_NL_SOURCE, Source);
        values.put(COLUMN_GOSPEL_NL_SOURCE_TO_MATCH, SourceToMatch);
        values.put(COLUMN_GOSPEL_NL_VERSE1, Verse1);
        values.put(COLUMN_GOSPEL_NL_VERSE2, Verse2);

        System.out.println("This is the values " + values);

        // insert row
        db.replace(TableName, null, values);


        // Close database
        db.close();
    }

    /**
     * Gospel_GB version. Its columns are the shared Date, ThisDay, Text, Source, SourceToMatch,
     * Verse1 and Verse2 strings.
     */
    public void AddGospelGB(String TableName, String Date, String ThisDay, String Text,
                            String Source, String SourceToMatch, String Verse1, String Verse2){

        final SQLiteDatabase db = this.getWritableDatabase();


        // create new Map of values, where column names are the keys
        ContentValues values = new ContentValues();
        System.out.println("This is the ID " + Date);
        values.put(COLUMN_GOSPEL_GB_DATE, Date);
        values.put(COLUMN_GOSPEL_GB_THIS_DAY, ThisDay);
        values.put(COLUMN_GOSPEL_GB_TEXT, Text);
        values.put(COLUMN_GOSPEL_GB_SOURCE, Source);
        values.put(COLUMN_GOSPEL_GB_SOURCE_TO_MATCH, SourceToMatch);
        values.put(COLUMN_GOSPEL_GB_VERSE1, Verse1);
        values.put(COLUMN_GOSPEL_GB_VERSE2, Verse2);

        System.out.println("This is the values " + values);

        // insert row
        db.replace(TableName, null, values);


        // Close database
        db.close();
    }


    /**
     * Gospel_GB2 version. It is structurally the same as AddGospelGB apart from the constant
     * names.
     */
    public void AddGospelGB2(String TableName, String Date, String ThisDay, String Text,
                             String Source, String SourceToMatch, String Verse1, String Verse2){

        final SQLiteDatabase db = this.getWritableDatabase();


        // create new Map of values, where column names are the keys
        ContentValues values = new ContentValues();
        System.out.println("This is the ID " + Date);
        values.put(COLUMN_GOSPEL_GB2_DATE, Date);
        values.put(COLUMN_GOSPEL_GB2_THIS_DAY, ThisDay);
        values.put(COLUMN_GOSPEL_GB2_TEXT, Text);
        values.put(COLUMN_GOSPEL_GB2_SOURCE, Source);
        values.put(COLUMN_GOSPEL_GB2_SOURCE_TO_MATCH, SourceToMatch);
        values.put(COLUMN_GOSPEL_GB2_VERSE1, Verse1);
        values.put(COLUMN_GOSPEL_GB2_VERSE2, Verse2);

        System.out.println("This is the values " + values);

        // insert row
        db.replace(TableName, null, values);


        // Close database
        db.close();
    }

    /**
     * Gospel_SP version of the same write. A date that is already present is overwritten, not
     * duplicated.
     */
    public void AddGospelSP(String TableName, String Date, String ThisDay, String Text,
                            String Source, String SourceToMatch, String Verse1, String Verse2){

        final SQLiteDatabase db = this.getWritableDatabase();


        // create new Map of values, where column names are the keys
        ContentValues values = new ContentValues();
        System.out.println("This is the ID " + Date);
        values.put(COLUMN_GOSPEL_SP_DATE, Date);
        values.put(COLUMN_GOSPEL_SP_THIS_DAY, ThisDay);
        values.put(COLUMN_GOSPEL_SP_TEXT, Text);
        values.put(COLUMN_GOSPEL_SP_SOURCE, Source);
        values.put(COLUMN_GOSPEL_SP_SOURCE_TO_MATCH, SourceToMatch);
        values.put(COLUMN_GOSPEL_SP_VERSE1, Verse1);
        values.put(COLUMN_GOSPEL_SP_VERSE2, Verse2);

        System.out.println("This is the values " + values);

        // insert row
        db.replace(TableName, null, values);


        // Close database
        db.close();
    }

    /**
     * Gospel_CA version. It is the last of the per-language writers, and all of them keep the
     * one-row-per-date rule through replace().
     */
    public void AddGospelCA(String TableName, String Date, String ThisDay, String Text,
                            String Source, String SourceToMatch, String Verse1, String Verse2){

        final SQLiteDatabase db = this.getWritableDatabase();


        // create new Map of values, where column names are the keys
        ContentValues values = new ContentValues();
        System.out.println("This is the ID " + Date);
        values.put(COLUMN_GOSPEL_CA_DATE, Date);
        values.put(COLUMN_GOSPEL_CA_THIS_DAY, ThisDay);
        values.put(COLUMN_GOSPEL_CA_TEXT, Text);
        values.put(COLUMN_GOSPEL_CA_SOURCE, Source);
        values.put(COLUMN_GOSPEL_CA_SOURCE_TO_MATCH, SourceToMatch);
        values.put(COLUMN_GOSPEL_CA_VERSE1, Verse1);
        values.put(COLUMN_GOSPEL_CA_VERSE2, Verse2);

        System.out.println("This is the values " + values);

        // insert row
        db.replace(TableName, null, values);


        // Close database
        db.close();
    }

    /**
     * Returns ReturnColumn from the last row whose MatchColumn equals MatchValue, or null when
     * nothing matches. The loop overwrites the result on each row, so with matching rows A then B
     * the answer is B's value. Only MatchValue is bound; the table and both column names are
     * pasted into the SQL and must be real identifiers.
     */
    public String getColumnFromTable(String TableName, String MatchColumn, String MatchValue, String ReturnColumn ){

        // Get the Database
        final SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = null;
        String QUERY = "SELECT " + ReturnColumn + " FROM " + TableName + " WHERE " + MatchColumn + " = ?";
        c = db.rawQuery(QUERY, new String[] {MatchValue});

        // null is the no-match result here, unlike getSimpleColumn, which starts from an empty
        // string.
        String test = null;
        if (c != null) {
            while (c.moveToNext()) {
                // The lookup uses the same string that was selected, so a plain column name
                // resolves to index 0 of the one-column result.
                test = c.getString(c.getColumnIndex(ReturnColumn));
            }
        }

        // The cursor reads through this connection, so it is closed before the database.
        c.close();

        db.close();


        return test;
    }
    /**
     * The same single-value lookup as getColumnFromTable, but it returns an empty string instead
     * of null when no row matches and prints each value it reads. With several matches the last
     * one read wins.
     */
    public String getSimpleColumn(String TableName, String MatchColumn, String MatchValue, String SelectId){


        // Get the Database
        final SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = null;
        c = db.rawQuery("SELECT " + SelectId + " FROM " + TableName + " WHERE " + MatchColumn + " = ?", new String[] {MatchValue});
        String test = "";

        if (c != null) {
            while (c.moveToNext()) {
                test = c.getString(c.getColumnIndex(SelectId));
                System.out.println("The value of test returned is " + test);

            }

        }
        c.close();
        db.close();

        return test;
    }

    /**
     * Lists the book and point pairs from SR_INDEX_EN whose description equals SR_ID_DESC and
     * whose Verse lies between MinVerse and MaxVerse inclusive. Returns null, not an empty list,
     * when either bound is not a whole number, so callers must check for null. An empty list means
     * the query matched nothing.
     */
    public ArrayList<MatchingBooks> GetMatchingBooks(String SR_ID_DESC, String MinVerse , String MaxVerse) {

        SQLiteDatabase database = this.getReadableDatabase();

        String selectSRIndexENQuery = null;
        String[] selectSRIndexENArgs = null;
        try {
            // With Verse declared INTEGER as in CREATE_TABLE_SR_INDEX_EN, SQLite applies numeric
            // affinity to the bound bounds. Bounds "3" and "12" therefore select verses 3 through
            // 12 numerically; as text, "12" would sort before "3".
            selectSRIndexENQuery = "SELECT * FROM " + TABLE_SR_INDEX_EN + " WHERE " + COLUMN_SR_INDEX_EN_SR_ID_DESC + "  = ? " +
                    "AND " + COLUMN_SR_INDEX_EN_VERSE + " >= ? AND " + COLUMN_SR_INDEX_EN_VERSE + " <= ?";
            // parseInt followed by valueOf normalises each bound, so "007" becomes "7". Text such
            // as "7a" or " 7" makes parseInt throw, which leads to the null return below.
            selectSRIndexENArgs = new String[] {SR_ID_DESC, String.valueOf(Integer.parseInt(MinVerse)),
                    String.valueOf(Integer.parseInt(MaxVerse))};
        }catch(NumberFormatException e)
        {
            return null;
        }


        Cursor cMatchingBooks = null;

        cMatchingBooks = database.rawQuery(selectSRIndexENQuery, selectSRIndexENArgs);

        ArrayList<MatchingBooks> listMatchingBooks = new ArrayList<MatchingBooks>();


        if (cMatchingBooks != null) {

            // Each matching row becomes one MatchingBooks holding its Book_ID and Point. The query
            // has no ORDER BY, so the list follows whatever order SQLite returns.
            while (cMatchingBooks.moveToNext()) {

                MatchingBooks MB = new MatchingBooks();

                MB.setBookID(cMatchingBooks.getString(cMatchingBooks.getColumnIndex(COLUMN_SR_INDEX_EN_BOOK_ID)));
                MB.setPoint(cMatchingBooks.getString(cMatchingBooks.getColumnIndex(COLUMN_SR_INDEX_EN_POINT)));

               listMatchingBooks.add(MB);
                System.out.println("What is in here? " + cMatchingBooks.getString(cMatchingBooks.getColumnIndex(COLUMN_SR_INDEX_EN_POINT)));

            }



        }

        // The cursor is closed before the database that backs it. The caller gets a detached list
        // that stays valid after the connection is gone.
        cMatchingBooks.close();
        database.close();
        return listMatchingBooks;
    }

    /**
     * Returns every Date value from the given Gospel table except empty strings. Rows with a NULL
     * date are also left out, because NULL <> '' is not true.
     */
    public ArrayList<AvailableDates> GetAvailableDates(String TableName) {

        SQLiteDatabase database = this.getReadableDatabase();

        String selectAvailableLinksQuery = "SELECT * FROM  " + TableName + " WHERE " + COLUMN_GOSPEL_EN_DATE + "  <> ''";

        Cursor cAvailableDates = null;

        cAvailableDates = database.rawQuery(selectAvailableLinksQuery, null);

        ArrayList<AvailableDates> listAvailableDates = new ArrayList<AvailableDates>();

        if (cAvailableDates != null) {
            while (cAvailableDates.moveToNext()) {

                AvailableDates AT1 = new AvailableDates();
                AT1.setDateAvailable(cAvailableDates.getString(cAvailableDates.getColumnIndex(COLUMN_GOSPEL_EN_DATE)));
                listAvailableDates.add(AT1);
            }


        }

        cAvailableDates.close();
        database.close();
        return listAvailableDates;
    }

    /**
     * Counts rows in TableName where ColumnName equals ID taken as a number. CAST(? AS NUMERIC)
     * turns "12" into 12, so "012" matches the same rows. Returns 0 when nothing matches.
     */
    public int NumEntriesCondition(String TableName, String ColumnName, String ID){
        int count=0;

        final SQLiteDatabase database = this.getReadableDatabase();

        String[] args = {ID};
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + TableName +  " WHERE " + ColumnName +  " = CAST(? AS NUMERIC)", args);

        try {
            if (cursor != null) {
                // COUNT(*) with no GROUP BY yields exactly one row, so column 0 of that row is the
                // count, and it is 0 when nothing matches.
                if (cursor.getCount() > 0) {
                    // check you have a valid cursor and at least 1 row
                    cursor.moveToFirst();
                    // this returns the first column of the first row which in this case is your count(*)
                    count = cursor.getInt(0);
                }
            }
        } finally {
            cursor.close(); // IMPORTANT - close the cursor to avoid a resource leak
        }
        cursor.close();
        database.close();
        return count;

    }



    /**
     * Reads every theme from the given table sorted by its User_sort column. The table must have
     * Subject, ID and User_sort; a missing name makes getColumnIndex return -1, and reading that
     * index fails.
     */
    public ArrayList<AvailableThemes> GetAllThemes(String TableName) {

        SQLiteDatabase database = this.getReadableDatabase();

        String selectAvailableLinksQuery = "SELECT * FROM  " + TableName + " ORDER  by User_sort  ASC ";

        Cursor cAvailableThemes = null;

        cAvailableThemes = database.rawQuery(selectAvailableLinksQuery, null);

        ArrayList<AvailableThemes> listAvailableThemes = new ArrayList<AvailableThemes>();

        if (cAvailableThemes != null) {
            while (cAvailableThemes.moveToNext()) {

                AvailableThemes AT1 = new AvailableThemes();
                AT1.setThemesToShow(cAvailableThemes.getString(cAvailableThemes.getColumnIndex("Subject")));
                AT1.setThemesID(cAvailableThemes.getString(cAvailableThemes.getColumnIndex("ID")));


                listAvailableThemes.add(AT1);

            }



        }

        cAvailableThemes.close();
        database.close();
        return listAvailableThemes;
    }



    /**
     * Like GetAllThemes, but keeps only subjects that contain SearchQuery anywhere. The argument
     * is wrapped as %query%, so "pray" matches "Prayer", since SQLite LIKE ignores ASCII case by
     * default. A % or _ inside SearchQuery still acts as a wildcard, and an empty query matches
     * every non-null subject.
     */
    public ArrayList<AvailableThemes> GetArticleListForResourceWithSearch(String TableName, String SearchQuery) {

        SQLiteDatabase database = this.getReadableDatabase();

        // the search text is bound as an argument so quotes in it cannot break the query
        String selectAvailableLinksQuery = "SELECT * FROM " + TableName + " WHERE Subject  LIKE ? ORDER BY User_sort ASC ";

        Cursor cAvailableThemes = null;

        cAvailableThemes = database.rawQuery(selectAvailableLinksQuery, new String[] {"%" + SearchQuery + "%"});

        ArrayList<AvailableThemes> listAvailableThemes = new ArrayList<AvailableThemes>();

        if (cAvailableThemes != null) {
            while (cAvailableThemes.moveToNext()) {

                AvailableThemes AT1 = new AvailableThemes();
                AT1.setThemesToShow(cAvailableThemes.getString(cAvailableThemes.getColumnIndex("Subject")));
                AT1.setThemesID(cAvailableThemes.getString(cAvailableThemes.getColumnIndex("ID")));
                listAvailableThemes.add(AT1);

            }



        }

        cAvailableThemes.close();
        database.close();
        return listAvailableThemes;
    }

    /**
     * Returns the SI_ID and Book_ID of each row where the caller-named column I_ID equals T_ID as
     * a number. DISTINCT * drops only rows that are identical in every column, so rows for the
     * same book that differ elsewhere all appear.
     */
    public ArrayList<BooksForThemes> GetBooksForThemes(String TableName, String I_ID, String T_ID) {

        SQLiteDatabase database = this.getReadableDatabase();

        String selectBooksForThemesQuery = "SELECT DISTINCT * FROM " + TableName + " WHERE " +I_ID + " = CAST(? AS NUMERIC)";

        Cursor cBooksForThemes = null;

        cBooksForThemes = database.rawQuery(selectBooksForThemesQuery, new String[] {T_ID});

        ArrayList<BooksForThemes> listBooksforThemes = new ArrayList<BooksForThemes>();

        if (cBooksForThemes != null) {

            while (cBooksForThemes.moveToNext()) {

                BooksForThemes BT1 = new BooksForThemes();
                // SI_ID and Book_ID are read by fixed names even though the filter column comes
                // from I_ID, so the table must contain both.
                BT1.setThemeID(cBooksForThemes.getString(cBooksForThemes.getColumnIndex("SI_ID")));
                BT1.setBookID(cBooksForThemes.getString(cBooksForThemes.getColumnIndex("Book_ID")));

                listBooksforThemes.add(BT1);



            }
        }
        cBooksForThemes.close();
        database.close();
        return listBooksforThemes;
    }

    /**
     * Lists theme, book and point for rows that match both the theme value on column I_ID and the
     * Book_ID. The argument array, SI_ID then Book_ID, must follow the placeholder order in the
     * query; swapped, the theme id would be compared against Book_ID.
     */
    public ArrayList<PointsForThemes> GetPointsForThemes(String TableName, String I_ID, String Book_ID, String SI_ID) {

        SQLiteDatabase database = this.getReadableDatabase();

        String selectPointsForThemesQuery =
                "SELECT DISTINCT * FROM " + TableName + " WHERE " + I_ID + " =  CAST(? AS NUMERIC) AND Book_ID = CAST(? AS NUMERIC)";

        Cursor cPointsForThemes = null;

        cPointsForThemes = database.rawQuery(selectPointsForThemesQuery, new String[] {SI_ID, Book_ID});

        ArrayList<PointsForThemes> listPointsforThemes = new ArrayList<PointsForThemes>();

        if (cPointsForThemes != null) {
            while (cPointsForThemes.moveToNext()) {

                PointsForThemes PT1 = new PointsForThemes();
                PT1.setThemeID(cPointsForThemes.getString(cPointsForThemes.getColumnIndex("SI_ID")));
                PT1.setBookID(cPointsForThemes.getString(cPointsForThemes.getColumnIndex("Book_ID")));
                PT1.setPointID(cPointsForThemes.getString(cPointsForThemes.getColumnIndex("Point")));

                listPointsforThemes.add(PT1);



            }

        }
        cPointsForThemes.close();
        database.close();
        return listPointsforThemes;
    }

    /**
     * Returns SelectId from the last row of the whole table, or an empty string when the table is
     * empty. Every row is scanned to get there, and with no ORDER BY the last row is whichever one
     * SQLite returns last.
     */
    public String SimpleSelect(String TableName, String SelectId){


        // Get the Database
        final SQLiteDatabase database = this.getReadableDatabase();

        Cursor c = null;
        c = database.rawQuery("SELECT " + SelectId + " FROM " + TableName, null);
        System.out.println("The value of c is " + c);
        String test = "";

        if (c != null) {
            while (c.moveToNext()) {
                test = c.getString(c.getColumnIndex(SelectId));

            }

        }
        c.close();
        database.close();

        return test;
    }


    /**
     * Writes one index row with replace(), keyed by the unique ID column, which receives the
     * Index_NO argument. Verse arrives as text; an INTEGER Verse column stores a numeric string
     * such as "5" as the number 5.
     */
    public void AddTableSRIndex(String TableName, String Index_NO, String SR_ID, String SR_ID_DESC,String Chapter, String Verse,  String Book_ID, String Point){

        final SQLiteDatabase db = this.getWritableDatabase();


        // create new Map of values, where column names are the keys
        ContentValues values = new ContentValues();
        System.out.println("This is the ID " + Index_NO);
        values.put(COLUMN_SR_INDEX_EN_ID, Index_NO);
        values.put(COLUMN_SR_INDEX_EN_SR_ID, SR_ID);
        values.put(COLUMN_SR_INDEX_EN_SR_ID_DESC, SR_ID_DESC);
        values.put(COLUMN_SR_INDEX_EN_CHAPTER, Chapter);
        values.put(COLUMN_SR_INDEX_EN_VERSE, Verse);
        values.put(COLUMN_SR_INDEX_EN_BOOK_ID, Book_ID);
        values.put(COLUMN_SR_INDEX_EN_POINT, Point);


        System.out.println("This is the values " + values);

        // insert row
        db.replace(TableName, null, values);


        // Close database
        db.close();
    }

    /**
     * Counts all rows of TableName and returns 0 when no table by that name exists. The
     * sqlite_master lookup runs first because SELECT COUNT(*) on a missing table throws instead of
     * returning 0.
     */
    public int NumEntriesOnly(String TableName){
        int count=0;

        final SQLiteDatabase database = this.getReadableDatabase();

        // sqlite_master also lists the indexes and triggers of a table under that table's
        // tbl_name. DISTINCT folds them into one row, so any count above zero means the table
        // exists.
        Cursor cursorOne = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[] {TableName});
        if(cursorOne.getCount() > 0){
            Cursor cursorTwo = database.rawQuery("SELECT COUNT(*) FROM " + TableName, null);
            try {
                if (cursorTwo != null) {
                    if (cursorTwo.getCount() > 0) {
                        // check you have a valid cursor and at least 1 row
                        cursorTwo.moveToFirst();
                        // this returns the first column of the first row which in this case is your count(*)
                        count = cursorTwo.getInt(0);
                    }
                }
            } finally {
                cursorTwo.close(); // IMPORTANT - close the cursor to avoid a resource leak
            }
            cursorTwo.close();
        }


        database.close();
        return count;
    }

    /**
     * Counts rows where ColumnName equals Entry, after the same existence check, so a missing
     * table gives 0. Entry is bound without a CAST and compares under the column's affinity, so
     * against an INTEGER column "7" still matches 7.
     */
    public int NumEntries(String TableName, String ColumnName, String Entry){
        int count=0;
        final SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursorThree = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[] {TableName});
        if(cursorThree.getCount() > 0){

            String[] args = {Entry};
            Cursor cursorFour = database.rawQuery("SELECT COUNT(*) FROM " + TableName + " WHERE " + ColumnName + " = ?" , args);


            try {
                if (cursorFour != null) {
                    if (cursorFour.getCount() > 0) {
                        // check you have a valid cursor and at least 1 row
                        cursorFour.moveToFirst();
                        // this returns the first column of the first row which in this case is your count(*)
                        count = cursorFour.getInt(0);
                    }
                }
            } finally {
                cursorFour.close(); // IMPORTANT - close the cursor to avoid a resource leak
            }
            cursorFour.close();

        }
        database.close();
        return count;
    }

    /**
     * Counts rows that match all three column-and-value pairs at once. The values are bound as
     * Entry1, Entry2, Entry3, pairing with ColumnName1 to ColumnName3 in the order they appear in
     * the WHERE clause. Returns 0 when the table does not exist.
     */
    public int NumEntriesThree(String TableName, String ColumnName1, String Entry1, String ColumnName2, String Entry2,
                               String ColumnName3, String Entry3){
        int count=0;
        final SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursorThree = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[] {TableName});
        if(cursorThree.getCount() > 0){

            String[] args = {Entry1,Entry2,Entry3};
            Cursor cursorFour = database.rawQuery("SELECT COUNT(*) FROM " + TableName + " WHERE " + ColumnName1 + " = ? AND " +
                    ColumnName2 + " = ? AND " + ColumnName3 + " = ?", args);


            try {
                if (cursorFour != null) {
                    if (cursorFour.getCount() > 0) {
                        // check you have a valid cursor and at least 1 row
                        cursorFour.moveToFirst();
                        // this returns the first column of the first row which in this case is your count(*)
                        count = cursorFour.getInt(0);
                    }
                }
            } finally {
                cursorFour.close(); // IMPORTANT - close the cursor to avoid a resource leak
            }
            cursorFour.close();

        }
        database.close();
        return count;
    }

    /**
     * Finds the theme ids linked to one point of one book in the fixed SI_INDEX_EN table, with no
     * table-name argument as other methods have. Both values are cast to numbers. They are bound
     * Point first, then Book_ID, to match the placeholder order, even though the parameters arrive
     * in the reverse order.
     */
    public ArrayList<ThemesForPoints> GetThemesForPoints(String Book_ID, String Point) {
        // Method used to obtain the list of themes for points table

        SQLiteDatabase database = this.getReadableDatabase();

        String selectThemesForPointsQuery =
                "SELECT SI_ID FROM SI_INDEX_EN" + " WHERE Point" + "    " +
                        " = CAST(? AS NUMERIC) AND Book_ID = CAST(? AS NUMERIC)";

        Cursor cThemesForPoints = null;

        cThemesForPoints = database.rawQuery(selectThemesForPointsQuery, new String[] {Point, Book_ID});

        ArrayList<ThemesForPoints> listThemesForPoints = new ArrayList<ThemesForPoints>();

        if (cThemesForPoints != null) {

            // Loop over the cursor to add all the repetitions
            while (cThemesForPoints.moveToNext()) {

                ThemesForPoints TP = new ThemesForPoints();
                TP.setThemeID(cThemesForPoints.getString(cThemesForPoints.getColumnIndex("SI_ID")));


                listThemesForPoints.add(TP);

            }

        }
        cThemesForPoints.close();
        database.close();
        return listThemesForPoints;
    }

    /**
     * Deletes every row whose ColumnName1 equals Entry1. IN with a single bound value behaves like
     * =, so "12" removes all rows equal to 12, and when nothing matches nothing is deleted.
     */
    public void DeleteRow(String TableName, String ColumnName1, String Entry1){
        String deleteQuery = "DELETE FROM " + TableName + " WHERE " + ColumnName1 + " IN " + "(?)";

        System.out.println("This is the sql:" + deleteQuery);

        final SQLiteDatabase database = this.getWritableDatabase();

        // The compiled statement is bound, executed and closed before the database is closed, so
        // no statement outlives its connection.
        SQLiteStatement statement = database.compileStatement(deleteQuery);
        statement.bindString(1, Entry1);
        statement.execute();
        statement.close();

        database.close();

    }

    /**
     * Deletes rows only when all three columns match their bound values. Bind positions 1 to 3
     * follow the order of the three IN clauses, so Entry1 must pair with ColumnName1 and so on.
     */
    public void DeleteRowThree(String TableName, String ColumnName1, String Entry1, String ColumnName2, String Entry2,
                               String ColumnName3, String Entry3){
        String deleteQuery = "DELETE FROM " + TableName + " WHERE " + ColumnName1 + " IN " + "(?) AND "
                + ColumnName2 + " IN " + "(?) AND " + ColumnName3 +" IN " + "(?)";

        System.out.println("This is the sql:" + deleteQuery);

        final SQLiteDatabase database = this.getWritableDatabase();

        SQLiteStatement statement = database.compileStatement(deleteQuery);
        statement.bindString(1, Entry1);
        statement.bindString(2, Entry2);
        statement.bindString(3, Entry3);
        statement.execute();
        statement.close();

        database.close();

    }

    public void deleteoldgospel(String TableName, String EntryDate ){
        // Delete the rows dated before the given date
        String deleteQuery = "DELETE FROM " + TableName + " WHERE " + COLUMN_GOSPEL_EN_DATE + " < ?";

        // Removes every row whose Date sorts before EntryDate, using the Date name shared by all
        // Gospel tables. The bound value is text, so the comparison goes character by character.
        // It follows calendar order only when both sides use the same year-first, zero-padded
        // form.
        final SQLiteDatabase database = this.getWritableDatabase();

        SQLiteStatement statement = database.compileStatement(deleteQuery);
        statement.bindString(1, EntryDate);
        statement.execute();
        statement.close();

        database.close();

    }

    /**
     * Loads every row of the given book table into AvailableBooks objects, reading Book, Book_ID
     * and ID. Without ORDER BY, the list follows the order SQLite returns.
     */
    public ArrayList<AvailableBooks> GetBookList(String TableName) {

        SQLiteDatabase database = this.getReadableDatabase();

        String selectAvailableLinksQuery = "SELECT * FROM " + TableName;

        Cursor cAvailableBooks = null;

        cAvailableBooks = database.rawQuery(selectAvailableLinksQuery, null);


        ArrayList<AvailableBooks> listAvailableBooks = new ArrayList<AvailableBooks>();

        if (cAvailableBooks != null) {
            while (cAvailableBooks.moveToNext()) {

                AvailableBooks AB1 = new AvailableBooks();
                AB1.setBooksToShow(cAvailableBooks.getString(cAvailableBooks.getColumnIndex("Book")));
                AB1.setbooksID(cAvailableBooks.getString(cAvailableBooks.getColumnIndex("Book_ID")));
                AB1.setID(cAvailableBooks.getString(cAvailableBooks.getColumnIndex("ID")));


                listAvailableBooks.add(AB1);

            }



        }

        cAvailableBooks.close();
        database.close();
        return listAvailableBooks;
    }


    /**
     * Returns every chapter row of one book. BookID is matched as a number, so "3" and "03" select
     * the same chapters. Chapter, BookID, ID and Text are read from each row, the layout of the
     * CH_ language tables.
     */
    public ArrayList<AvailableChapters> GetChaptList(String TableName, String Book_ID) {

        SQLiteDatabase database = this.getReadableDatabase();


        String selectAvailableLinksQuery = "SELECT * FROM " + TableName + " WHERE BookID = CAST(? AS NUMERIC)";

        Cursor cAvailableChapters = null;

        cAvailableChapters = database.rawQuery(selectAvailableLinksQuery, new String[] {Book_ID});
        ArrayList<AvailableChapters> listAvailableChapters = new ArrayList<AvailableChapters>();

        if(cAvailableChapters != null){
            while (cAvailableChapters.moveToNext()) {

                AvailableChapters AC1 = new AvailableChapters();
                AC1.setChapsToShow(cAvailableChapters.getString(cAvailableChapters.getColumnIndex("Chapter")));
                AC1.setbooksID(cAvailableChapters.getString(cAvailableChapters.getColumnIndex("BookID")));
                AC1.setID(cAvailableChapters.getString(cAvailableChapters.getColumnIndex("ID")));
                AC1.setChapText(cAvailableChapters.getString(cAvailableChapters.getColumnIndex("Text")));

                listAvailableChapters.add(AC1);

            }



        }

        cAvailableChapters.close();
        database.close();
        return listAvailableChapters;

    }

    /**
     * Returns each row of the given table whose Chapter equals the argument as a number, with its
     * Chapter, Summary, ID and Text. Only Chapter is filtered, so every row sharing that chapter
     * number comes back.
     */
    public ArrayList<PointsForChapters> GetPointList(String TableName, String Chapter) {

        SQLiteDatabase database = this.getReadableDatabase();


        String selectAvailableLinksQuery = "SELECT * FROM " + TableName + " WHERE Chapter = CAST(? AS NUMERIC)";

        Cursor cAvailablePoints = null;

        cAvailablePoints = database.rawQuery(selectAvailableLinksQuery, new String[] {Chapter});


        ArrayList<PointsForChapters> listAvailablePoints = new ArrayList<PointsForChapters>();

        if (cAvailablePoints != null) {
            while (cAvailablePoints.moveToNext()) {

                PointsForChapters PIC = new PointsForChapters();
                PIC.setChapter(cAvailablePoints.getString(cAvailablePoints.getColumnIndex("Chapter")));
                PIC.setPointSummary(cAvailablePoints.getString(cAvailablePoints.getColumnIndex("Summary")));
                PIC.setPointID(cAvailablePoints.getString(cAvailablePoints.getColumnIndex("ID")));
                PIC.setPointText(cAvailablePoints.getString(cAvailablePoints.getColumnIndex("Text")));


                listAvailablePoints.add(PIC);



            }



        }

        cAvailablePoints.close();
        database.close();
        return listAvailablePoints;
    }

    /**
     * Returns ReturnColumn from the last row where MatchColumn2 and MatchColumn3 both equal their
     * values taken as numbers, or an empty string if none match. Each value comes before its
     * column in the parameter list, and the two pairs are bound in that same order.
     */
    public String SelectonTwoColumns(String TableName, String ReturnColumn, String MatchValue2, String MatchColumn2,
                                     String MatchValue3, String MatchColumn3){


        // Get the Database
        final SQLiteDatabase database = this.getReadableDatabase();

        Cursor c = null;
        c = database.rawQuery("SELECT " + ReturnColumn + " FROM " + TableName + " WHERE " + MatchColumn2 +"  =  CAST(? AS NUMERIC)" +
        " AND " + MatchColumn3 + " = CAST(? AS NUMERIC)", new String[] {MatchValue2, MatchValue3});
        System.out.println("The value of c is " + c);
        String test = "";

        if (c != null) {
            while (c.moveToNext()) {
                test = c.getString(c.getColumnIndex(ReturnColumn));

            }

        }
        c.close();
        database.close();

        return test;
    }


    /**
     * Reads every favourite ordered by the caller-named SortCol. That name is concatenated into
     * ORDER BY, so it must be a column or expression SQLite accepts. The ID, bookname and point of
     * each row go into a Favourites object.
     */
    public ArrayList<Favourites> GetFavorites(String TableName, String SortCol) {

        SQLiteDatabase database = this.getReadableDatabase();

        String selectBibleLihnk2Query = "SELECT * FROM " + TableName + " ORDER BY " + SortCol;

        Cursor cFavorites = null;

        cFavorites = database.rawQuery(selectBibleLihnk2Query, null);




        ArrayList<Favourites> listFavorites = new ArrayList<Favourites>();


        if (cFavorites != null) {
            while (cFavorites.moveToNext()) {

                Favourites F = new Favourites();


                F.setBookname(cFavorites.getString(cFavorites.getColumnIndex(COLUMN_FAVS_BOOKNAME)));
                F.setPoint(cFavorites.getString(cFavorites.getColumnIndex(COLUMN_FAVS_POINT)));
                F.setID(cFavorites.getString(cFavorites.getColumnIndex(COLUMN_FAVS_ID)));

                listFavorites.add(F);

            }

        }

        cFavorites.close();
        database.close();
        return listFavorites;
    }

    /**
     * Reads novena rows the same way: Novena_ID goes into the object's bookname field, Day into
     * its point field, and ID into its ID.
     */
    public ArrayList<Novenas> GetNovenas(String TableName, String SortCol) {

        SQLiteDatabase database = this.getReadableDatabase();

        String selectBibleLihnk2Query = "SELECT * FROM " + TableName + " ORDER BY " + SortCol;

        Cursor cNovenas = null;

        cNovenas = database.rawQuery(selectBibleLihnk2Query, null);




        ArrayList<Novenas> listNovenas = new ArrayList<Novenas>();


        if (cNovenas != null) {
            while (cNovenas.moveToNext()) {

                Novenas NO = new Novenas();


                NO.setBookname(cNovenas.getString(cNovenas.getColumnIndex(COLUMN_NOVENA_NAME)));
                NO.setPoint(cNovenas.getString(cNovenas.getColumnIndex(COLUMN_NOVENA_DAY)));
                NO.setID(cNovenas.getString(cNovenas.getColumnIndex(COLUMN_NOVENA_ID)));

                listNovenas.add(NO);

            }

        }

        cNovenas.close();
        database.close();
        return listNovenas;
    }


    /**
     * Reads every bookmark ordered by SortCol. bookname, point and ID are read through the
     * COLUMN_FAVS_ constants, which hold the same strings as the bookmark columns; lang and bookid
     * are read as well.
     */
    public ArrayList<BookMarks> GetBookMarks(String TableName, String SortCol) {

        SQLiteDatabase database = this.getReadableDatabase();

        String selectBibleLihnk2Query = "SELECT * FROM " + TableName + " ORDER BY " + SortCol;

        Cursor cBookMarks = null;

        cBookMarks = database.rawQuery(selectBibleLihnk2Query, null);




        ArrayList<BookMarks> listBookMarks = new ArrayList<BookMarks>();


        if (cBookMarks != null) {
            while (cBookMarks.moveToNext()) {

                BookMarks BM = new BookMarks();


                BM.setBookname(cBookMarks.getString(cBookMarks.getColumnIndex(COLUMN_FAVS_BOOKNAME)));
                BM.setPoint(cBookMarks.getString(cBookMarks.getColumnIndex(COLUMN_FAVS_POINT)));
                BM.setID(cBookMarks.getString(cBookMarks.getColumnIndex(COLUMN_FAVS_ID)));
                BM.setLang(cBookMarks.getString(cBookMarks.getColumnIndex(COLUMN_BOOKMARKS_LANG)));
                BM.setBookid(cBookMarks.getString(cBookMarks.getColumnIndex(COLUMN_BOOKMARKS_BOOKID)));

                listBookMarks.add(BM);

            }

        }

        cBookMarks.close();
        database.close();
        return listBookMarks;
    }

    /**
     * Stores or overwrites one favourite. ID is UNIQUE, so replace() deletes an existing row with
     * that ID before inserting; two calls with the same ID leave one row holding the second call's
     * values.
     */
    public void AddFavorites(String TableName, String ID, String BookName, String Point){

        final SQLiteDatabase db = this.getWritableDatabase();


        // create new Map of values, where column names are the keys
        ContentValues values = new ContentValues();

        values.put(COLUMN_FAVS_ID, ID);
        values.put(COLUMN_FAVS_BOOKNAME, BookName);
        values.put(COLUMN_FAVS_POINT, Point);

        // insert row
        db.replace(TableName, null, values);


        // Close database
        db.close();
    }

    /**
     * The same replace-by-ID write for novenas: NovenaID goes into Novena_ID and Day into Day, and
     * a repeated ID overwrites the earlier row.
     */
    public void AddNovenas(String TableName, String ID, String NovenaID, String Day){

        final SQLiteDatabase db = this.getWritableDatabase();


        // create new Map of values, where column names are the keys
        ContentValues values = new ContentValues();

        values.put(COLUMN_NOVENA_ID, ID);
        values.put(COLUMN_NOVENA_NAME, NovenaID);
        values.put(COLUMN_NOVENA_DAY, Day);

        // insert row
        db.replace(TableName, null, values);


        // Close database
        db.close();
    }

    /**
     * Stores or overwrites one bookmark keyed by ID. The parameter list puts Lang before BookID
     * while the columns are written bookid then lang, so callers pass language fifth and book id
     * sixth.
     */
    public void AddBookMarks(String TableName, String ID, String BookName, String Point, String Lang, String BookID){

        final SQLiteDatabase db = this.getWritableDatabase();


        // create new Map of values, where column names are the keys
        ContentValues values = new ContentValues();

        values.put(COLUMN_BOOKMARKS_ID, ID);
        values.put(COLUMN_BOOKMARKS_BOOKNAME, BookName);
        values.put(COLUMN_BOOKMARKS_POINT, Point);
        values.put(COLUMN_BOOKMARKS_BOOKID, BookID);
        values.put(COLUMN_BOOKMARKS_LANG, Lang);

        // insert row
        db.replace(TableName, null, values);


        // Close database
        db.close();
    }

    /**
     * Returns the bookmarks of one language and one book, ordered by SortCol converted to an
     * integer. The CAST makes text values sort numerically: points "2", "10" and "9" come back as
     * 2, 9, 10 instead of the text order 10, 2, 9.
     */
    public ArrayList<BookMarks> GetBookMarksForLangAndBook(String TableName, String SortCol, String Lang, String MatchID) {

        SQLiteDatabase database = this.getReadableDatabase();

        String selectBibleLihnk2Query = "SELECT * FROM " + TableName + " WHERE "+ COLUMN_BOOKMARKS_LANG+ "= ? "+" AND "+ COLUMN_BOOKMARKS_BOOKID+ "= ? "+" ORDER BY CAST(" + SortCol + " AS INTEGER)";

        Cursor cBookMarks = null;

        // Lang and MatchID are bound in that order to the lang and bookid placeholders. Both
        // columns are TEXT, so each match is an exact string comparison and "3" does not equal
        // "03".
        cBookMarks = database.rawQuery(selectBibleLihnk2Query, new String[] {Lang, MatchID});




        ArrayList<BookMarks> listBookMarks = new ArrayList<BookMarks>();


        if (cBookMarks != null) {
            while (cBookMarks.moveToNext()) {

                BookMarks BM = new BookMarks();


                BM.setBookname(cBookMarks.getString(cBookMarks.getColumnIndex(COLUMN_FAVS_BOOKNAME)));
                BM.setPoint(cBookMarks.getString(cBookMarks.getColumnIndex(COLUMN_FAVS_POINT)));
                BM.setID(cBookMarks.getString(cBookMarks.getColumnIndex(COLUMN_FAVS_ID)));
                BM.setLang(cBookMarks.getString(cBookMarks.getColumnIndex(COLUMN_BOOKMARKS_LANG)));
                BM.setBookid(cBookMarks.getString(cBookMarks.getColumnIndex(COLUMN_BOOKMARKS_BOOKID)));

                listBookMarks.add(BM);

            }

        }

        cBookMarks.close();
        database.close();
        return listBookMarks;
    }

    /**
     * Loads every novena entry from the given table, reading a Novena display column plus
     * Novena_ID and ID. The table must carry all three names.
     */
    public ArrayList<AvailableNovenas> GetNovenaList(String TableName) {

        SQLiteDatabase database = this.getReadableDatabase();

        String selectNovenaListQuery = "SELECT * FROM " + TableName;

        Cursor cNovenas = null;

        cNovenas = database.rawQuery(selectNovenaListQuery, null);


        ArrayList<AvailableNovenas> listAvailableNovenas = new ArrayList<AvailableNovenas>();

        if (cNovenas != null) {
            while (cNovenas.moveToNext()) {

                AvailableNovenas AN1 = new AvailableNovenas();
                AN1.setNovenasToShow(cNovenas.getString(cNovenas.getColumnIndex("Novena")));
                AN1.setNovenasID(cNovenas.getString(cNovenas.getColumnIndex(COLUMN_NOVENA_NAME)));
                AN1.setID(cNovenas.getString(cNovenas.getColumnIndex(COLUMN_NOVENA_ID)));


                listAvailableNovenas.add(AN1);

            }



        }

        cNovenas.close();
        database.close();
        return listAvailableNovenas;
    }


    /**
     * Returns only the Day value of each row in the given table, one AvailableNovenaDays per row,
     * in the order SQLite returns them. All other columns are ignored.
     */
    public ArrayList<AvailableNovenaDays> GetNovenaDayList(String TableName) {

        SQLiteDatabase database = this.getReadableDatabase();

        String selectNovenaListQuery = "SELECT * FROM " + TableName;

        Cursor cNovenaDays = null;

        cNovenaDays = database.rawQuery(selectNovenaListQuery, null);


        ArrayList<AvailableNovenaDays> listAvailableDays = new ArrayList<AvailableNovenaDays>();

        if (cNovenaDays != null) {
            while (cNovenaDays.moveToNext()) {

                AvailableNovenaDays AD1 = new AvailableNovenaDays();
                AD1.setDaysToShow(cNovenaDays.getString(cNovenaDays.getColumnIndex(COLUMN_NOVENA_DAY)));
                listAvailableDays.add(AD1);

            }



        }

        cNovenaDays.close();
        database.close();
        return listAvailableDays;
    }

}
