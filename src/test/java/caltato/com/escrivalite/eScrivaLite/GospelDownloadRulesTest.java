/*
 * Checks the rules a start follows when it downloads gospels and the scripture index. A stored day
 * whose ThisDay is filled is kept, while one whose ThisDay is blank is fetched again. The index is
 * fetched only when the stored row count differs from the feed's. Days more than seven back are
 * deleted. HU and offline starts reach the main screen without adding gospel rows, and GB stores
 * alternative readings in Gospel_GB2. Each test installs with GospelDownloadTest.install, turns
 * the network on, runs AppHost.start(), and compares the stored rows with values from Lectionary.
 */
package caltato.com.escrivalite.eScrivaLite;

import static caltato.com.escrivalite.eScrivaLite.GospelDownloadTest.install;
import static caltato.com.escrivalite.eScrivaLite.GospelDownloadTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import caltato.com.escrivalite.AppHost;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;
import feedserver.Lectionary;

/** What the start downloads, and what it leaves alone. */
@RunWith(RobolectricTestRunner.class)
public class GospelDownloadRulesTest {

    private static String day(int fromToday) {
        // BASIC_ISO_DATE writes eight digits, year then month then day, which is the form the Date
        // column holds.
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    private static void sql(eScrivaLiteSQLiteHelper helper, String sql) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql);
        // Each helper opens and closes its own connection rather than sharing one across calls.
        db.close();
    }

    private static List<String> indexRow(eScrivaLiteSQLiteHelper helper, String id) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // The ID is bound as a parameter. The columns come back in the order of a Lectionary.INDEX
        // entry, so the list compares directly with Arrays.asList of that entry.
        try (Cursor c = db.rawQuery("SELECT ID, SR_ID, SR_ID_DESC, Chapter, Verse, Book_ID, Point FROM SR_INDEX_EN WHERE ID = ?",
                new String[] {id})) {
            return c.moveToFirst() ? Arrays.asList(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5), c.getString(6)) : null;
        } finally {
            db.close();
        }
    }

    @Test
    public void storedCompleteDayIsNotFetchedAgainButAnIncompleteOneIs() throws Exception {
        eScrivaLiteSQLiteHelper helper = install("EN");
        helper.AddGospelEN("Gospel_EN", day(0), "Stored feast", "Stored text", "Stored source", "John 3", "16", "21");
        // A ThisDay of a single space marks this day as incomplete; the second assertion shows the
        // feed's day replaced it.
        helper.AddGospelEN("Gospel_EN", day(1), " ", "Stored text", "Stored source", "John 3", "16", "21");
        AppHost.setOnline(true);

        AppHost.start();

        assertEquals(Arrays.asList("Stored feast", "Stored text", "Stored source", "John 3", "16", "21"),
                row(helper, "Gospel_EN", LocalDate.now()));
        assertEquals(Lectionary.day(LocalDate.now().plusDays(1), "en"),
                row(helper, "Gospel_EN", LocalDate.now().plusDays(1)).get(0));
    }

    @Test
    public void scriptureIndexIsFetchedOnlyWhenTheRemoteCountDiffers() throws Exception {
        eScrivaLiteSQLiteHelper helper = install("HU");
        AppHost.setOnline(true);

        AppHost.start();
        assertEquals(Lectionary.INDEX.length, helper.NumEntriesOnly("SR_INDEX_EN"));
        // The test pairs INDEX[4] with the row whose ID is "5".
        assertEquals(Arrays.asList(Lectionary.INDEX[4]), indexRow(helper, "5"));

        // Editing one field keeps the row count the same, so the next start does not refetch and
        // the edit survives.
        sql(helper, "UPDATE SR_INDEX_EN SET Point = '99' WHERE ID = '5'");
        AppHost.start();
        assertEquals("99", indexRow(helper, "5").get(6));

        // Deleting a row makes the local count differ from the feed's. The whole index is then
        // fetched again, so row 5's Point returns to the feed's value.
        sql(helper, "DELETE FROM SR_INDEX_EN WHERE ID = '1'");
        AppHost.start();
        assertEquals(Lectionary.INDEX.length, helper.NumEntriesOnly("SR_INDEX_EN"));
        assertEquals(Arrays.asList(Lectionary.INDEX[4]), indexRow(helper, "5"));
    }

    @Test
    public void startDeletesTheStoredDaysBeforeItsWeekBackCutoff() throws Exception {
        eScrivaLiteSQLiteHelper helper = install("EN");
        // These two days sit on either side of the cutoff: the one 8 days back is deleted, and the
        // one 7 days back is kept.
        helper.AddGospelEN("Gospel_EN", day(-8), "Old feast", "Old text", "Old source", "John 3", "16", "21");
        helper.AddGospelEN("Gospel_EN", day(-7), "Kept feast", "Kept text", "Kept source", "John 3", "16", "21");
        AppHost.setOnline(true);

        AppHost.start();

        assertNull(row(helper, "Gospel_EN", LocalDate.now().minusDays(8)));
        assertEquals("Kept feast", row(helper, "Gospel_EN", LocalDate.now().minusDays(7)).get(0));
    }

    @Test
    public void huStartDownloadsNoGospelAndGoesOnToTheMainScreen() throws Exception {
        eScrivaLiteSQLiteHelper helper = install("HU");
        AppHost.setOnline(true);

        assertTrue(AppHost.start() instanceof MainActivity);
        // Only 2 rows remain, well short of the ten days a download would cover.
        assertEquals(2, helper.NumEntriesOnly("Gospel_HU"));
    }

    @Test
    public void offlineStartGoesStraightToTheMainScreen() throws Exception {
        eScrivaLiteSQLiteHelper helper = install("EN");
        AppHost.startFeed();

        assertTrue(AppHost.start() instanceof MainActivity);
        assertEquals(2, helper.NumEntriesOnly("Gospel_EN"));
        assertEquals(4, helper.NumEntriesOnly("SR_INDEX_EN"));
    }

    @Test
    public void gbStoresTheAlternativeGospelOfDaysThatHaveOneInGospelGB2() throws Exception {
        eScrivaLiteSQLiteHelper helper = install("GB");
        AppHost.setOnline(true);

        AppHost.start();

        int alternatives = 0;
        // The loop runs d from 0 to 9, which is ten days. A day with no alternative must have no
        // Gospel_GB2 row.
        for (int d = 0; d <= 9; d++) {
            LocalDate date = LocalDate.now().plusDays(d);
            Lectionary.Reading r = Lectionary.alternative(date);
            if (r == null) {
                assertNull(row(helper, "Gospel_GB2", date));
                continue;
            }
            alternatives++;
            String[] paragraphs = r.paragraphs("en");
            // The expected GB2 row has ThisDay prefixed with "or ", text paragraphs each followed
            // by a blank line, and a fixed Matthew 5:1-12 source.
            assertEquals(date.toString(), Arrays.asList("or " + Lectionary.ALTERNATIVE_DAY,
                    paragraphs[0] + "\n\n" + paragraphs[1] + "\n\n", "Holy Gospel according to Saint Matthew 5:1-12",
                    "Matthew 5", "1", "12"), row(helper, "Gospel_GB2", date));
        }
        // Stops the loop from passing without checking anything when no day in range has an
        // alternative.
        assertTrue(alternatives > 0);
    }
}
