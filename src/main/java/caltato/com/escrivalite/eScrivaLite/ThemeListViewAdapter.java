/*
 * Shows the list of theme names as tappable rows in the user's font size. Tapping a row stores the
 * theme's ID in the shared GlobalClass and sets the search mode to "Theme" and the from-day flag
 * to "N". It then opens ThemeByBookActivity and closes the current ThemeActivity.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

import java.util.ArrayList;

public class ThemeListViewAdapter extends ArrayAdapter<ThemeItem> {


    Context context;
    View row;
    TextView ThemeShowing;
    String TextToShow, ThemeID;
    int thisPosition;
    ThemeItem item,itemID;
    ArrayList<ThemeItem> _themeItems;
    ListView listView;
    private GlobalClass globalVariable;
    eScrivaLiteSQLiteHelper helper;
    String UserFont;
    int fontSize,userFontSize;

    public ThemeListViewAdapter(Context context, int layoutResourceId,  ListView listView,
                                ArrayList<ThemeItem> items) {
        super(context, layoutResourceId, items);
        this.context = context;
        this._themeItems = items;
        this.listView = listView;
        globalVariable = (GlobalClass) context.getApplicationContext();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new helper is built on each call to read the font size from the row with ID 1 in
        // UserTable.
        helper = new eScrivaLiteSQLiteHelper(getContext());
        row = convertView;
        item = _themeItems.get(position);
        TextToShow = item.getThisTheme();
        ThemeID = item.get_themeID();
        thisPosition= position;
        Typeface.createFromAsset(context.getAssets(), "fonts/firasansmedium.ttf");
        Typeface.createFromAsset(context.getAssets(), "fonts/loraitalic.ttf");
        Typeface.createFromAsset(context.getAssets(), "fonts/loraregular.ttf");


        // A layout is inflated only when there is no recycled view; the text and listener below
        // are set every time, so reused rows show the right theme.
        if (row == null) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.theme_list, parent, false);
            row.setTag(thisPosition);
        }

        ThemeShowing = (TextView)row.findViewById(R.id.themeRef);
        UserFont= helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");
        // A non-numeric font size value throws NumberFormatException here.
        userFontSize = Integer.parseInt(UserFont);
        ThemeShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
        ThemeShowing.setText(TextToShow);

        ThemeShowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item is read again by the captured position, because the shared fields hold
                // whichever row was drawn last.
                item = _themeItems.get(position);
                ThemeID = item.get_themeID();

                // The shared values are set before the next activity starts, so that activity can
                // read them when it opens.
                globalVariable.setThemeSelected(ThemeID);

                globalVariable.setFromDay("N");

                globalVariable.setSearchBy("Theme");

                Intent intent = new Intent(context, ThemeByBookActivity.class);
                context.startActivity(intent);
                ((ThemeActivity)context).finish();
                ((ThemeActivity)context).overridePendingTransition(R.anim.enter, R.anim.exit);

            }

        });

        return row;

    }


    @Override
    public int getCount() {
        return _themeItems.size();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * The row position serves as the item ID.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
