/*
 * Tests the day screen after an offline install, launched through Splash to the main screen. Each
 * test stores the gospel rows it needs through the database helper and opens the day with the main
 * screen's today button. Row checks read the list's wrapped adapter, so positions count gospel and
 * point rows but not the list headers. The picker and the alternative-gospel link start a new day
 * screen, which AppHost.next follows.
 */
package caltato.com.escrivalite.eScrivaLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import caltato.com.escrivalite.AppHost;
import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

/** The day screen, opened from the main screen's "today" after an offline install. */
@RunWith(RobolectricTestRunner.class)
public class DayTest {

    /**
     * Uses the same yyyyMMdd key as the main screen's today button, so the rows stored under it
     * are the ones the day screen loads.
     */
    private final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
    private Activity main;
    private eScrivaLiteSQLiteHelper helper;

    @Before
    public void install() throws Exception {
        // The network goes off before the launch, so Splash works only with the bundled data and
        // what each test stores.
        helper = AppHost.offline();
        main = AppHost.start();
    }

    /** Today's gospel, matched by the bundled SR_INDEX_EN rows Matthew 5:3 (book 1, point 1) and 5:8 (book 2, point 2). */
    private void storeTodayEN(String sourceToMatch) {
        helper.AddGospelEN("Gospel_EN", today, "Feast today", "Gospel text today", "Source today", sourceToMatch, "1", "12");
    }

    private DayActivity openToday() {
        main.findViewById(R.id.today).performClick();
        // The today button opens DayActivity, and next creates and resumes it.
        return (DayActivity) AppHost.next(main);
    }

    private static ListAdapter rows(DayActivity day) {
        // The list carries header views (todayText, altGospel), so it is wrapped; reading the
        // inner adapter makes position 0 the first gospel row.
        return ((HeaderViewListAdapter) day.getListView().getAdapter()).getWrappedAdapter();
    }

    private static TextView row(DayActivity day, int position) {
        // Builds a new row view from the adapter, so its visibility and text are the adapter's
        // current state for that position.
        return rows(day).getView(position, null, day.getListView()).findViewById(R.id.gospelRef);
    }

    /** The texts of the rows that show, in list order. */
    private static List<String> shown(DayActivity day) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows(day).getCount(); i++) {
            TextView text = row(day, i);
            // Point texts stay hidden until opened, so shown() skips them, and its indexes differ
            // from adapter positions.
            if (text.getVisibility() == View.VISIBLE) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static TextView altGospel(DayActivity day) {
        return day.getListView().findViewById(R.id.altGospel);
    }

    @Test
    public void todayShowsTheGospelThenTheMatchingPoints() {
        // Matthew 5 matches one point in each of the two bundled books.
        storeTodayEN("Matthew 5");

        DayActivity day = openToday();

        assertEquals("Feast today", ((TextView) day.getListView().findViewById(R.id.todayText)).getText().toString());
        assertEquals(Arrays.asList("Source today", "Gospel text today",
                "BOOK ONE EN", "1. Summary 1.1", "BOOK TWO EN", "2. Summary 2.2"), shown(day));
        // Adapter rows run Source 0, Gospel 1, BOOK ONE 2, summary 3, hidden text 4, BOOK TWO 5,
        // summary 6, hidden text 7, which is why positions 4 and 7 hold the texts.
        assertEquals("1. Text of point 1.1", row(day, 4).getText().toString());
        assertEquals("2. Text of point 2.2", row(day, 7).getText().toString());
    }

    @Test
    public void dayWithoutMatchingPointsShowsTheGospelAndTheNoCommentariesRow() {
        storeTodayEN("Luke 2");

        DayActivity day = openToday();

        assertEquals(Arrays.asList("Source today", "Gospel text today",
                "There are no commentaries in St. Josemaria's published writings for today's Gospel."), shown(day));
        // Under the default en-US locale, the alternative-gospel link stays hidden.
        assertEquals(View.GONE, altGospel(day).getVisibility());
    }

    /** A start deletes the gospels older than a week; when its download fails as well, none is left. */
    @Test
    public void dayWithNoStoredGospelShowsTheNoCommentariesRow() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes the rows directly, bypassing the helper, so the source and gospel rows come out
        // as empty strings.
        db.execSQL("DELETE FROM Gospel_EN");
        db.close();

        assertEquals(Arrays.asList("", "",
                "There are no commentaries in St. Josemaria's published writings for today's Gospel."), shown(openToday()));
    }

    /** Picks a date in the open picker and confirms it, as the user does. */
    private static void pick(DayActivity day, int year, int month, int dayOfMonth) {
        day.findViewById(R.id.select_date).performClick();
        // Idles so that the picker fragment is shown before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) day.getFragmentManager().findFragmentByTag("DatePickerDialog");
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) picker.getDialog();
        // Months are zero-based as in Calendar, so (2025, 0, 6) is 6 January 2025.
        dialog.updateDate(year, month, dayOfMonth);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickerReloadsForAStoredDateAndLetsNoOtherThrough() {
        storeTodayEN("Matthew 5");
        DayActivity day = openToday();

        pick(day, 2025, 0, 6);
        // A date that has a stored gospel makes the screen start a new day screen for that date.
        day = (DayActivity) AppHost.next(day);

        assertEquals("MONDAY 06 JANUARY", ((TextView) day.findViewById(R.id.date)).getText().toString());
        assertEquals(Arrays.asList("Source B (John 3,16-21)", "Gospel text B",
                "BOOK ONE EN", "2. Summary 1.2", "BOOK TWO EN", "1. Summary 2.1"), shown(day));

        pick(day, 2025, 0, 20);
        // 20 January has no stored gospel, so confirming it starts no screen.
        assertNull(shadowOf(day).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void gbAltGospelTogglesToTheOtherGospelAndBack() {
        // The en-GB qualifier makes the screen read the GB tables, and storing both lets the link
        // switch between them.
        helper.AddGospelGB("Gospel_GB", today, "Feast today", "Main gospel", "Main source", "Matthew 5", "1", "12");
        helper.AddGospelGB2("Gospel_GB2", today, "Feast today", "Alternative gospel", "Alt source", "John 3", "16", "21");
        DayActivity day = openToday();
        assertEquals(View.VISIBLE, altGospel(day).getVisibility());
        assertEquals("(Alt Gospel)", altGospel(day).getText().toString());
        assertEquals("Main gospel", shown(day).get(1));

        altGospel(day).performClick();
        // Each tap restarts the day screen on the other gospel, so its matching points change with
        // it (John 3 here).
        day = (DayActivity) AppHost.next(day);
        assertEquals(Arrays.asList("Alt source", "Alternative gospel", "BOOK ONE EN", "2. Summary 1.2", "BOOK TWO EN", "1. Summary 2.1"),
                shown(day));

        altGospel(day).performClick();
        day = (DayActivity) AppHost.next(day);
        assertEquals("Main gospel", shown(day).get(1));
    }

    @Test
    public void openedPointTogglesItsFavouriteAndItsThemeOpensThatTheme() {
        storeTodayEN("Matthew 5");
        DayActivity day = openToday();

        // Opening the summary at position 3 makes its text row at position 4 visible.
        row(day, 3).performClick(); // "1. Summary 1.1": book 1, point 1
        TextView point = row(day, 4);
        assertEquals(View.VISIBLE, point.getVisibility());
        // The point's action buttons sit beside the text in the same row; child 0 toggles the
        // favourite.
        LinearLayout actions = ((View) point.getParent()).findViewById(R.id.linearLayout2);
        actions.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, helper.NumEntries("favorites", "ID", "1.P1_EN.1"));
        assertEquals("P1_EN", helper.GetFavorites("favorites", "ID").get(0).getBookname());

        actions = ((View) row(day, 4).getParent()).findViewById(R.id.linearLayout2);
        // A second tap on the same button removes the favourite, which leaves the table empty.
        actions.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, helper.NumEntriesOnly("favorites"));

        Button theme = (Button) actions.getChildAt(2);
        assertEquals("1. Theme one EN", theme.getText().toString());
        theme.performClick();
        assertTrue(AppHost.next(day) instanceof ThemeByBookActivity);
        GlobalClass global = (GlobalClass) AppHost.app();
        // The theme button records the point's theme, Theme mode and FromDay "Y", while the main
        // screen's book button sets FromDay to "N".
        assertEquals("1", global.getThemeSelected());
        assertEquals("Theme", global.getSearchBy());
        assertEquals("Y", global.getFromDay());
    }

    @Test
    public void shareSendsTheText() {
        storeTodayEN("Matthew 5");
        DayActivity day = openToday();

        day.findViewById(R.id.share_icon).performClick();

        // Share wraps an ACTION_SEND plain-text intent in a chooser, so the test unwraps it before
        // checking the text.
        Intent chooser = shadowOf(day).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Read Today's Gospel with St. Josemaria"));
    }
}
