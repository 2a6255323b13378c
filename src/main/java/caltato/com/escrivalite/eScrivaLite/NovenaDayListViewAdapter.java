/*
 * Fills a ListView with one row per entry of a novena-day list: the row at position 0 shows the
 * novena name as a centred header, and each later row shows a title read from NOVENA_TITLES
 * followed by the row's day, green when a count over the novenas table is positive and otherwise
 * in the novena's colour. Every getView call opens its own SQLite helper, reads the user's font
 * size from UserTable and copies the row's values into adapter fields before binding. Tapping a
 * row writes the book, novena and day into the application's GlobalClass, starts
 * NovenaPrayerActivity with matching extras and finishes the hosting ThemeByPointActivity.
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

/**
 * Rows follow the order of the list given to the constructor, since getCount and getView both
 * index _novenaDayList.
 */
public class NovenaDayListViewAdapter extends ArrayAdapter<NovenaDayList> {

    /**
     * Parsed from UserTable's FontSize on every getView; the header row adds 8, so a stored "14"
     * gives a 22sp header and 14sp day rows.
     */
    int userFontSize;
    NovenaDayList item;
    /**
     * Header text for position 0, also sent as the "Novena" extra when a row is tapped.
     */
    String NovenaToShow;
    private GlobalClass globalVariable;

    ArrayList<NovenaDayList> _novenaDayList;
    View row;
    int fontSize;

    String UserFont;
    TextView NovenaShowing;
    /**
     * Only a freshly inflated row gets this as its tag, so a recycled row keeps the position it
     * was first inflated for.
     */
    int thisPosition;
    Context context;

    String TextToShow = "";
    String NovenaID = "";
    String Day = "";
    String ID = "";
    eScrivaLiteSQLiteHelper helper;
    ListView listView;

    /**
     * The context's application must be a GlobalClass, or the cast in the body throws
     * ClassCastException; values is both handed to ArrayAdapter and kept as _novenaDayList.
     */
    public NovenaDayListViewAdapter(Context context, int layoutResourceId,
                                    ListView listView, ArrayList<NovenaDayList> values) {
        super(context, layoutResourceId, values);
        this.context = context;

        _novenaDayList = values;
        this.listView = listView;
        globalVariable = (GlobalClass) context.getApplicationContext();
        System.out.println("In Novena Day List View Adapter - " + _novenaDayList.toString());

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new helper is built for each row bound.
        helper = new eScrivaLiteSQLiteHelper(getContext());
        row = convertView;
        item = _novenaDayList.get(position);
        // ID is the globally selected novena rather than the row's own novena ID; it drives the
        // title lookup and the extras sent on tap.
        ID = globalVariable.getNovenaSelected();
        NovenaID = item.get_idnovena();
        Day = item.get_day();
        NovenaToShow = item.get_novenaname();
        thisPosition = position;
        TextToShow = TextToShow.replaceAll("\\p{C}", "");
        Typeface.createFromAsset(context.getAssets(), "fonts/firasansmedium.ttf");
        Typeface.createFromAsset(context.getAssets(), "fonts/loraitalic.ttf");
        Typeface.createFromAsset(context.getAssets(), "fonts/loraregular.ttf");

        // A null convertView means there is no recycled row, so one is inflated without attaching
        // it to parent, because the ListView attaches it itself.
        if (row == null) {
            System.out.println("In row = null ");
            LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            row = inflater.inflate(R.layout.book_for_theme_list, parent, false);
            row.setTag(thisPosition);
        }

        NovenaShowing = (TextView) row.findViewById(R.id.gospelRef);

        // Reads the FontSize column of the UserTable row whose ID is "1"; parseInt throws
        // NumberFormatException if that value is not an integer string.
        UserFont = helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");
        userFontSize = Integer.parseInt(UserFont);

        //cualquier novena que ya este acabada debe tener verde, sino por colores
        if(position==0){
            // IDs "1" to "8" each pick a colour and any other value falls to light blue; a null
            // NovenaID throws NullPointerException, as a string switch does on null.
            switch (NovenaID) {
                case "1": {
                    NovenaShowing.setBackgroundColor(Color.parseColor("#5AC8FA")); //#5AC8FA light blue
                }
                break;

                case "2": {
                    NovenaShowing.setBackgroundColor(Color.parseColor("#0076FF")); //blue
                }
                break;

                case "3": {
                    NovenaShowing.setBackgroundColor(Color.parseColor("#5751D9")); // purple
                }
                break;

                case "4": {
                    NovenaShowing.setBackgroundColor(Color.parseColor("#FF3B30")); // red
                }
                break;

                case "5": {
                    NovenaShowing.setBackgroundColor(Color.parseColor("#FF9500")); // orange
                }
                break;

                case "6": {
                    NovenaShowing.setBackgroundColor(Color.parseColor("#FFCC00")); //yellow
                }
                break;

                case "7": {
                    NovenaShowing.setBackgroundColor(Color.parseColor("#F851D9")); //pink
                }
                break;

                case "8": {
                    NovenaShowing.setBackgroundColor(Color.parseColor("#6B0303")); //brown
                }
                break;

                default:
                    NovenaShowing.setBackgroundColor(Color.parseColor("#5AC8FA"));  //light blue
            }
                    NovenaShowing.setTextColor(Color.parseColor("#FFFFFF")); //white
                    // Header text is eight sp larger than the day rows and centred.
                    NovenaShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize + 8);
                    NovenaShowing.setGravity(Gravity.CENTER);
                    NovenaShowing.setEnabled(true);
                    NovenaShowing.setText(NovenaToShow);
        } else {
            String DayAsAString;
            // The title comes from the selected novena, so every day row of one novena shares it;
            // a title T and day "3" display as "T - 3".
            DayAsAString = helper.getColumnFromTable("NOVENA_TITLES", "Novena", ID, "Day");
            // The ID value is the selected novena and the day joined as strings, so novena "2" and
            // day "5" give "25"; a positive result paints the row green instead of its novena
            // colour.
            int favsNum = helper.NumEntriesThree("novenas", "ID", globalVariable.getNovenaSelected()+item.get_day(), "Novena_ID", globalVariable.getNovenaSelected(), "Day", item.get_day());
            if (favsNum > 0) {
                NovenaShowing.setBackgroundColor(Color.parseColor("#54BD56")); // green
                System.out.println("Favsnum: " + favsNum);
            } else {
            // Same ID-to-colour mapping as the header switch; both must be kept in step when
            // colours change.
            switch (NovenaID) {
                case "1": {
                    NovenaShowing.setBackgroundColor(Color.parseColor("#5AC8FA")); //#5AC8FA light blue
                }
                break;

                case "2": {
                    NovenaShowing.setBackgroundColor(Color.parseColor("#0076FF")); //blue
                }
                break;

                case "3": {
                    NovenaShowing.setBackgroundColor(Color.parseColor("#5751D9")); // purple
                }
                break;

                case "4": {
                    NovenaShowing.setBackgroundColor(Color.parseColor("#FF3B30")); // red
                }
                break;

                case "5": {
                    NovenaShowing.setBackgroundColor(Color.parseColor("#FF9500")); // orange
                }
                break;

                case "6": {
                    NovenaShowing.setBackgroundColor(Color.parseColor("#FFCC00")); //yellow
                }
                break;

                case "7": {
                    NovenaShowing.setBackgroundColor(Color.parseColor("#F851D9")); //pink
                }
                break;

                case "8": {
                    NovenaShowing.setBackgroundColor(Color.parseColor("#6B0303")); //brown
                }
                break;

                default:
                    NovenaShowing.setBackgroundColor(Color.parseColor("#5AC8FA"));  //light blue
            }}
            NovenaShowing.setTextColor(Color.parseColor("#FFFFFF")); //white
            // Day rows use the stored size unchanged and are left-aligned.
            NovenaShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
            NovenaShowing.setGravity(Gravity.LEFT);
            NovenaShowing.setEnabled(true);
            NovenaShowing.setText(DayAsAString+" - "+item.get_day());
        }

        NovenaShowing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-reading by the row's final position makes the day come from the tapped row;
                // NovenaID, ID and NovenaToShow are read from the adapter fields as they stand at
                // tap time.
                item = _novenaDayList.get(position);
                globalVariable.setBookSelected(NovenaID);
                globalVariable.setNovenaSelected(ID);
                globalVariable.setNovenaDaySelected(item.get_day());
                System.out.println("This is the day selected "+item.get_day()+" For novena: "+NovenaID+" With id: "+globalVariable.getNovenaSelected());

                Intent intent = new Intent(context, NovenaPrayerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Keeps FLAG_ACTIVITY_NEW_TASK and adds FLAG_ACTIVITY_NO_HISTORY, so the prayer
                // screen is not kept in the back stack once the user leaves it.
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("NovenaSelected",ID);
                intent.putExtra("NovenaDaySelected",item.get_day());
                intent.putExtra("Novena",NovenaToShow);
                // After this the context is cast to ThemeByPointActivity and finished; any other
                // context throws ClassCastException.
                context.startActivity(intent);

                ((ThemeByPointActivity) context).finish();
            }
        });

        return row;
    }

    @Override
    public int getCount() {
        System.out.println("this is the rowItems size " + _novenaDayList.size());
        // An empty list yields no rows.
        return _novenaDayList.size();

    }

    @Override
    public long getItemId(int pos) {System.out.println("This is the position in getItem"+pos); return pos; }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * context must be the ThemeByPointActivity that builds this adapter, or the cast throws
     * ClassCastException.
     */
    public void onBackPressed() {
        System.out.println("Am I really going back now? ");
        // Not an Activity callback, so the host must call it; it opens MainActivity before
        // finishing the host.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        ((ThemeByPointActivity) context).finish();
    }

}
