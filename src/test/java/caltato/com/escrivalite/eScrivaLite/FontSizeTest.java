/*
 * Tests the font_size context menu on screens opened from the main screen. Choosing a size writes
 * it to the FontSize column of UserTable row 1, finishes the screen and opens a new one whose text
 * shows that size in sp; choosing Cancel leaves the stored value, the screen and navigation
 * unchanged. Each test starts from AppHost.offline() and keeps its helper to read the stored size.
 * RecordingMenuInflater shadows MenuInflater for the whole class, so the xlarge test can check
 * which menu resource was inflated.
 */
package caltato.com.escrivalite.eScrivaLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import caltato.com.escrivalite.AppHost;
import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

/** The font_size button's context menu, on screens opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", shadows = FontSizeTest.RecordingMenuInflater.class)
public class FontSizeTest {

    private eScrivaLiteSQLiteHelper helper;

    @Before
    public void offline() throws Exception {
        helper = AppHost.offline();
    }

    private String storedSize() {
        // The FontSize column of the UserTable row whose ID is "1" is where the chosen size is
        // expected to land.
        return helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");
    }

    private static void choose(Activity screen, String title) {
        // The title is the menu item's visible text, such as "24" or "Cancel".
        AppHost.choose(screen, R.id.font_size, title);
    }

    @Test
    public void aChosenSizeIsStoredAndTheReopenedScreenUsesIt() {
        Activity prayer = PrayerFavouritesAboutTest.openFromMain(R.id.byPrayer);

        choose(prayer, "24");

        assertEquals("24", storedSize());
        assertTrue(prayer.isFinishing());
        Activity reopened = AppHost.next(prayer);
        assertTrue(reopened instanceof PrayerActivity);
        TextView card = reopened.findViewById(R.id.PrayerCarrd);
        // getTextSize gives pixels, so dividing by scaledDensity turns it back into sp: at
        // scaledDensity 2, 48 px / 2 = 24 sp. The 0.01 delta absorbs float rounding.
        assertEquals(24f, card.getTextSize() / reopened.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void aboutAndTheNovenaPrayerReopenAtTheChosenSize() throws Exception {
        Activity about = PrayerFavouritesAboutTest.openFromMain(R.id.info);
        choose(about, "24");
        assertEquals(24f, sp(AppHost.next(about), R.id.secondPara), 0.01f);

        // NovenaTest.tap returns the last screen each tap opened, which here is the novena day's
        // prayer.
        Activity prayer = NovenaTest.tap(NovenaTest.tap(NovenaTest.novenas(), "NOVENA ONE EN"), "Day - 1");
        choose(prayer, "18");
        assertEquals(18f, sp(AppHost.next(prayer), R.id.Text1), 0.01f);
    }

    /** A text's size in sp. */
    private static float sp(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getTextSize() / screen.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void cancelChangesNothing() {
        Activity about = PrayerFavouritesAboutTest.openFromMain(R.id.info);
        String before = storedSize();

        choose(about, "Cancel");

        assertEquals(before, storedSize());
        assertFalse(about.isFinishing());
        // A null next intent shows that Cancel started no screen.
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "en-rUS-xlarge")
    public void anExtraLargeScreenGetsTheLargeFontMenu() {
        Activity favs = PrayerFavouritesAboutTest.openFromMain(R.id.favsbtn);

        // Cancel is chosen only so that the menu gets inflated; the assertion is about the
        // resource, not the choice.
        choose(favs, "Cancel");

        assertEquals(R.menu.fontmenu_large, RecordingMenuInflater.last);
    }

    /** Notes which menu resource was inflated last, then inflates it as usual. */
    @Implements(MenuInflater.class)
    public static class RecordingMenuInflater {
        /**
         * Static, so the test can read it without holding the shadow instance. It keeps the last
         * value written, so read it only after the inflate under test.
         */
        static int last;

        @RealObject
        private MenuInflater real;

        @Implementation
        protected void inflate(int menuRes, Menu menu) {
            last = menuRes;
            // @Direct reaches the real MenuInflater.inflate and bypasses this shadow; calling
            // real.inflate instead would come back into this method.
            reflector(Inflate.class, real).inflate(menuRes, menu);
        }

        @ForType(MenuInflater.class)
        interface Inflate {
            @Direct
            void inflate(int menuRes, Menu menu);
        }
    }
}
