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

/**
 * Adapter that shows one row per BookList entry. A tap stores the entry's _id in GlobalClass and
 * opens the next screen according to the current search mode.
 */
public class AllBookListViewAdapter extends ArrayAdapter<BookList> {

    Context context;
    ListView listView;
    int userFontSize;
    String UserFont;
    View row;
    TextView BookShowing;
    eScrivaLiteSQLiteHelper helper;
    String TextToShow = "";
    String BookID = "";
    ArrayList<BookList> _bookList;
    int fontSize;
    int thisPosition;
    BookList item;
    String ID = "";
    private GlobalClass globalVariable;


    public AllBookListViewAdapter(Context context, int resource, ListView listView, ArrayList<BookList> BooksList) {
        //Sets up the list as the list context
        super(context, resource, BooksList);

        //Initialize the context
        this.context = context;

        //Pass in the Items
        _bookList = BooksList;
        this.listView = listView;

        // The application context is cast to GlobalClass, so the app must declare GlobalClass as
        // its Application, or this throws ClassCastException.
        globalVariable = (GlobalClass) context.getApplicationContext();
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are list positions, not book IDs.
        return position;
    }

    @Override
    public int getCount() {
        // The count comes from the list passed in, so later edits to that list show only after
        // notifyDataSetChanged.
        return _bookList.size();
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
        item = _bookList.get(position);

        //Get the names of the items
        TextToShow = item.get_bookName();

        BookID = item.get_bookID();
        // ID, not BookID, picks the row colour below.
        ID = item.get_id();
        thisPosition = position;

        // Strip invisible control characters
        TextToShow = TextToShow.replaceAll("\\p{C}", "");

        //Load the fonts (not applied to the views)
        Typeface.createFromAsset(context.getAssets(), "fonts/firasansmedium.ttf");
        Typeface.createFromAsset(context.getAssets(), "fonts/loraitalic.ttf");
        Typeface.createFromAsset(context.getAssets(), "fonts/loraregular.ttf");

        //Inflate the view if its not already inflated
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the ListView adds the returned row itself.
            row = inflater.inflate(R.layout.book_for_theme_list, parent, false);

            //Set the tag to position
            row.setTag(thisPosition);
        }

        //Find the views
        BookShowing = (TextView) row.findViewById(R.id.gospelRef);

        //Set the text
        UserFont = helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");

        // FontSize is stored as text in UserTable row "1". A null or non-numeric value makes
        // parseInt throw, and the row is not drawn.
        userFontSize = Integer.parseInt(UserFont);
        BookShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);

        // Book names are always shown upper-cased.
        String TitleText = TextToShow.toUpperCase();
        //Set the text
        BookShowing.setText(TitleText);

        //Set the colours
        switch (ID) {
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

        BookShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
        BookShowing.setGravity(Gravity.LEFT);
        BookShowing.setEnabled(true);

        //Set the onClickListener for each row
        BookShowing.setOnClickListener(new View.OnClickListener() {
            //Overridden onClick
            @Override
            public void onClick(View v) {

                //Get the item at the position
                item = _bookList.get(position);

                //Get the Book ID
                BookID = item.get_id();

                // Stores the row's _id, not get_bookID().
                globalVariable.setBookSelected(BookID);
                //Start the next activity depending on the search mode
                if (globalVariable.getSearchBy().equals("Theme")) {
                    //Call the constructor
                    Intent in = new Intent(context, ThemeByPointActivity.class);

                    //start the new activity
                    context.startActivity(in);

                    //Finish the previous Activity
                    ((ThemeByBookActivity) context).finish();

                    ((ThemeByBookActivity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
                }
                if (globalVariable.getSearchBy().equals("Book")) {
                    // The mode becomes "Chapter" before ThemeByBookActivity starts again. In any
                    // mode other than "Theme" or "Book" a tap does nothing.
                    globalVariable.setSearchBy("Chapter");
                    Intent in = new Intent(context, ThemeByBookActivity.class);

                    //start the new activity
                    context.startActivity(in);

                    //Finish the previous Activity
                    ((ThemeByBookActivity) context).finish();

                    ((ThemeByBookActivity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        });

        return row;
    }


    /**
     * ArrayAdapter has no onBackPressed, so this runs only when called directly. The context must
     * be a ThemeByBookActivity.
     */
    public void onBackPressed() {
        // Call the constructor of the new activity
        Intent in = new Intent(context, MainActivity.class);

        //start the new activity
        context.startActivity(in);

        //Finish the previous Activity
        ((ThemeByBookActivity) context).finish();

    }
}
