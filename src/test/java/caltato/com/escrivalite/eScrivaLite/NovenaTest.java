/*
 * Walks from the main screen to the novena list, then a novena's days, then a day's prayer. It
 * checks the texts the prayer screen shows, and checks that the done tick adds and removes a row
 * in the novenas table and turns the day's row green. It also checks that the second novena hides
 * its second prayer and that back returns through each screen. StartsSendACopy copies every intent
 * when it is started, and tap() follows the last screen a row opens while also starting the
 * earlier ones.
 */
package caltato.com.escrivalite.eScrivaLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import caltato.com.escrivalite.AppHost;
import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

/** Novenas, from the main screen: list, days with done ticks, the day's prayer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB", shadows = NovenaTest.StartsSendACopy.class)
public class NovenaTest {

    /** A phone hands the system a copy of the intent at startActivity; later changes do not reach it. */
    @Implements(Instrumentation.class)
    public static class StartsSendACopy extends ShadowInstrumentation {
        @Implementation
        @Override
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                Activity target, Intent intent, int requestCode, Bundle options) {
            // Copying the intent at start means later changes the app makes to the same Intent
            // object do not alter what the test reads back.
            return super.execStartActivity(who, contextThread, token, target, new Intent(intent), requestCode, options);
        }
    }

    /**
     * The assertions treat this as the background colour of a day marked done.
     */
    private static final int DONE_GREEN = Color.parseColor("#54BD56");

    private eScrivaLiteSQLiteHelper helper;

    @Before
    public void offline() throws Exception {
        helper = AppHost.offline();
    }

    /** The novena list, opened as the main screen opens it. */
    static Activity novenas() {
        Activity main = AppHost.start();
        main.findViewById(R.id.byNovena).performClick();
        return AppHost.next(main);
    }

    private static TextView row(Activity screen, String text) {
        // Idling lets posted work run so the list's child rows exist before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(android.R.id.list);
        // Only the list's current children are searched, so a row that is not laid out is reported
        // as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.gospelRef);
            // contentEquals compares against any CharSequence, including styled text.
            if (row != null && text.contentEquals(row.getText())) {
                return row;
            }
        }
        // Because of this throw, calling row() alone asserts that the row is present.
        throw new AssertionError("no row " + text + " on " + screen.getClass().getSimpleName());
    }

    /**
     * Taps a list row and follows the screen it opens last; the phone also starts, with the intent
     * as it was then, each screen the tap opened before that one.
     */
    @SuppressWarnings("unchecked")
    static Activity tap(Activity screen, String text) throws Exception {
        row(screen, text).performClick();
        Activity next = AppHost.next(screen);
        // Drains every other intent the tap started and builds and sets up an activity of its
        // component class with that intent.
        for (Intent earlier; (earlier = shadowOf(screen).getNextStartedActivity()) != null; ) {
            Robolectric.buildActivity((Class<Activity>) Class.forName(earlier.getComponent().getClassName()), earlier).setup();
        }
        return next;
    }

    private static Activity back(Activity screen) {
        screen.onBackPressed();
        return AppHost.next(screen);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int tick(Activity prayer) {
        // getCreatedFromResId gives the drawable resource the tick was made from, which is
        // compared with greentick or greytick.
        return shadowOf(((ImageButton) prayer.findViewById(R.id.donetick)).getDrawable()).getCreatedFromResId();
    }

    private static int colour(TextView row) {
        // This cast fails if the row's background is anything other than a ColorDrawable.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void novenaDayShowsItsPrayer() throws Exception {
        Activity days = tap(novenas(), "NOVENA ONE EN");
        assertTrue(days instanceof ThemeByPointActivity);
        Activity prayer = tap(days, "Day - 1");

        assertTrue(prayer instanceof NovenaPrayerActivity);
        assertEquals("Novena one EN", text(prayer, R.id.NovenaTitle));
        assertEquals("Day - 1", text(prayer, R.id.Novenaday));
        assertEquals("Day 1 title", text(prayer, R.id.Novenadaytitle));
        assertEquals("Reflection", text(prayer, R.id.Reflectiontitle));
        assertEquals("Reflection 1", text(prayer, R.id.reflectiondetail));
        assertEquals("Prayer", text(prayer, R.id.TitleText1));
        assertEquals("Prayer 1", text(prayer, R.id.Text1));
        assertEquals("Second prayer", text(prayer, R.id.TitleText2));
        assertEquals("Prayer 1b", text(prayer, R.id.Text2));
        assertEquals(R.drawable.greytick, tick(prayer));
    }

    @Test
    public void tappingANovenaAndThenADayOpensEachScreenOnce() {
        Activity list = novenas();
        row(list, "NOVENA ONE EN").performClick();
        Activity days = AppHost.next(list);
        // A null second intent shows that one tap started exactly one screen.
        assertNull(shadowOf(list).getNextStartedActivity());

        row(days, "Day - 1").performClick();
        assertTrue(AppHost.next(days) instanceof NovenaPrayerActivity);
        assertNull(shadowOf(days).getNextStartedActivity());
    }

    @Test
    public void tickMarksTheDayDoneAndASecondTapUndoesIt() throws Exception {
        Activity prayer = tap(tap(novenas(), "NOVENA ONE EN"), "Day - 1");
        prayer.findViewById(R.id.donetick).performClick();

        // Counts rows matching all three column values: ID NOV1_EN1, Novena_ID NOV1_EN and Day 1.
        assertEquals(1, helper.NumEntriesThree("novenas", "ID", "NOV1_EN1", "Novena_ID", "NOV1_EN", "Day", "1"));
        assertEquals(R.drawable.greentick, tick(prayer));
        Activity days = back(prayer);
        assertEquals(DONE_GREEN, colour(row(days, "Day - 1")));
        assertNotEquals(DONE_GREEN, colour(row(days, "Day - 2")));

        prayer = tap(days, "Day - 1");
        assertEquals(R.drawable.greentick, tick(prayer));
        prayer.findViewById(R.id.donetick).performClick();

        // The second tap removes that row, leaving the novenas table empty.
        assertEquals(0, helper.NumEntriesOnly("novenas"));
        assertEquals(R.drawable.greytick, tick(prayer));
        assertNotEquals(DONE_GREEN, colour(row(back(prayer), "Day - 1")));
    }

    @Test
    public void forgiveNovenaShowsOnePrayerOnly() throws Exception {
        Activity prayer = tap(tap(novenas(), "NOVENA TWO EN"), "Day - 1");

        assertEquals("Prayer 1", text(prayer, R.id.Text1));
        assertEquals("", text(prayer, R.id.TitleText2));
        assertEquals("", text(prayer, R.id.Text2));
        // INVISIBLE hides Text2 but keeps its layout space, unlike GONE.
        assertEquals(View.INVISIBLE, prayer.findViewById(R.id.Text2).getVisibility());
    }

    @Test
    public void backFromThePrayerReturnsToTheDaysAndFromTheDaysToTheList() throws Exception {
        Activity prayer = tap(tap(novenas(), "NOVENA TWO EN"), "Day - 2");

        Activity days = back(prayer);
        assertTrue(days instanceof ThemeByPointActivity);
        // These row() calls assert that the title and the day are present on the days screen.
        row(days, "Novena two EN");
        row(days, "Day - 2");
        Activity list = back(days);
        assertTrue(list instanceof NovenaActivity);
        row(list, "NOVENA ONE EN");
    }
}
