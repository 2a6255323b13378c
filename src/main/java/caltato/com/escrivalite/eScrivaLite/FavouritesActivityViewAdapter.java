/*
 * Renders each favourite entry as a list row whose look depends on whether it is a book header or
 * a point, and lets a tap expand one point in place. getView reads the user's language and font
 * size from the UserTable row with ID 1, fills a point_theme row and colours its header by book
 * ID. Tapping a header switches the adapter-wide ViewType to "Point", stores the tapped point and
 * book in the GlobalClass application object and refreshes the list. On that redraw only the row
 * matching both values shows its text and a delete button. ViewType, ShowingFavID and the per-row
 * string fields are shared by all rows, so each getView call overwrites them.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class FavouritesActivityViewAdapter extends ArrayAdapter<FavouriteItem> {
    Context context;
    LinearLayout ll;
    /**
     * Per-row working values: getView rewrites them for every position, so between calls they
     * describe only the row drawn last.
     */
    String ConversationText, FavID, BookName, BookID, PointID, Summary, text, PointToShow, UserLang, UserFont, CurrentBook, BookDesc, booktable;
    TextView PointText, bookName;
    ArrayList<FavouriteItem> _favouriteItems;
    private GlobalClass globalVariable;
    FavouriteItem item;
    View row;
    eScrivaLiteSQLiteHelper helper;
    int fontSize, userFontSize, thisPosition;
    ListView listView;
    /**
     * ViewType sets the display mode for all rows at once. "Book" shows only numbered summaries,
     * and "Point" also expands the selected point. ShowingFavID is the key of the favorites row
     * that the delete button removes; it is set when a point header is tapped.
     */
    String ViewType, ShowingFavID;
    String ThisPoint = "", thisBookName = "";

    /**
     * Starts in "Book" mode, so no point is expanded. The list view is kept so a tap can scroll to
     * the tapped row. The application context is cast to GlobalClass, so that must be the app's
     * Application class or the cast throws.
     */
    public FavouritesActivityViewAdapter(Context context, int textViewResourceId, ListView lv, ArrayList<FavouriteItem> favouriteItems) {
        super(context, textViewResourceId, favouriteItems);
        this.context = context;
        this._favouriteItems = favouriteItems;
        this.listView = lv;
        this.ViewType = "Book";
        this.globalVariable = (GlobalClass) this.context.getApplicationContext();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        helper = new eScrivaLiteSQLiteHelper(this.getContext());
        row = convertView;
        item = _favouriteItems.get(position);
        FavID = item.getFavID();
        BookName = item.getBookName();
        BookID = item.getBookID();
        PointID = item.getPoint();
        Summary = item.getSummary();
        text = item.getPointText();
        BookDesc = item.getbookDesc();

        // Reads the Language column of the UserTable row whose ID is 1; the switch below needs a
        // non-null value, because switching on a null String throws a NullPointerException.
        UserLang = helper.getColumnFromTable("UserTable", "ID", "1", "Language");

        // Map the user's language to the matching book table
        switch (UserLang) {
            case "EN":
            case "GB":
                booktable = "BOOK_EN";
                break;
            case "HU":
                booktable = "BOOK_HU";
                break;
            case "ES":
            case "SP":
                booktable = "BOOK_ES";
                break;
            case "FR":
                booktable = "BOOK_FR";
                break;
            case "DE":
                booktable = "BOOK_DE";
                break;
            case "CA":
                booktable = "BOOK_CA";
                break;
            case "NL":
                booktable = "BOOK_NL";
                break;
            case "PT":
                booktable = "BOOK_PT";
                break;
            case "IT":
                booktable = "BOOK_IT";
                break;
            case "PL":
                booktable = "BOOK_PL";
                break;
            // Any code not listed above, for example "RU", falls back to the English table.
            default:
                booktable = "BOOK_EN";
                break;
        }

        // Uses contains rather than equals, so any book ID with a 6 in it, such as "16", takes
        // this branch.
        if (BookID.contains("6")) {
            ConversationText = item.getPointText().replaceAll("\\s{2,}", "\n\n");
            ConversationText = item.getPointText().replaceAll("\\p{C}", "");
        }
        else {
            if (!PointID.contains("0")) {
                ConversationText = text.trim();
            }
        }

        // Point number and trimmed text, e.g. point "12" with text " Be calm " becomes "12. Be
        // calm"; this is the string shown when the row is expanded.
        PointToShow = PointID + ". " + item.getPointText().trim();
        // \p{C} strips control and invisible format characters from the summary before it becomes
        // the header label.
        Summary = Summary.replaceAll("\\p{C}", "");

        Typeface firaSansMedium = Typeface.createFromAsset(context.getAssets(), "fonts/firasansmedium.ttf");
        Typeface loraItalic = Typeface.createFromAsset(context.getAssets(), "fonts/loraitalic.ttf");
        Typeface loraRegular = Typeface.createFromAsset(context.getAssets(), "fonts/loraregular.ttf");
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenSize = context.getResources().getConfiguration().screenLayout;
        int density = metrics.densityDpi;


        // A recycled row keeps its earlier inflated layout; only a null convertView is inflated
        // here.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.point_theme, parent, false);
            row.setTag(thisPosition);
        }

         ll = (LinearLayout) row.findViewById(R.id.linearLayout3);
        // Hidden by default so that a recycled row which was expanded before does not keep showing
        // its delete button.
        ll.setVisibility(View.GONE);

        // The screen-size bucket picks a base size: large 70, normal 60, small 50, xlarge 80, and
        // anything else 40.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            fontSize = 70;
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            fontSize = 60;
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            fontSize = 50;
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            fontSize = 80;
        } else {
            fontSize = 40;
        }

        UserFont = helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");
        // parseInt throws NumberFormatException if the stored FontSize is not a whole number; the
        // value is used as the sp size of header and point text.
        userFontSize = Integer.parseInt(UserFont);

        bookName = (TextView) row.findViewById(R.id.gospelRef);
        PointText = (TextView) row.findViewById(R.id.pointRf);
        PointText.setTextIsSelectable(true);


        String BookDescCaps = BookDesc.toUpperCase();


        System.out.println("This is the info "+ViewType +" - "+PointID+" - "+globalVariable.getPointSelected() + " - "+BookID+" - "+globalVariable.getBookSelected());

        // Point "0" marks a book header entry: it shows only the book description, centred on
        // green, and never expands.
        if (PointID.equals("0")) {
                PointText.setVisibility(View.GONE);
                bookName.setText(BookDesc);
                bookName.setTextSize(userFontSize);
                bookName.setTextColor(Color.WHITE);
                bookName.setGravity(Gravity.CENTER);
                bookName.setBackgroundColor(Color.parseColor("#54BD56"));
                ll.setVisibility(View.GONE);

            } else {


                // In Book mode every point row collapses to "number. summary", including the one
                // selected last.
                if (ViewType.equals("Book")) {
                    PointText.setVisibility(View.GONE);
                    bookName.setText(PointID + ". " + Summary);
                    bookName.setGravity(Gravity.LEFT);
                    ll.setVisibility(View.GONE);
                }
                else if(ViewType.equals("Point") && PointID.equals(globalVariable.getPointSelected()) && BookID.equals(globalVariable.getBookSelected())){
                    PointText.setVisibility(View.VISIBLE);
                    PointText.setText(PointToShow);
                    PointText.setTextColor(Color.BLACK);
                    PointText.setTypeface(loraItalic);
                    PointText.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                    PointText.setTextIsSelectable(true);
                    PointText.setBackgroundColor(Color.parseColor("#F7F7F7"));
                    bookName.setText(BookDescCaps);
                    bookName.setGravity(Gravity.CENTER);
                    ll.setVisibility(View.VISIBLE);
                    // Cleared first because a recycled row may already hold a delete button, which
                    // would otherwise be added a second time.
                    ll.removeAllViews();
                    final ImageButton deleteBtn = new ImageButton(context);
                    deleteBtn.setImageResource(R.drawable.delete_forever);
                    deleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("I have deleted "+ShowingFavID);
                            // Deletes the favorites row whose ID equals ShowingFavID, which the
                            // header click builds as book ID, book name and point joined by dots,
                            // e.g. "2.BookA.45". It then drops the entry at this position and
                            // redraws the list.
                            helper.DeleteRow("favorites", "ID", ShowingFavID);
                            _favouriteItems.remove(_favouriteItems.get(position));
                            notifyDataSetChanged();

                        }
                    });

                    ll.setBackgroundColor(Color.parseColor("#F7F7F7"));
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setPadding(30,0,30,0);
                    deleteBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    deleteBtn.setPadding(30,10,30,10);
                    deleteBtn.setBackgroundColor(Color.parseColor("#F7F7F7"));
                    ll.addView(deleteBtn);

                }else {
                    PointText.setVisibility(View.GONE);
                    bookName.setText(PointID + ". " + Summary);
                    bookName.setGravity(Gravity.LEFT);
                    ll.setVisibility(View.GONE);
                }
            }

            // The header colour is chosen by exact book ID. An ID outside "0" to "8" keeps
            // whatever colours the layout or the recycled row already had.
            if (BookID != null) {


                if (BookID.equals("1")) {
                    bookName.setBackgroundColor(Color.parseColor("#5AC8FA"));
                    bookName.setTextColor(Color.parseColor("#FFFFFF"));
                    bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                    bookName.setEnabled(true);
                } else if (BookID.equals("2")) {
                    bookName.setBackgroundColor(Color.parseColor("#0076FF"));
                    bookName.setTextColor(Color.parseColor("#FFFFFF"));
                    bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                    bookName.setEnabled(true);
                } else if (BookID.equals("3")) {
                    bookName.setBackgroundColor(Color.parseColor("#5751D9"));
                    bookName.setTextColor(Color.parseColor("#FFFFFF"));
                    bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                    bookName.setEnabled(true);
                } else if (BookID.equals("4")) {
                    bookName.setBackgroundColor(Color.parseColor("#FF3B30"));
                    bookName.setTextColor(Color.parseColor("#FFFFFF"));
                    bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                    bookName.setEnabled(true);
                } else if (BookID.equals("5")) {
                    bookName.setBackgroundColor(Color.parseColor("#FF9500"));
                    bookName.setTextColor(Color.parseColor("#FFFFFF"));
                    bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                    bookName.setEnabled(true);
                } else if (BookID.equals("6")) {
                    bookName.setBackgroundColor(Color.parseColor("#FFCC00"));
                    bookName.setTextColor(Color.parseColor("#FFFFFF"));
                    bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                    bookName.setEnabled(true);
                    System.out.println("It is this point number " + PointID);
                    // Integer.valueOf throws on a non-numeric point ID; the number limits the
                    // bolding below to points numbered up to 112.
                    Integer pointNumber = Integer.valueOf(PointID);

                    // Bold the question part of a conversation point
                    if (PointToShow.contains("\n\n") && PointToShow.contains("?") && pointNumber <= 112) {

                        SpannableStringBuilder spanStr = new SpannableStringBuilder(PointToShow);
                        // Bolds from the start, point number included, up to the first blank line,
                        // e.g. "3. Why pray?\n\nBecause..." bolds "3. Why pray?".
                        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, PointToShow.indexOf("\n\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        PointText.setText(spanStr);
                    }
                } else if (BookID.equals("7")) {

                    bookName.setBackgroundColor(Color.parseColor("#F851D9"));
                    bookName.setTextColor(Color.parseColor("#FFFFFF"));
                    bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                    bookName.setEnabled(true);
                } else if (BookID.equals("8")) {
                    bookName.setBackgroundColor(Color.parseColor("#6B0303"));
                    bookName.setTextColor(Color.parseColor("#FFFFFF"));
                    bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
                    bookName.setEnabled(true);
                } else if (BookID.equals("0")) {
                    bookName.setBackgroundColor(Color.parseColor("#54BD56"));
                    bookName.setTextColor(Color.parseColor("#FFFFFF"));
                    // The book header is drawn 2 sp larger and disabled. Each other listed book
                    // re-enables the view because a recycled row may have been disabled here
                    // before.
                    bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize + 2);
                    bookName.setGravity(Gravity.CENTER);
                    bookName.setTypeface(firaSansMedium);
                    bookName.setEnabled(false);

                }


            // The listener is attached only when BookID is non-null; it reads the entry at tap
            // time because the shared fields then hold whichever row was drawn last.
            bookName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    item = _favouriteItems.get(position);
                    BookID = item.getBookID();
                    ThisPoint = item.getPoint();
                    thisBookName = item.getBookName();


                    // Tapping a book header sets every row back to summary mode.
                    if (BookID.equals("0")) {
                        ViewType = "Book";
                        System.out.println("Clicked on Gospel Ref ");
                        notifyDataSetChanged();

                    } else if (!ThisPoint.equals("0")) {
                        ViewType = "Point";
                        ShowingFavID = BookID +"."+ thisBookName + "." + ThisPoint;

                        item = _favouriteItems.get(position);

                        globalVariable.setPointSelected(ThisPoint);
                        globalVariable.setBookSelected(BookID);

                        notifyDataSetChanged();

                        System.out.println("This is the text "+ thisBookName);
                    }
                    System.out.println("I have clicked on Point "+ThisPoint);
                    // Scrolls so that the tapped row, which may now be taller, comes into view.
                    listView.smoothScrollToPosition(position);
                    notifyDataSetChanged();
                }
            });
        }


        return row;

    }

    /**
     * Logs each refresh, then lets ArrayAdapter notify the ListView, which calls getView again for
     * the visible rows.
     */
    @Override
    public void notifyDataSetChanged() {
            System.out.println("called the notify adapter");
        super.notifyDataSetChanged();
    }

}
