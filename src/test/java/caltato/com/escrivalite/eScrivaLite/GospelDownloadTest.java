package caltato.com.escrivalite.eScrivaLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import caltato.com.escrivalite.AppHost;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;
import feedserver.Lectionary;

/** A start in each language downloads that language's gospels from the feed stand-in and stores them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GospelDownloadTest {

    /**
     * Language code, table, the stand-in's language, first day stored (from today), and the stored Source,
     * SourceToMatch and Text (of book, chapter, first and last verse; of the text's two paragraphs).
     */
    @Parameters(name = "{0}")
    public static List<Object[]> languages() {
        String paragraphs = "%s\n\n%s";
        return Arrays.asList(new Object[][] {
            {"EN", "Gospel_EN", "en", 0, "Holy Gospel according to Saint %s %d,%d-%d.", "%s %d", paragraphs},
            {"ES", "Gospel_ES", "es", 0, "Evangelio según San %s %d,%d-%d.", "%s %d", paragraphs},
            {"FR", "Gospel_FR", "fr", 0, "Évangile  selon saint %s %d,%d-%d.", "%s %d", paragraphs},
            {"IT", "Gospel_IT", "it", 0, "Dal Vangelo secondo %s %d,%d-%d.", "%s %d", paragraphs},
            {"PT", "Gospel_PT", "pt", 0, "Evangelho segundo S. %s %d,%d-%d.", "%s %d", paragraphs},
            {"DE", "Gospel_DE", "de", 0, "Aus dem heiligen Evangelium nach %s %d,%d-%d.", "%s %d", paragraphs},
            {"NL", "Gospel_NL", "nl", 0, "Uit het Heilig Evangelie van onze Heer Jezus Christus volgens %s %d,%d-%d.",
                "%s %d", paragraphs},
            {"GB", "Gospel_GB", "en", 0, "Holy Gospel according to Saint %s %d:%d-%d", "%s %d", "%s\n\n%s\n\n"},
            {"SP", "Gospel_SP", "es", 0, "Evangelio según san %s (%d,%d-%d)", " %s %d", "%s%s"},
            {"CA", "Gospel_CA", "ca", -7, "Sant Evangeli segons Sant %s:  %d,%d-%d", "%s %d", paragraphs},
            {"PL", "Gospel_PL", "pl", -7, "Ewangelia wg św. %s  %d,%d-%d", "%s %d", paragraphs},
        });
    }

    private final String code;
    private final String table;
    private final String lang;
    private final int first;
    private final String source;
    private final String match;
    private final String text;

    public GospelDownloadTest(String code, String table, String lang, int first, String source, String match,
            String text) {
        this.code = code;
        this.table = table;
        this.lang = lang;
        this.first = first;
        this.source = source;
        this.match = match;
        this.text = text;
    }

    /** Installs offline with the device's language, then stores the given one, as the main screen's menu does. */
    static eScrivaLiteSQLiteHelper install(String code) throws Exception {
        eScrivaLiteSQLiteHelper helper = AppHost.offline();
        AppHost.start();
        helper.PutUserLanguage("UserTable", code);
        return helper;
    }

    /** ThisDay, Text, Source, SourceToMatch, Verse1 and Verse2 of a day's row, or null. */
    static List<String> row(eScrivaLiteSQLiteHelper helper, String table, LocalDate date) {
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT ThisDay, Text, Source, SourceToMatch, Verse1, Verse2 FROM " + table
                + " WHERE Date = ?", new String[] {date.format(DateTimeFormatter.BASIC_ISO_DATE)})) {
            return c.moveToFirst() ? Arrays.asList(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5)) : null;
        } finally {
            db.close();
        }
    }

    /** Ten days asked for reach past the feed's horizon in every language; a day the feed has no reading of stays out. */
    @Test
    public void onlineStartStoresEachDaysGospelFromTheFeed() throws Exception {
        eScrivaLiteSQLiteHelper helper = install(code);
        helper.PutUserDays("UserTable", "10");
        AppHost.setOnline(true);

        assertTrue(AppHost.start() instanceof MainActivity);

        for (int d = Lectionary.HORIZON + 1; d <= Lectionary.HORIZON + 8; d++) {
            assertNull(LocalDate.now().plusDays(d).toString(), row(helper, table, LocalDate.now().plusDays(d)));
        }
        for (int d = first; d <= Lectionary.HORIZON; d++) {
            LocalDate date = LocalDate.now().plusDays(d);
            Lectionary.Reading r = Lectionary.reading(date);
            String[] paragraphs = r.paragraphs(lang);
            assertEquals(date.toString(), Arrays.asList(Lectionary.day(date, lang),
                    String.format(text, paragraphs[0], paragraphs[1]),
                    String.format(source, r.book(lang), r.chapter, r.from, r.to),
                    String.format(match, r.book("en"), r.chapter), "" + r.from, "" + r.to), row(helper, table, date));
        }
    }
}
