/*
 * Renders each ChapList entry as one coloured TextView row and turns a tap into a move to the
 * point list. getView reads the item's chapter, book id, row id, text and range, strips control
 * characters, reads the font size from UserTable row ID 1 through the SQLite helper and builds a
 * title, then styles the row either as a centred header (item id "0") or as a left-aligned entry.
 * The click listener stores the book and chapter in GlobalClass, sets search mode "Point", starts
 * ThemeByPointActivity and finishes the host. The context must be a ThemeByBookActivity whose
 * application is a GlobalClass, because both are cast.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

import java.util.ArrayList;

public class AllChapsListViewAdapter extends ArrayAdapter<ChapList> {

    Context context;
    ListView listView;
    int userFontSize;
    String UserFont;
    /**
     * row, BookShowing, item and the strings below hold only the values from the latest getView
     * call; every call overwrites them, so they never belong to one particular row.
     */
    View row;
    TextView BookShowing;
    eScrivaLiteSQLiteHelper helper;
    String ChapToShow = "";
    String ChapRange;
    String BookID = "";
    ArrayList<ChapList> _chapList;
    int fontSize;
    int thisPosition;
    ChapList item;
    String ID = "";
    String ChapText = "";
    private GlobalClass globalVariable;


    /**
     * The same ChapsList object goes to super and to _chapList, so getCount and getView read the
     * list the caller built and may change.
     */
    public AllChapsListViewAdapter(Context context, int resource, ListView listView, ArrayList<ChapList> ChapsList) {
        //Sets up the list as the list context
        super(context, resource, ChapsList);

        //Initialize the context
        this.context = context;

        //Pass in the Items
        _chapList = ChapsList;
        this.listView = listView;

        // Throws ClassCastException here if the application object is not a GlobalClass.
        globalVariable = (GlobalClass) context.getApplicationContext();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once the list contents change.
        return position;
    }

    @Override
    public int getCount() {
        return _chapList.size();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //Set the helper DB
        helper = new eScrivaLiteSQLiteHelper(getContext());

        //Get the views
        row = convertView;

        //Get the item at the position
        item = _chapList.get(position);

        //Get the names of the items
        ChapToShow = item.get_chapter();

        // ChapText must not be null, since replaceAll is called on it below; ChapRange is only
        // concatenated, so a null there shows as "null".
        BookID = item.get_bookID();
        ID = item.get_id();
        ChapText = item.get_chapText();
        ChapRange = item.get_chapRange();
        thisPosition = position;

        // Strip invisible control characters
        ChapToShow = ChapToShow.replaceAll("\\p{C}", "");
        // \p{C} is the Unicode "Other" category (control, format, private-use and unassigned
        // characters), so only visible characters reach the title.
        ChapText = ChapText.replaceAll("\\p{C}", "");

        //Load the fonts (not applied to the views)
        Typeface.createFromAsset(context.getAssets(), "fonts/firasansmedium.ttf");
        Typeface.createFromAsset(context.getAssets(), "fonts/loraitalic.ttf");
        Typeface.createFromAsset(context.getAssets(), "fonts/loraregular.ttf");

        //Inflate the view if its not already inflated
        if (row == null) {

            // A new row is inflated only when ListView has no recycled view to reuse; a recycled
            // row keeps the tag of the position it was first made for.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because ListView adds the returned row to itself.
            row = inflater.inflate(R.layout.book_for_theme_list, parent, false);

            //Set the tag to position
            row.setTag(thisPosition);
        }

        //Find the views
        BookShowing = (TextView) row.findViewById(R.id.gospelRef);

        //Set the text
        UserFont = helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");

        // Throws NumberFormatException if the stored FontSize is not an integer string; the value
        // is used in sp.
        userFontSize = Integer.parseInt(UserFont);
        BookShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);

        //Clean up the results if at the intro text
        String TitleText;
        // Title rules: chapter "3", book "2", text "Way", range "10-20" gives "3. Way -- 10-20";
        // book "7" with chapter "3" drops the range and gives "3. Way".
        if (!ChapToShow.equals("0") && !BookID.equals("7")) {
            TitleText = ChapToShow + ". " + ChapText + " -- " + ChapRange;
        } else {
            // This branch runs only when the chapter is "0" or the book is "7", so book "8" here
            // always means chapter "0".
            if (BookID.equals("8")) {
                TitleText = ChapText;
                System.out.println("This is book 8 " + TitleText);
                System.out.println("This is the text I am after " + ChapText);
            } else {
                TitleText = ChapToShow + ". " + ChapText;
            }
        }

        // Any chapter "0" ends up as the bare text, whatever the book, overriding the branches
        // above.
        if (ChapToShow.equals("0")) {
            TitleText = ChapText;
        }

        //Set the text
        BookShowing.setText(TitleText);

        // An item id of "0" marks a header row: it shows only ChapText, eight sp larger and
        // centred, e.g. a stored size of 16 becomes 24 sp.
        if (ID.equals("0")) {
            BookShowing.setText(ChapText);
            //Set the colours
            switch (BookID) {
                // Colour is chosen by BookID, using the palette AllBookListViewAdapter keys by row
                // id; an unknown id falls back to the first colour.
                case "1":
                    BookShowing.setBackgroundColor(Color.parseColor("#5AC8FA"));
                    break;
                case "2":
                    BookShowing.setBackgroundColor(Color.parseColor("#0076FF"));
                    break;
                case "3":
                    BookShowing.setBackgroundColor(Color.parseColor("#5751D9"));
                    break;
                case "4":
                    BookShowing.setBackgroundColor(Color.parseColor("#FF3B30"));
                    break;
                case "5":
                    BookShowing.setBackgroundColor(Color.parseColor("#FF9500"));
                    break;
                case "6":
                    BookShowing.setBackgroundColor(Color.parseColor("#FFCC00"));
                    break;
                case "7":
                    BookShowing.setBackgroundColor(Color.parseColor("#F851D9"));
                    break;
                case "8":
                    BookShowing.setBackgroundColor(Color.parseColor("#6B0303"));
                    break;
                default:
                    BookShowing.setBackgroundColor(Color.parseColor("#5AC8FA"));
                    break;
            }

            //Set some other look characteristics
            BookShowing.setTextColor(Color.parseColor("#FFFFFF"));

            BookShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize + 8);
            BookShowing.setGravity(Gravity.CENTER);
            BookShowing.setEnabled(true);


        } else {

            // Rows of book "8" show only ChapText here, replacing any title built above.
            System.out.println("This is the BookID " + ChapText);
            if (BookID.equals("8")) {
                BookShowing.setText(ChapText);
            }

            //Set the colours
            switch (BookID) {
                case "1":
                    BookShowing.setBackgroundColor(Color.parseColor("#5AC8FA"));
                    break;
                case "2":
                    BookShowing.setBackgroundColor(Color.parseColor("#0076FF"));
                    break;
                case "3":
                    BookShowing.setBackgroundColor(Color.parseColor("#5751D9"));
                    break;
                case "4":
                    BookShowing.setBackgroundColor(Color.parseColor("#FF3B30"));
                    break;
                case "5":
                    BookShowing.setBackgroundColor(Color.parseColor("#FF9500"));
                    break;
                case "6":
                    BookShowing.setBackgroundColor(Color.parseColor("#FFCC00"));
                    break;
                case "7":
                    BookShowing.setBackgroundColor(Color.parseColor("#F851D9"));
                    break;
                case "8":
                    BookShowing.setBackgroundColor(Color.parseColor("#6B0303"));
                    break;
                default:
                    BookShowing.setBackgroundColor(Color.parseColor("#5AC8FA"));
                    break;
            }

            //Set some other look characteristics
            BookShowing.setTextColor(Color.parseColor("#FFFFFF"));

            // Size and gravity are reset on every normal row because a recycled view may have been
            // a header and would otherwise stay large and centred.
            BookShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
            BookShowing.setGravity(Gravity.LEFT);
            BookShowing.setEnabled(true);

        }
        // The listener is set again on every call so that a recycled view reacts for its current
        // position, captured as the final parameter.
        BookShowing.setOnClickListener(new View.OnClickListener() {
            //Overridden onClick
            @Override
            public void onClick(View v) {

                //Get the item at the position
                item = _chapList.get(position);

                //Get the Book ID
                BookID = item.get_bookID();

                // Book and chapter are read again from the list at click time, since the fields
                // may by then hold another row's values.
                ChapToShow = item.get_chapter();

                // The selection and search mode are stored before startActivity is called.
                globalVariable.setBookSelected(BookID);
                globalVariable.setChaptSelected(ChapToShow);
                globalVariable.setSearchBy("Point");

                //Call the constructor
                Intent in = new Intent(context, ThemeByPointActivity.class);
                // FLAG_ACTIVITY_NO_HISTORY keeps the started activity off the back stack once the
                // user leaves it.
                in.setFlags(in.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);

                //start the new activity
                context.startActivity(in);
                //Finish the previous Activity
                ((ThemeByBookActivity) context).finish();
                ((ThemeByBookActivity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        return row;
    }

    /**
     * ArrayAdapter has no back callback, so this runs only when called explicitly; it opens
     * MainActivity, resets the search mode and finishes the host.
     */
    public void onBackPressed() {
        // Call the constructor of the new activity
        Intent in = new Intent(context, MainActivity.class);

        //start the new activity
        context.startActivity(in);
        // Resets the search mode to "Book" after the chapter and point flow.
        globalVariable.setSearchBy("Book");

        //Finish the previous Activity
        ((ThemeByBookActivity) context).finish();

    }
}
