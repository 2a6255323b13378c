/*
 * Walks the browse screens: themes to a theme's books to points, and books to chapters to points.
 * It also covers search, the bookmarks popup, the favourite and bookmark toggles, and going back.
 * Every test starts on the main screen set up in the @Before step. click, tap and back each
 * perform one action and then follow to the activity it started, so calls nest to reach deeper
 * screens. rows() reads what the list currently shows: it idles the main looper and then collects
 * the visible, non-empty texts of each laid-out row. A closed point row therefore reads as its
 * summary, and an open one as header plus text.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import caltato.com.escrivalite.AppHost;
import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

/** From the main screen through a theme or a book down to its points. */
@RunWith(RobolectricTestRunner.class)
public class ThemesAndBooksTest {

    private eScrivaLiteSQLiteHelper helper;
    /**
     * Reassigned by tests that navigate back to the main screen, so that later chapterPoints calls
     * start from the screen that is now current.
     */
    private Activity main;

    @Before
    public void installOffline() throws Exception {
        helper = AppHost.offline();
        main = AppHost.start();
    }

    /** Follows a screen to the one it starts. */
    private static Activity follow(Activity from) {
        return AppHost.next(from);
    }

    private static Activity click(Activity screen, int button) {
        screen.findViewById(button).performClick();
        return follow(screen);
    }

    private static Activity back(Activity screen) {
        // Back is followed like a click: the tests expect going back to start the screen above,
        // which next() then returns.
        screen.onBackPressed();
        return follow(screen);
    }

    /** The list rows as shown: the visible texts of each row, joined by " | ". */
    private static List<String> rows(Activity screen) {
        // Runs pending main-looper work so the list's rows are laid out before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(android.R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            // Rows with no visible text are left out, so they add no empty entries to the compared
            // lists.
            if (!texts.isEmpty()) {
                rows.add(String.join(" | ", texts));
            }
        }
        // Prints each screen's rows to the test output, which helps when an assertEquals on rows
        // fails.
        System.out.println(screen.getClass().getSimpleName() + " " + rows);
        return rows;
    }

    private static void texts(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so its descendants are skipped along
        // with it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text is taken whole. An empty TextView falls to the else-if, which is
        // false for it, so it adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the row text that starts with the given text. */
    private static TextView row(Activity screen, String text) {
        // Called only for its looper idle, so the children exist before the search below.
        rows(screen);
        ListView list = screen.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = find(list.getChildAt(i), text);
            if (found != null) {
                return (TextView) found;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static View find(View view, String text) {
        // Matching is by prefix and depth-first, and it returns the first hit. That lets "2.
        // Chapter 2.2" find the row shown as "2. Chapter 2.2 -- 3". Unlike texts(), this search
        // does not check visibility.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity tap(Activity screen, String text) {
        row(screen, text).performClick();
        return follow(screen);
    }

    private Activity chapterPoints(String book, String chapter) {
        // Main screen, then Books, then the named book, then the named chapter; it returns the
        // points screen.
        return tap(tap(click(main, R.id.byBook), book), chapter);
    }

    @Test
    public void themeThenBookShowsThePointsSummariesAndTexts() {
        Activity themes = click(main, R.id.byTheme);
        assertEquals(Arrays.asList("Theme one EN", "Theme two EN"), rows(themes));

        Activity books = tap(themes, "Theme one EN");
        assertEquals(Arrays.asList("THEME ONE EN", "BOOK ONE EN", "BOOK TWO EN"), rows(books));

        Activity points = tap(books, "BOOK ONE EN");
        assertTrue(points instanceof ThemeByPointActivity);
        // The header row joins two lines with a newline. The points start closed, each showing
        // "number. summary".
        assertEquals(Arrays.asList("THEME ONE EN\nBOOK ONE EN", "1. Summary 1.1", "2. Summary 1.2"), rows(points));
        row(points, "2. Summary 1.2").performClick();
        // Index 2 is the opened point's row. It now reads header, then " | ", then the point text,
        // in place of its summary.
        assertEquals("THEME ONE EN\nBOOK ONE EN | 2. Text of point 1.2", rows(points).get(2));
    }

    @Test
    public void bookThenChapterShowsThePointsSummariesAndTextsUnderTheChapterTitle() {
        Activity books = click(main, R.id.byBook);
        assertEquals(Arrays.asList("BOOK ONE EN", "BOOK TWO EN"), rows(books));

        Activity chapters = tap(books, "BOOK TWO EN");
        assertEquals(Arrays.asList("Book two EN", "1. Chapter 2.1 -- 1-2", "2. Chapter 2.2 -- 3"), rows(chapters));

        Activity points = tap(chapters, "1. Chapter 2.1");
        assertTrue(points instanceof ThemeByPointActivity);
        assertEquals(Arrays.asList("BOOK TWO EN\nCHAPTER 2.1", "1. Summary 2.1", "2. Summary 2.2"), rows(points));
        row(points, "1. Summary 2.1").performClick();
        assertEquals("BOOK TWO EN\nCHAPTER 2.1 | 1. Text of point 2.1", rows(points).get(1));
    }

    @Test
    public void tappingABookOrAChapterOpensItsNextScreenOnce() {
        Activity themeBooks = tap(click(main, R.id.byTheme), "Theme one EN");
        row(themeBooks, "BOOK ONE EN").performClick();
        // After next() has followed the started screen, getNextStartedActivity returning null
        // shows the single tap started no second screen.
        assertTrue(AppHost.next(themeBooks) instanceof ThemeByPointActivity);
        assertNull(shadowOf(themeBooks).getNextStartedActivity());

        Activity allBooks = click(main, R.id.byBook);
        row(allBooks, "BOOK TWO EN").performClick();
        Activity chapters = AppHost.next(allBooks);
        assertTrue(chapters instanceof ThemeByBookActivity);
        assertNull(shadowOf(allBooks).getNextStartedActivity());

        row(chapters, "2. Chapter 2.2").performClick();
        assertTrue(AppHost.next(chapters) instanceof ThemeByPointActivity);
        assertNull(shadowOf(chapters).getNextStartedActivity());
    }

    @Test
    public void tappingTheHeaderFoldsTheOpenPointBackToItsSummary() {
        Activity points = tap(tap(click(main, R.id.byTheme), "Theme one EN"), "BOOK ONE EN");
        row(points, "2. Summary 1.2").performClick();
        // Tapping the header of the open row closes it, giving back exactly the list of closed
        // summaries.
        row(points, "THEME ONE EN").performClick();
        assertEquals(Arrays.asList("THEME ONE EN\nBOOK ONE EN", "1. Summary 1.1", "2. Summary 1.2"), rows(points));
    }

    @Test
    public void searchShowsTheMatchingThemesAndNoneWhenNothingMatches() {
        Activity themes = click(main, R.id.byTheme);
        EditText search = themes.findViewById(R.id.inputSearch);

        // "TWO" is expected to match "Theme two EN", so matching ignores case.
        search.setText("TWO");
        assertEquals(Arrays.asList("Theme two EN"), rows(themes));
        search.setText("nothing like it");
        // With no match the list shows no rows, not even one with empty text.
        assertEquals(Arrays.asList(), rows(themes));
        search.setText("");
        assertEquals(Arrays.asList("Theme one EN", "Theme two EN"), rows(themes));
    }

    @Test
    public void bookmarksPopupListsThatBookAndLanguageAndOpensTheChosenPointsChapter() {
        // Of these four bookmarks, only the two with table P1_EN, language EN and book 1 belong to
        // the book opened below. The P2_EN and FR bookmarks must not appear.
        helper.AddBookMarks("bookmarks", "1.P1_EN.1", "P1_EN", "1", "EN", "1");
        helper.AddBookMarks("bookmarks", "1.P1_EN.3", "P1_EN", "3", "EN", "1");
        helper.AddBookMarks("bookmarks", "2.P2_EN.2", "P2_EN", "2", "EN", "2");
        helper.AddBookMarks("bookmarks", "1.P1_FR.2", "P1_FR", "2", "FR", "1");
        Activity chapters = tap(click(main, R.id.byBook), "BOOK ONE EN");

        View bookmarks = chapters.findViewById(R.id.bookmarks);
        // The bookmarks button is expected to be visible on this screen when the book has
        // bookmarks.
        assertEquals(View.VISIBLE, bookmarks.getVisibility());
        bookmarks.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(popup);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            titles.add(popup.getMenu().getItem(i).getTitle().toString());
        }
        // Menu titles are the bookmarked point numbers, in the order the bookmarks were added.
        assertEquals(Arrays.asList("1", "3"), titles);

        // Calls the listener directly with item 1, point 3. The opened screen shows that point's
        // chapter, 1.2, with point 3 already open.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        Activity points = follow(chapters);
        assertEquals(Arrays.asList("BOOK ONE EN\nCHAPTER 1.2", "BOOK ONE EN\nCHAPTER 1.2 | 3. Text of point 1.3"),
                rows(points));
    }

    @Test
    public void aBookmarkOtherThanTheLastOpensItsOwnChapter() {
        helper.AddBookMarks("bookmarks", "1.P1_EN.1", "P1_EN", "1", "EN", "1");
        helper.AddBookMarks("bookmarks", "1.P1_EN.3", "P1_EN", "3", "EN", "1");
        Activity chapters = tap(click(main, R.id.byBook), "BOOK ONE EN");

        chapters.findViewById(R.id.bookmarks).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Item 0 is point 1, so chapter 1.1 opens with point 1 open and point 2 still closed.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        assertEquals(Arrays.asList("BOOK ONE EN\nCHAPTER 1.1", "BOOK ONE EN\nCHAPTER 1.1 | 1. Text of point 1.1",
                "2. Summary 1.2"), rows(follow(chapters)));
    }

    @Test
    public void favouriteAndBookmarkTogglesWriteAndRemoveTheirRows() {
        Activity themePoints = tap(tap(click(main, R.id.byTheme), "Theme two EN"), "BOOK TWO EN");
        // The theme path is checked with ID "2.P2_EN.2" in book "2"; the book path below uses
        // "1.P1_EN.3" in book "1".
        toggleBoth(themePoints, "2. Summary 2.2", "2.P2_EN.2", "2");

        // Three backs go from points to books to themes to main. main is updated so chapterPoints
        // starts from the new main screen.
        main = back(back(back(themePoints)));
        toggleBoth(chapterPoints("BOOK ONE EN", "2. Chapter 1.2"), "3. Summary 1.3", "1.P1_EN.3", "1");
    }

    /** Opens the point, taps its favourite and bookmark toggles on, then off again. */
    private void toggleBoth(Activity points, String point, String id, String book) {
        row(points, point).performClick();
        // In the open point's bar, index 0 is the favourite toggle and index 1 the bookmark
        // toggle. Each toggle is checked against its table right after the click.
        toggle(points, 0);
        assertEquals(id, helper.GetFavorites("favorites", "ID").get(0).getID());
        toggle(points, 1);
        // Bookmarks are read filtered by language EN and the given book number, which is how the
        // popup selects them.
        assertEquals(id, helper.GetBookMarksForLangAndBook("bookmarks", "ID", "EN", book).get(0).getID());
        toggle(points, 0);
        assertEquals(0, helper.NumEntriesOnly("favorites"));
        toggle(points, 1);
        assertEquals(0, helper.NumEntriesOnly("bookmarks"));
    }

    private static void toggle(Activity points, int button) {
        // Re-reads rows after each earlier click so the open row, and with it the bar, is laid out
        // again.
        rows(points);
        toggles(points).getChildAt(button).performClick();
    }

    private static ViewGroup toggles(Activity points) {
        ListView list = points.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup bar = list.getChildAt(i).findViewById(R.id.linearLayout3);
            // Only the open point's bar is visible, so the first visible one found belongs to the
            // point opened in toggleBoth.
            if (bar != null && bar.getVisibility() == View.VISIBLE) {
                return bar;
            }
        }
        throw new AssertionError("no open point");
    }

    @Test
    public void backFromEachLevelReturnsToTheLevelAbove() {
        Activity themePoints = tap(tap(click(main, R.id.byTheme), "Theme one EN"), "BOOK TWO EN");
        // Back from the points of a theme's book returns to that theme's book list, not to the
        // full book list.
        Activity books = back(themePoints);
        assertEquals(Arrays.asList("THEME ONE EN", "BOOK ONE EN", "BOOK TWO EN"), rows(books));
        Activity themes = back(books);
        assertTrue(themes instanceof ThemeActivity);
        main = back(themes);
        assertTrue(main instanceof MainActivity);

        // The book path unwinds the same way: points to chapters to all books to main.
        Activity chapters = back(chapterPoints("BOOK TWO EN", "2. Chapter 2.2"));
        assertEquals(Arrays.asList("Book two EN", "1. Chapter 2.1 -- 1-2", "2. Chapter 2.2 -- 3"), rows(chapters));
        Activity allBooks = back(chapters);
        assertEquals(Arrays.asList("BOOK ONE EN", "BOOK TWO EN"), rows(allBooks));
        assertTrue(back(allBooks) instanceof MainActivity);
    }
}
