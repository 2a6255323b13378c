/*
 * Checks what starting the app offline does to the database, on a first start and on later starts.
 * AppHost.start() runs from the launcher up to the main screen, and the helper from
 * AppHost.offline() then reads row ID 1 of UserTable. A fresh install stores the current version,
 * the language from the locale and a font size. If the stored Version differs from the current
 * one, the next start replaces the database but carries over the language, font size, days,
 * favourites and bookmarks. If it is the same, the next start keeps any changes.
 */
package caltato.com.escrivalite.eScrivaLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import caltato.com.escrivalite.AppHost;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

/** The start, offline, from the launcher to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Created before every test; tests use it both to tamper with the installed database between
     * starts and to read the results.
     */
    private eScrivaLiteSQLiteHelper helper;

    @Before
    public void offline() throws Exception {
        helper = AppHost.offline();
    }

    private String user(String column) {
        // Reads one column from the UserTable row whose ID is 1.
        return helper.getColumnFromTable("UserTable", "ID", "1", column);
    }

    @Test
    @Config(qualifiers = "fr-rFR-large")
    public void freshInstallCopiesTheDatabaseAndStoresDeviceLanguageAndFontSize() {
        Activity main = AppHost.start();

        assertTrue(main instanceof MainActivity);
        assertEquals("5.1.16", user("Version"));
        assertEquals("FR", user("Language"));
        // Under the fr-rFR-large qualifiers, the stored language is expected to be "FR" and the
        // font size "16".
        assertEquals("16", user("FontSize"));
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void startFindingAnotherVersionReplacesTheDatabaseAndRestoresTheUserData() {
        AppHost.start();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Stores an older version so the next start sees a mismatch. The other columns are set to
        // values a fresh copy would not have, so the test can see which ones survive.
        db.execSQL("UPDATE UserTable SET Version = '5.0.1', Language = 'DE', FontSize = '24', Days = '15'");
        // Empties Gospel_EN so that finding two rows after the restart shows the table came from a
        // fresh copy.
        db.execSQL("DELETE FROM Gospel_EN");
        // The database is closed before the helper's own methods write favourites and bookmarks.
        db.close();
        helper.AddFavorites("favorites", "1.P1_EN.2", "P1_EN", "2");
        helper.AddBookMarks("bookmarks", "2.P2_EN.3", "P2_EN", "3", "EN", "2");

        assertTrue(AppHost.start() instanceof MainActivity);

        assertEquals("5.1.16", user("Version"));
        // A count of 2 in the emptied table shows the content was replaced, while the assertions
        // below show the user data was restored.
        assertEquals(2, helper.NumEntriesOnly("Gospel_EN"));
        assertEquals("DE", user("Language"));
        assertEquals("24", user("FontSize"));
        assertEquals("15", user("Days"));
        ArrayList<Favourites> favourites = helper.GetFavorites("favorites", "ID");
        assertEquals(1, favourites.size());
        assertEquals("1.P1_EN.2", favourites.get(0).getID());
        assertEquals("P1_EN", favourites.get(0).getBookname());
        assertEquals("2", favourites.get(0).getPoint());
        ArrayList<BookMarks> bookmarks = helper.GetBookMarks("bookmarks", "ID");
        assertEquals(1, bookmarks.size());
        BookMarks bookmark = bookmarks.get(0);
        assertEquals("2.P2_EN.3", bookmark.getID());
        assertEquals("P2_EN", bookmark.getBookname());
        assertEquals("3", bookmark.getPoint());
        assertEquals("EN", bookmark.getLang());
        assertEquals("2", bookmark.getBookid());
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void startFindingAnotherVersionWithoutABookmarksTableReplacesTheDatabase() {
        AppHost.start();
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("UPDATE UserTable SET Version = '5.0.1'");
        // Removes bookmarks so that replacement has to cope with the table being missing;
        // afterwards the table exists and is empty.
        db.execSQL("DROP TABLE bookmarks");
        db.close();
        helper.AddFavorites("favorites", "1.P1_EN.2", "P1_EN", "2");

        assertTrue(AppHost.start() instanceof MainActivity);

        assertEquals("5.1.16", user("Version"));
        assertEquals("1.P1_EN.2", helper.GetFavorites("favorites", "ID").get(0).getID());
        assertEquals(0, helper.NumEntriesOnly("bookmarks"));
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void laterStartKeepsTheInstalledDatabase() {
        AppHost.start();
        helper.AddFavorites("favorites", "1.P1_EN.2", "P1_EN", "2");
        // Both changes are made without touching Version, so the second start must leave them in
        // place.
        helper.PutUserFontSize("UserTable", "30");

        AppHost.start();

        assertEquals(1, helper.NumEntriesOnly("favorites"));
        assertEquals("30", user("FontSize"));
        // Under en-rGB, the stored language is expected to be "GB".
        assertEquals("GB", user("Language"));
    }
}
