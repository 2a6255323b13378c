/*
 * Builds the rows of a list of points grouped under themes. Each row shows its point number and
 * summary in a band coloured by book ID, and header rows (point "0") show the upper-cased theme
 * and book name instead. getView reads the user's language and font size through the SQLite
 * helper, picks the matching book table, and decides for each row whether to draw it collapsed or
 * expanded. Tapping a band stores that point in the shared GlobalClass, switches the adapter-wide
 * ViewType to "Point" and redraws the list, so the row whose number matches expands to show its
 * full text plus favourite and bookmark buttons backed by database rows. Tapping a header switches
 * back to "Book", which collapses every row.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

import java.util.ArrayList;

/**
 * Most fields are overwritten on every getView call, so between calls they hold the values of the
 * last row drawn, not of any particular row.
 */
public class ThemeByPointViewAdapter extends ArrayAdapter<PointItem> {
    Context context;
    View row;
    TextView PointText, bookName;
    LinearLayout ll;
    String PointToShow, BookToShow = "", Theme, PointNum, thisType = "";
    String bookid = "1";
    /**
     * Point ID of the last tapped band; it stays empty until the first tap and becomes the last
     * part of the favourite and bookmark IDs built for the expanded row.
     */
    String  thisPoint = "";
    /**
     * Display mode shared by all rows: "Book" draws every row collapsed, and "Point" expands only
     * the row whose number equals the globally selected point.
     */
    String ViewType = "";
    String thisBookName = "";
    int thisPosition;
    PointItem item;
    ArrayList<PointItem> _pointItems;
    ListView listView;
    private GlobalClass globalVariable;
    String ConversationText, Summary;
    eScrivaLiteSQLiteHelper helper;
    String UserLang, booktable,UserFont, bookname;
    int fontSize,userFontSize;

    public ThemeByPointViewAdapter(Context context, int layoutResourceId,  ListView listView,
                                   ArrayList<PointItem> items) {
        super(context, layoutResourceId, items);
        this.context = context;
        this._pointItems = items;
        this.listView = listView;
        // The application context is cast to GlobalClass, so construction throws
        // ClassCastException if the application is of another type.
        globalVariable = (GlobalClass) context.getApplicationContext();
        // The list starts with every row collapsed.
        ViewType= "Book";
        System.out.println("I am on CustomListViewAdapter in ToDos " + _pointItems.toString());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new helper is built on every call, and the click listeners created below use whichever
        // helper this field holds when they run.
        helper = new eScrivaLiteSQLiteHelper(getContext());
        row = convertView;
        item = _pointItems.get(position);
        BookToShow = item.get_bookName();
        bookid = item.get_bookID();
        PointNum = item.get_pointID();
        Theme = item.get_themeName();
        Summary = item.get_summaryText();
        // The language code comes from the row with ID 1 in UserTable and chooses the book table
        // used for the favourite and bookmark lookups.
        UserLang= helper.getColumnFromTable("UserTable", "ID", "1", "Language");

// Defaults the from-day flag to "N" when it has not been set.
        if (globalVariable.getFromDay()== null)
        {
            globalVariable.setFromDay("N");
        }

        // Each code maps to its own table, with aliases: "GB" maps to BOOK_EN and "SP" to BOOK_ES,
        // and any unlisted code, such as "RU", also falls back to BOOK_EN; a null code throws
        // NullPointerException in the string switch.
        switch (UserLang)
        {
            case "EN":
                booktable= "BOOK_EN";
                break;
            case "ES":
                booktable= "BOOK_ES";
                break;
            case "DE":
                booktable= "BOOK_DE";
                break;
            case "PT":
                booktable= "BOOK_PT";
                break;
            case "FR":
                booktable= "BOOK_FR";
                break;
            case "IT":
                booktable= "BOOK_IT";
                break;
            case "PL":
                booktable= "BOOK_PL";
                break;
            case "NL":
                booktable= "BOOK_NL";
                break;
            case "GB":
                booktable= "BOOK_EN";
                break;
            case "SP":
                booktable= "BOOK_ES";
                break;
            case "HU":
                booktable= "BOOK_HU";
                break;
            case "CA":
                booktable= "BOOK_CA";
                break;
            default:
                booktable= "BOOK_EN";
                break;

        }

// For book ID 6 the point text is cleaned of whitespace runs and control characters

if(bookid.contains("6"))
{
    ConversationText = item.get_pointText().replaceAll("\\s{2,}", "\n\n");
    ConversationText = item.get_pointText().replaceAll("\\p{C}", "");
}
else
{
    ConversationText = item.get_pointText().trim();
}

        // Point number and trimmed text are joined, so point "12" with text " Hello " gives "12.
        // Hello".
        PointToShow = PointNum + ". " + item.get_pointText().trim();
        // Removes Unicode "Other" category characters (control, format and similar) from the
        // summary before it is shown in the band.
        Summary = Summary.replaceAll("\\p{C}", "");
        // Fonts are loaded from assets on each call: the medium sans face styles book-0 bands, and
        // the italic face styles the expanded point text.
        final Typeface firaSansMedium = Typeface.createFromAsset(context.getAssets(), "fonts/firasansmedium.ttf");
        final Typeface loraItalic = Typeface.createFromAsset(context.getAssets(), "fonts/loraitalic.ttf");
        Typeface.createFromAsset(context.getAssets(), "fonts/loraregular.ttf");
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenSize = context.getResources().getConfiguration().screenLayout;
        int screenSizeDpi = metrics.densityDpi;


        // A layout is inflated only when there is no recycled view, so everything below must reset
        // visibility and text, because a reused row keeps its earlier state.
        if (row == null) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.point_theme, parent, false);

            row.setTag(thisPosition);
        }


              ll = (LinearLayout) row.findViewById(R.id.linearLayout3);
              ll.setVisibility(View.GONE);
              // The screen size class picks a value: small 50, normal 60, large 70, xlarge 80, and
              // any other class 40.
              if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
              {
                  fontSize = 70;
              }

              else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
              {
                  fontSize = 60;
              }
              else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
              {
                  fontSize = 50;
              }
              else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
              {
                  fontSize = 80;
              }
              else {
                  fontSize = 40;
              }


        UserFont= helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");
        // The font size is read as a plain integer in sp from UserTable; a non-numeric value
        // throws NumberFormatException here.
        userFontSize = Integer.parseInt(UserFont);
        bookName= (TextView)row.findViewById(R.id.gospelRef);

        PointText= (TextView)row.findViewById(R.id.pointRf);
        PointText.setTextIsSelectable(true);
        String upperTheme = Theme.toUpperCase();
        String upperBook= BookToShow.toUpperCase();

        // Point "0" marks a header row, which shows the theme and book centred and never expands.
        if (PointNum.equals("0")){
            PointText.setVisibility(View.GONE);
                bookName.setText(upperTheme +"\n" +upperBook);
                bookName.setGravity(Gravity.CENTER);
                ll.setVisibility(View.GONE);

        }else if (ViewType.equals("Book"))
            {
                // In Book mode each row collapses to "number. summary" in the band, with its text
                // and buttons hidden.
                PointText.setVisibility(View.GONE);
                bookName.setText(PointNum + ". " +Summary);
                bookName.setGravity(Gravity.LEFT);
                ll.setVisibility(View.GONE);


            }else if(ViewType.equals("Point")&& (PointNum.equals(globalVariable.getPointSelected())))
            {   PointText.setVisibility(View.VISIBLE);

                // Only the row matching the globally selected point in Point mode reaches this
                // branch, and it shows the full italic text in the user's font size.
                PointText.setText(PointToShow);
                PointText.setTextColor(Color.BLACK);
                PointText.setTypeface(loraItalic);
                PointText.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                PointText.setTextIsSelectable(true);
                PointText.setBackgroundColor(Color.parseColor("#F7F7F7"));
                bookName.setText(upperTheme +"\n" +upperBook);
                bookName.setGravity(Gravity.CENTER);
                // The button strip is shown and then emptied before new buttons are added, because
                // a recycled row may still hold buttons from an earlier expansion.
                ll.setVisibility(View.VISIBLE);
/*
* Favourites button */

                            ll.removeAllViews();
                            final ImageButton favsBtn = new ImageButton(context);
                            // Reads the Book_ID column of this book's row in the language table;
                            // it forms the middle part of both IDs below.
                            bookname =helper.getColumnFromTable(booktable, "ID", bookid,"Book_ID");
                            // The favourite ID has the form book.Book_ID.point; for book 2 and
                            // tapped point 15 it is "2.<Book_ID value>.15".
                            final String FavsID = bookid+"."+bookname+"."+thisPoint;
                            // The count is taken when the row is drawn, and the button icon
                            // reflects whether a favourites row with this ID exists.
                            final int favsnum=helper.NumEntries("favorites", "ID", FavsID);
                            if (favsnum > 0) {
                                favsBtn.setImageResource(R.drawable.favorite);
                            } else
                                {
                                favsBtn.setImageResource(R.drawable.favorite_border);
                            }
                            favsBtn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The toggle relies on the count taken at draw time;
                                                            // notifyDataSetChanged redraws the list, which
                                                            // counts again, so the next tap toggles the right
                                                            // way.
                                                            if (favsnum > 0) {
                                                                helper.DeleteRow("favorites", "ID",FavsID);
                                                                favsBtn.setImageResource(R.drawable.favorite_border);
                                                                System.out.println("Deleted");
                                                                notifyDataSetChanged();
                                                            } else {
                                                                helper.AddFavorites("favorites",FavsID,bookname,thisPoint);
                                                                favsBtn.setImageResource(R.drawable.favorite);
                                                                System.out.println("Added");
                                                                notifyDataSetChanged();

                                                            }

                                                        }
                                                    });
/* Bookmark button */
                  final ImageButton boookMksBtn = new ImageButton(context);
                final String bookMakID = bookid+"."+bookname+"."+thisPoint;
                // Bookmarks use the same book.Book_ID.point ID and the same count-then-toggle
                // pattern as favourites, but in the bookmarks table.
                final int bookmksnum =helper.NumEntries("bookmarks", "ID", bookMakID);

                if (bookmksnum > 0) {
                    boookMksBtn.setImageResource(R.drawable.bookmark_filled);
                } else
                    {
                    boookMksBtn.setImageResource(R.drawable.bookmark_border);
                }

                boookMksBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bookmksnum > 0) {
                            helper.DeleteRow("bookmarks", "ID",bookMakID);
                            boookMksBtn.setImageResource(R.drawable.bookmark_border);
                            System.out.println("Deleted");
                            notifyDataSetChanged();
                        } else {
                            // Maps the GB and SP language codes to EN and ES
                            String newBookLang = UserLang;
                            if(UserLang.equals("GB")){ newBookLang = "EN"; }
                            if (UserLang.equals("SP")){ newBookLang = "ES"; }

                            // The stored language is the normalised code, so a GB or SP user's
                            // bookmark records EN or ES with the book ID.
                            helper.AddBookMarks("bookmarks",bookMakID,bookname,thisPoint,newBookLang,bookid);
                            boookMksBtn.setImageResource(R.drawable.bookmark_filled);
                            System.out.println("Added");
                            notifyDataSetChanged();
                        }

                    }
                });

                 // Both buttons sit side by side on the same light background as the expanded
                 // text, so the strip reads as one block.
                 ll.setBackgroundColor(Color.parseColor("#F7F7F7"));
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setPadding(30,0,30,0);
                favsBtn.setLayoutParams(new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                favsBtn.setPadding(30, 10, 30, 10);
                favsBtn.setBackgroundColor(Color.parseColor("#F7F7F7"));
                boookMksBtn.setLayoutParams(new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                boookMksBtn.setPadding(30, 10, 30, 10);
                boookMksBtn.setBackgroundColor(Color.parseColor("#F7F7F7"));
                ll.addView(favsBtn);
                ll.addView(boookMksBtn);
            }
                else {
                // In Point mode every row other than the selected one is drawn collapsed, like in
                // Book mode.
                PointText.setVisibility(View.GONE);
                bookName.setText(PointNum + ". " + Summary);
                bookName.setGravity(Gravity.LEFT);
                ll.setVisibility(View.GONE);
            }

        if(bookid != null)
        {
            // Book IDs 1 to 8 each get their own band colour with white text in the user's font
            // size; ID 0 is styled separately below, and any other ID keeps the colours of the
            // recycled view.
            if(bookid.equals("1"))
            {
                bookName.setBackgroundColor(Color.parseColor("#5AC8FA"));
                bookName.setTextColor(Color.parseColor("#FFFFFF"));
                bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                bookName.setEnabled(true);
            }

            else if (bookid.equals("2"))
            {
                bookName.setBackgroundColor(Color.parseColor("#0076FF"));
                bookName.setTextColor(Color.parseColor("#FFFFFF"));
                bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                bookName.setEnabled(true);
            }
            else if (bookid.equals("3"))
            {
                bookName.setBackgroundColor(Color.parseColor("#5751D9"));
                bookName.setTextColor(Color.parseColor("#FFFFFF"));
                bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                bookName.setEnabled(true);
            }
            else if (bookid.equals("4"))
            {
                bookName.setBackgroundColor(Color.parseColor("#FF3B30"));
                bookName.setTextColor(Color.parseColor("#FFFFFF"));
                bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                bookName.setEnabled(true);
            }
            else if (bookid.equals("5"))
            {
                bookName.setBackgroundColor(Color.parseColor("#FF9500"));
                bookName.setTextColor(Color.parseColor("#FFFFFF"));
                bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                bookName.setEnabled(true);
            }

            else if (bookid.equals("6"))
            {
                bookName.setBackgroundColor(Color.parseColor("#FFCC00"));
                bookName.setTextColor(Color.parseColor("#FFFFFF"));
                bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                bookName.setEnabled(true);
                System.out.println("It is this point number "+ PointNum);
                // The point number must be numeric here, or Integer.valueOf throws
                // NumberFormatException.
                Integer newPNum = Integer.valueOf(PointNum);
                // Bolds the question part before the first blank line
                if (PointToShow.contains("\n\n")&&PointToShow.contains("?")&&newPNum<=112){
                    SpannableStringBuilder builder = new SpannableStringBuilder(PointToShow);

                    // The bold span runs from the start to just before the first blank line, so
                    // "3. Why?\n\nBecause" bolds "3. Why?"; it replaces the plain text set earlier
                    // on the same view.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, PointToShow.indexOf("\n\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    PointText.setText(builder);
                }
            }

            else if (bookid.equals("7"))
            {
                bookName.setBackgroundColor(Color.parseColor("#F851D9"));
                bookName.setTextColor(Color.parseColor("#FFFFFF"));
                bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                bookName.setEnabled(true);
            }

            else if (bookid.equals("8"))
            {
                bookName.setBackgroundColor(Color.parseColor("#6B0303"));
                bookName.setTextColor(Color.parseColor("#FFFFFF"));
                bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                bookName.setEnabled(true);
            }
/*
Sets the colour and text style of rows with book ID 0 */
            else if (bookid.equals("0"))
            {
                bookName.setBackgroundColor(Color.parseColor("#54BD56"));
                bookName.setTextColor(Color.parseColor("#FFFFFF"));
                bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize+2);
                bookName.setGravity(Gravity.CENTER);
                bookName.setTypeface(firaSansMedium);
                // Disabling the band keeps the click listener set below from firing, so book-0
                // rows never change the view mode.
                bookName.setEnabled(false);
            }
            // Each listener captures its row's position, so the tapped row is found again even
            // after the fields have moved on to other rows.
            bookName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The item is read again by position because by the time of the tap the shared
                    // fields hold the last row drawn.
                    item = _pointItems.get(position);
                    bookid = item.get_bookID();
                    thisPoint = item.get_pointID();
                    thisBookName = item.get_bookName();

                    // Tapping a header returns to Book mode; the redraw collapses any expanded
                    // row.
                    if(thisPoint.equals("0"))
                        {
                            ViewType = "Book";
                            System.out.println("Clicked on Gospel Ref "+thisType);
                            notifyDataSetChanged();
                        }
                      else if(!thisPoint.equals("0")){
                                // Storing the point globally before the redraw lets getView match
                                // exactly one row to expand.
                                ViewType= "Point";
                                globalVariable.setPointSelected(thisPoint);
                                notifyDataSetChanged();
                                System.out.println("This is the text "+ thisBookName);

                            }
                    System.out.println("I have clicked on Point " +thisPoint);
                    // The list scrolls to the tapped row so the newly expanded content stays in
                    // view.
                    listView.smoothScrollToPosition(position);

                }
            });
        }


        return row;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }

    /**
     * The row position doubles as its ID, so IDs are not stable if the list contents change.
     */
    @Override
    public long getItemId(int position) {
        System.out.println("This is the position in getItem" +position);
        return position;

    }

    /**
     * The count comes from the list given to the constructor, so items added to that same list
     * appear on the next redraw.
     */
    @Override
    public int getCount() {
        return _pointItems.size();
    }


}
