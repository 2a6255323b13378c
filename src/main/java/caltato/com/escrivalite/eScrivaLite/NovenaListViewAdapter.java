/*
 * Shows one row per NovenaList entry with its name upper-cased and stripped of control characters,
 * coloured by the entry's id and sized from UserTable's font size. Tapping a row stores its novena
 * ID in GlobalClass and routes by the global search mode: "Theme" and "Novena" open
 * ThemeByPointActivity, "Book" switches the mode to "Chapter" and opens ThemeByBookActivity, and
 * each route finishes the hosting NovenaActivity with an enter and exit animation. A private
 * AsyncTask, OpenLink, fetches a fixed HTTPS address with the Apache HTTP client on a background
 * thread and prints the response body.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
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

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NovenaListViewAdapter extends ArrayAdapter<NovenaList> {

    int userFontSize;
    NovenaList item;
    private GlobalClass globalVariable;

    /**
     * Both getCount and getView index this list, so rows follow its order.
     */
    ArrayList<NovenaList> _novenaList;
    View row;
    int fontSize;

    String UserFont;
    TextView NovenaShowing;
    int thisPosition;
    Context context;


    String TextToShow = "";
    String NovenaID = "";
    String ID = "";
    eScrivaLiteSQLiteHelper helper;
    ListView listView;


    /**
     * The context's application must be a GlobalClass, or the cast in the body throws
     * ClassCastException.
     */
    public NovenaListViewAdapter(Context context, int layoutResourceId,
                                 ListView listView, ArrayList<NovenaList> values) {
        super(context, layoutResourceId, values);
        this.context = context;

        _novenaList = values;
        this.listView = listView;
        globalVariable = (GlobalClass) context.getApplicationContext();

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new helper is built for each row bound.
        helper = new eScrivaLiteSQLiteHelper(getContext());
        row = convertView;
        item = _novenaList.get(position);
        TextToShow = item.get_novenaName();
        NovenaID = item.get_novenaID();
        ID = item.get_id();
        thisPosition = position;
        TextToShow = TextToShow.replaceAll("\\p{C}", "");
        Typeface.createFromAsset(context.getAssets(), "fonts/firasansmedium.ttf");
        Typeface.createFromAsset(context.getAssets(), "fonts/loraitalic.ttf");
        Typeface.createFromAsset(context.getAssets(), "fonts/loraregular.ttf");

        // Inflates only when no recycled row is offered, leaving attachment to the ListView.
        if (row == null) {
            LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            row = inflater.inflate(R.layout.book_for_theme_list, parent, false);
            row.setTag(thisPosition);
        }

        NovenaShowing = (TextView) row.findViewById(R.id.gospelRef);
        UserFont = helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");
        // Reads the FontSize column of UserTable row "1"; parseInt throws NumberFormatException on
        // a non-integer value.
        userFontSize = Integer.parseInt(UserFont);


        NovenaShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
        // toUpperCase() uses the device's default locale.
        String TextToShowUp = TextToShow.toUpperCase();
        NovenaShowing.setText(TextToShowUp);

        // Switches on the entry's id, not its novena ID; "1" to "8" pick a colour, anything else
        // gives light blue, and null throws NullPointerException.
        switch (ID) {
            case "1": //#5AC8FA light blue
                NovenaShowing.setBackgroundColor(Color.parseColor("#5AC8FA"));
                break;

            case "2": //blue
                NovenaShowing.setBackgroundColor(Color.parseColor("#0076FF"));
                break;

            case "3": // purple
                NovenaShowing.setBackgroundColor(Color.parseColor("#5751D9"));
                break;

            case "4": // red
                NovenaShowing.setBackgroundColor(Color.parseColor("#FF3B30"));
                break;

            case "5": // orange
                NovenaShowing.setBackgroundColor(Color.parseColor("#FF9500"));
                break;

            case "6": //yellow
                NovenaShowing.setBackgroundColor(Color.parseColor("#FFCC00"));
                break;

            case "7": //pink
                NovenaShowing.setBackgroundColor(Color.parseColor("#F851D9"));
                break;

            case "8": //brown
                NovenaShowing.setBackgroundColor(Color.parseColor("#6B0303"));
                break;

            default:
                NovenaShowing.setBackgroundColor(Color.parseColor("#5AC8FA"));  //light blue
        }


        NovenaShowing.setTextColor(Color.parseColor("#FFFFFF")); //white
        NovenaShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
        NovenaShowing.setGravity(Gravity.LEFT);
        NovenaShowing.setEnabled(true);

        NovenaShowing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-reading by the row's final position makes the stored ID belong to the tapped
                // row.
                item = _novenaList.get(position);

                NovenaID = item.get_novenaID();
                System.out.println("Novena ID here "+NovenaID);
                System.out.println("get search BY " + globalVariable.getSearchBy());
                // The same value goes into both the selected novena and the selected novena ID.
                globalVariable.setNovenaSelected(NovenaID);
                globalVariable.setNovenaIDSelected(NovenaID);

                // The three checks run in sequence. Every branch needs context to be the
                // NovenaActivity that builds this adapter.
                if (globalVariable.getSearchBy().equals("Theme")) {
                    // Theme mode opens ThemeByPointActivity with no extra flags.
                    Intent intent = new Intent(context, ThemeByPointActivity.class);
                    context.startActivity(intent);
                    ((NovenaActivity) context).finish();
                    ((NovenaActivity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
                }
                if (globalVariable.getSearchBy().equals("Book")) {
                    // Changing the mode to "Chapter" here means the "Novena" check that follows
                    // cannot also fire for the same tap.
                    globalVariable.setSearchBy("Chapter");
                    Intent intent = new Intent(context, ThemeByBookActivity.class);
                    context.startActivity(intent);
                    ((NovenaActivity) context).finish();
                    ((NovenaActivity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
                }
                if (globalVariable.getSearchBy().equals("Novena")) {
                    // Set to "N" before ThemeByPointActivity starts.
                    globalVariable.setCommingStraightFromMain("N");
                    Intent intent = new Intent(context, ThemeByPointActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Keeps FLAG_ACTIVITY_NEW_TASK and adds FLAG_ACTIVITY_NO_HISTORY, so the
                    // opened screen is not kept in the back stack once left.
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    context.startActivity(intent);
                    ((NovenaActivity) context).finish();
                    ((NovenaActivity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        });


        return row;
    }

    @Override
    public int getCount() {
        // An empty list yields no rows.
        return _novenaList.size();
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids shift if the list changes.
        return pos;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * context must be the NovenaActivity that builds this adapter, or the cast throws ClassCastException.
     */
    public void onBackPressed() {
        // Not an Activity callback, so the host must call it; MainActivity is started before the
        // host finishes.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        ((NovenaActivity) context).finish();
    }


    /**
     * Takes string parameters but ignores them; doInBackground runs off the main thread once
     * execute is called.
     */
    private class OpenLink extends AsyncTask<String, Void, Void> {

        protected Void doInBackground(String... params) {
            DefaultHttpClient httpClient = new DefaultHttpClient();

            httpClient = new DefaultHttpClient();
            // Cookies are handled under the RFC 2109 policy.
            httpClient.getParams().setParameter(
                    ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
            HttpResponse httpResponse = null;
            HttpGet httpGet = new HttpGet("https://link.example/novena");
            try {
                // A protocol or I/O failure is printed and leaves httpResponse null, which skips
                // the body read below.
                httpResponse = httpClient.execute(httpGet);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (httpResponse != null) {
                System.out.println("http response " + httpResponse);
                HttpEntity httpEntity = httpResponse.getEntity();
                System.out.println("http entity "+httpEntity);

                try {
                    // Reads the whole response body into a string; an IOException while reading is
                    // rethrown unchecked.
                    String theString = EntityUtils.toString(httpResponse.getEntity());
                    System.out.println("This is the Link I get "+theString);
                } catch (IOException e) {

                    throw new RuntimeException(e);
                }
            }
            // Void result, so nothing reaches onPostExecute.
            return null;
        }
    }
}
