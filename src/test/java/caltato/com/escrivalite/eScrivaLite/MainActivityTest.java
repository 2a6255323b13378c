/*
 * Tests that the main screen's buttons open the right screens and set the GlobalClass values those
 * screens read. Choosing a language or a number of download days from the menus stores the choice
 * in UserTable row 1. The choice then finishes the main screen, and the restart runs through
 * Splash back to MainActivity with the new gospels loaded. Cancel or dismissing a menu keeps the
 * defaults. Each test begins from an offline install and the main screen that AppHost.start()
 * returns.
 */
package caltato.com.escrivalite.eScrivaLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import caltato.com.escrivalite.AppHost;
import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;
import feedserver.Lectionary;

/**
 * Each main-screen button opens its screen with the values that screen reads; the language and
 * the days to download are chosen here and loaded by the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class MainActivityTest {

    private eScrivaLiteSQLiteHelper helper;
    private Activity main;

    @Before
    public void installOffline() throws Exception {
        helper = AppHost.offline();
        main = AppHost.start();
    }

    private String user(String column) {
        // Reads a column of the UserTable row whose ID is "1".
        return helper.getColumnFromTable("UserTable", "ID", "1", column);
    }

    private static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        // Produces the yyyyMMdd form of the Date column, counted from the device clock: 0 is today
        // and 1 is tomorrow.
        return new SimpleDateFormat("yyyyMMdd").format(day.getTime());
    }

    /** The choice starts the app again from Splash, which loads the gospels and goes on to the main screen. */
    private Activity restartsAndLoads() {
        // The choice must already have finished the main screen. Each next call then takes the
        // screen the previous one started: Splash, then MainActivity.
        assertTrue(main.isFinishing());
        Activity splash = AppHost.next(main);
        assertTrue(splash instanceof Splash);
        Activity again = AppHost.next(splash);
        assertTrue(again instanceof MainActivity);
        return again;
    }

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        GlobalClass global = (GlobalClass) main.getApplicationContext();
        // "Y" is already set before any button is clicked.
        assertEquals("Y", global.getCommingStraightFromMain());

        assertEquals(DayActivity.class, click(main, R.id.today));
        assertEquals(day(0), global.getDateSelected());
        // The today button sets AltGospel to "N", so the day screen shows the main gospel.
        assertEquals("N", global.getAltGospel());
        assertEquals(DayActivity.class, click(main, R.id.tomorrow));
        assertEquals(day(1), global.getDateSelected());

        assertEquals(ThemeByBookActivity.class, click(main, R.id.byBook));
        assertEquals("Book", global.getSearchBy());
        assertEquals("N", global.getFromDay());
        assertEquals(NovenaActivity.class, click(main, R.id.byNovena));
        assertEquals("Novena", global.getSearchBy());
        assertEquals(ThemeActivity.class, click(main, R.id.byTheme));
        assertEquals(PrayerActivity.class, click(main, R.id.byPrayer));
        assertEquals(FavouritesActivity.class, click(main, R.id.favsbtn));
        assertEquals(AboutUsActivity.class, click(main, R.id.info));
    }

    @Test
    public void aLanguageChoiceIsStoredAndItsGospelsLoaded() {
        AppHost.setOnline(true);

        AppHost.choose(main, R.id.language, "Français");

        assertEquals("FR", user("Language"));
        Activity again = restartsAndLoads();
        // One Gospel_FR row for today shows that the restart loaded the newly chosen language.
        assertEquals(1, helper.NumEntriesCondition("Gospel_FR", "Date", day(0)));
        again.findViewById(R.id.today).performClick();
        Activity today = AppHost.next(again);
        // Idling the main looper lets work posted by the day screen run before its todayText is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(helper.getSimpleColumn("Gospel_FR", "Date", day(0), "ThisDay"),
                ((TextView) today.findViewById(R.id.todayText)).getText().toString());
    }

    @Test
    public void aDaysChoiceIsStoredAndTheNextLoadCoversThem() {
        // the Polish load runs from a week back: seven days end at today + 6, ten reach the feed's last day
        helper.PutUserLanguage("UserTable", "PL");
        AppHost.setOnline(true);
        assertEquals(0, helper.NumEntriesCondition("Gospel_PL", "Date", day(Lectionary.HORIZON)));

        AppHost.choose(main, R.id.download, "10");

        assertEquals("10", user("Days"));
        restartsAndLoads();
        assertEquals(1, helper.NumEntriesCondition("Gospel_PL", "Date", day(Lectionary.HORIZON)));
    }

    @Test
    public void cancelOrDismissingTheMenusChangesNothing() {
        AppHost.choose(main, R.id.language, "Cancel");
        AppHost.menu(main, R.id.download).dismiss();

        assertEquals("EN", user("Language"));
        // "7" is the Days value an untouched install holds.
        assertEquals("7", user("Days"));
        assertFalse(main.isFinishing());
        // A null next intent shows that neither menu started a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void polishOffersNoMoreDaysThanItsLoaderTakes() {
        helper.PutUserLanguage("UserTable", "PL");

        ListView items = AppHost.menu(main, R.id.download).getListView();

        // The menu has only three items, and the first two are 7 and 10.
        assertEquals(3, items.getCount());
        assertEquals("7", ((MenuItem) items.getItemAtPosition(0)).getTitle().toString());
        assertEquals("10", ((MenuItem) items.getItemAtPosition(1)).getTitle().toString());
    }

    private static Class<?> click(Activity main, int button) throws ClassNotFoundException {
        main.findViewById(button).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Turns the started intent's component class name into a Class, so the test can compare it
        // with the expected screen; this throws if the class does not exist.
        return Class.forName(started.getComponent().getClassName());
    }
}
