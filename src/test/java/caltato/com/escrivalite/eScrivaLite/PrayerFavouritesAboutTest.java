/*
 * Checks three screens reached from the main screen under the French locale: the prayer card, the
 * favourites list and the about screen. Each test takes a database helper from AppHost.offline()
 * in the @Before step, starts the main screen, clicks one button and follows to the activity that
 * the click started. The favourites tests first write rows through that same helper, so the list
 * built afterwards reads them. List checks idle the main looper before reading children, and they
 * find rows by their visible reference line rather than by position. Deletion is checked twice: on
 * screen, and in the favorites table itself.
 */
package caltato.com.escrivalite.eScrivaLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import caltato.com.escrivalite.AppHost;
import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

/** Prayer card, favourites and about: each opened from the main screen after an offline install. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class PrayerFavouritesAboutTest {

    /**
     * Reset before every test; it writes favourites before a screen opens and reads the table back
     * after a delete.
     */
    private eScrivaLiteSQLiteHelper helper;

    @Before
    public void offline() throws Exception {
        helper = AppHost.offline();
    }

    /** Installs the app, clicks the given main-screen button and returns the screen it opens. */
    static Activity openFromMain(int button) {
        Activity main = AppHost.start();
        // The click has to come before next(), which follows the activity that main started.
        main.findViewById(button).performClick();
        return AppHost.next(main);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void prayerCardShowsTheTextOfTheStoredLanguage() {
        Activity prayer = openFromMain(R.id.byPrayer);

        assertTrue(prayer instanceof PrayerActivity);
        // The expected text ends in FR, matching the fr-rFR qualifier set on the class.
        assertEquals("Prayer card FR", text(prayer, R.id.PrayerCarrd));
    }

    /** The favourites list below its header image: the rows the adapter shows, laid out. */
    private static ListView favourites(Activity screen) {
        ListView list = screen.findViewById(android.R.id.list);
        // Idling runs pending main-looper work so the adapter's child rows exist before callers
        // read getChildCount; call it again after any click that changes the rows.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** The row whose reference line reads {@code ref}, or null. */
    private static View row(ListView list, String ref) {
        // Only laid-out children are searched. Children without a gospelRef view are skipped by
        // the null check, and a hidden reference line never matches because of isShown().
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView line = list.getChildAt(i).findViewById(R.id.gospelRef);
            if (line != null && line.isShown() && ref.equals(line.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Installs the app, saves the favourites (ID, points table, point) and opens them from the main screen. */
    private Activity openFavourites(String... favs) {
        Activity main = AppHost.start();
        // Reads favs in triples, so its length must be a multiple of three. For example, six
        // strings make two calls: ("1.P1_FR.2", "P1_FR", "2") and ("2.P2_FR.3", "P2_FR", "3").
        for (int i = 0; i < favs.length; i += 3) {
            helper.AddFavorites("favorites", favs[i], favs[i + 1], favs[i + 2]);
        }
        // The rows are saved after start() but before this click, so the favourites screen created
        // by the click reads them.
        main.findViewById(R.id.favsbtn).performClick();
        return AppHost.next(main);
    }

    @Test
    public void favouritesListTheSavedPointsWithTheirBookNamesAndTexts() {
        Activity favs = openFavourites("1.P1_FR.2", "P1_FR", "2", "2.P2_FR.3", "P2_FR", "3");

        ListView list = favourites(favs);
        assertNotNull(row(list, "Mes Favoris"));
        // A closed favourite shows "point. summary"; here that is point 3 of P2_FR.
        assertNotNull(row(list, "3. Summary 2.3"));
        // Clicking the reference line opens that favourite. The list is read again because the
        // open row's layout changes.
        row(list, "2. Summary 1.2").findViewById(R.id.gospelRef).performClick();
        // Once a row is open, its reference line shows the book name, so the row is found by "BOOK
        // ONE FR" and the point text appears in pointRf.
        View open = row(favourites(favs), "BOOK ONE FR");
        assertTrue(open.findViewById(R.id.pointRf).isShown());
        assertEquals("2. Text of point 1.2", ((TextView) open.findViewById(R.id.pointRf)).getText().toString());
    }

    @Test
    public void deletingAFavouriteRemovesItFromTheTableAndTheList() {
        Activity favs = openFavourites("1.P1_FR.2", "P1_FR", "2", "2.P2_FR.3", "P2_FR", "3");
        row(favourites(favs), "3. Summary 2.3").findViewById(R.id.gospelRef).performClick();
        // The button bar in linearLayout3 is only looked up on the opened row; its first child is
        // the delete button used below.
        ViewGroup buttons = row(favourites(favs), "BOOK TWO FR").findViewById(R.id.linearLayout3);

        buttons.getChildAt(0).performClick();

        ListView list = favourites(favs);
        assertNull(row(list, "BOOK TWO FR"));
        assertNull(row(list, "3. Summary 2.3"));
        assertNotNull(row(list, "2. Summary 1.2"));
        // Reads the table directly, so the check does not rely on what the list happens to
        // display.
        ArrayList<Favourites> left = helper.GetFavorites("favorites", "ID");
        assertEquals(1, left.size());
        assertEquals("1.P1_FR.2", left.get(0).getID());
    }

    @Test
    public void anEmptyFavouritesTableShowsOnlyTheTitle() {
        ListView list = favourites(openFavourites());

        assertNotNull(row(list, "Mes Favoris"));
        // getCount counts adapter items, including ones not laid out as children; an empty table
        // still gives two.
        assertEquals(2, list.getCount()); // the header image and the title row
    }

    @Test
    public void aboutShowsTheLocalizedDateAndTheVersionAsFree() {
        Activity about = openFromMain(R.id.info);

        assertTrue(about instanceof AboutUsActivity);
        // The expected value is built at run time with the same pattern: weekday, two-digit day
        // and month name, in French, upper-cased.
        assertEquals(new SimpleDateFormat("EEEE dd MMMM", Locale.FRENCH).format(new Date()).toUpperCase(Locale.FRENCH),
                text(about, R.id.date));
        assertEquals("Version 6.2.20 - Free", text(about, R.id.version));
    }
}
