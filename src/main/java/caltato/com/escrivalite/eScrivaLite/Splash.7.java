package caltato.com.escrivalite.eScrivaLite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.view.Gravity;
import android.view.WindowManager;

import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity {
    /**
     * Used from doInBackground, so it must be assigned before a task executes.
     */
    eScrivaLiteSQLiteHelper helper;
    /**
     * Shared by both tasks. Starting one replaces the dialog the other would dismiss.
     */
    ProgressDialog pDialog;


    /**
     * Deletes old Gospel_GB rows, then downloads and stores each missing day before opening
     * MainActivity.
     */
    private class LoadGB extends AsyncTask<String, Void, Void> {

        String NoOfDays;
        HttpResponse httpResponse =null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpEntity httpEntity = null;
        HttpGet httpGet;
        HttpResponse httpResponse2 =null;
        DefaultHttpClient httpClient2 = new DefaultHttpClient();
        HttpEntity httpEntity2  = null;
        HttpGet httpGet2;
        HttpResponse httpResponse3 =null;
        DefaultHttpClient httpClient3 = new DefaultHttpClient();
        HttpEntity httpEntity3  = null;
        HttpGet httpGet3;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Splash.this,R.style.MyTheme);
            if (pDialog != null) {
                // Not cancelable, so the splash stays until the download loop has finished.
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pDialog.getWindow().setGravity(Gravity.CENTER);
                // With a 1920-pixel-high screen, y becomes -480, a quarter of the height above
                // centre.
                int getheight = (getResources().getDisplayMetrics().heightPixels);
                WindowManager.LayoutParams windowTry = pDialog.getWindow().getAttributes();
                windowTry.x += 14;
                windowTry.y = (int)(getheight / -4); //to offset above the middle
                pDialog.getWindow().setAttributes(windowTry);
                pDialog.show();
            }
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Runs after every day has been tried, whether or not any fetch succeeded.
            Intent iMainActivity = new Intent(Splash.this, MainActivity.class);
            iMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(iMainActivity);
            // Removes the splash so Back does not return to it.
            finish();
        }
        @Override
        protected Void doInBackground(String... params) {

            //Values passed - NoOfDays
            NoOfDays =params[0];
            // params[0] above requires execute to get at least one argument. The value is only
            // logged.
            System.out.println("This is the no of days in do in background " + NoOfDays);

            SimpleDateFormat startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String currentDateandTime = startDate.format(new Date());

            int i;

            String TTL;
            String NoOfDaysCalc;
            //Book and verses keep their last values when a day does not set them
            String GospelBook;String GospelVerseCH;String GospelVerse2;
            GospelBook=" ";GospelVerseCH=" ";GospelVerse2=" ";

            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -3);

            //Different date formats for different function
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

            //Delete gospels older than three days ago
            String formattedDate = sdf1.format(c.getTime());
            // Dates are yyyyMMdd strings, so the cutoff is passed in the same form as the stored
            // Date column.
            helper.deleteoldgospel("Gospel_GB",formattedDate.toString());
            // The calendar is reset to now, so the loop's first day is today.
            c.setTime(new Date());

            //Load from three days ago up to six days ahead
            for(i=-3;i<7;i++){
                NoOfDaysCalc = sdf1.format(c.getTime());
                sdf2.format(c.getTime());
                System.out.println("This is day " + i);
                // Fetches unless exactly one row exists for the date. Zero rows or duplicate rows
                // both lead to a new download.
                if (helper.NumEntriesCondition("Gospel_GB", "Date", NoOfDaysCalc.toString()) == 1)
                    System.out.println("The gospel is there");
                else{
                    String urlexport = "http://universalis.com/europe.england.arundel/"
                            + NoOfDaysCalc.toString().trim() + "/jsonpmass.js";
                    httpResponse =null;
                    httpClient= new DefaultHttpClient();
                    httpEntity = null;
                    httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY,
                            CookiePolicy.RFC_2109);
                    httpGet = new HttpGet(urlexport);
                    try {
                        httpResponse = httpClient.execute(httpGet);
                    } catch (ClientProtocolException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    //Only add to database if there is a response
                    if (httpResponse != null) {
                    httpEntity = httpResponse.getEntity();
                    //Strip the JSONP callback wrapper
                    String data = null;
                    try {
                        data = EntityUtils.toString(httpEntity, "UTF-8");
                        // Every ");" in the body is removed, not only the closing one.
                        data = data.replace("universalisCallback(","").replace(");","");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    //On a parse error the values reached so far are still stored below
                    String Gospel = " ";
                    String GospelLiturgy = " ";
                    String ReadingTitle = " ";
                    try {
                        JSONObject date = new JSONObject(data);

                        JSONObject gospel = date.getJSONObject("Mass_G");

                        int count1=0;
                        int idx = 0;
                        // Counts raw occurrences of the text "Mass_G" anywhere in the body, not
                        // JSON keys. Two occurrences give count1 = 2.
                        while ((idx=data.indexOf("Mass_G", idx))!=-1)
                        {
                            count1++;
                            idx+="Mass_G".length();
                        }
                        System.out.println("This is count: " + count1 + " - "+NoOfDaysCalc.toString());
                        //More than one Mass_G: store the one before Mass_R1 in Gospel_GB2
                        if(count1>1){
                            // Keep everything from the first "Mass_G" up to "Mass_R1" and prefix
                            // {" so it parses alone. For example `Mass_G":{...},"Mass_R1` becomes
                            // `{"Mass_G":{...},"` here and `{"Mass_G":{...}}` after the trim
                            // below.
                            String gospel2 = data.substring(data.indexOf("Mass_G"));
                            System.out.println("This is gospel2 "+gospel2);
                            if(gospel2.contains("Mass_R1")) {
                                gospel2 = "{\"" + gospel2.substring(0, gospel2.indexOf("Mass_R1"));
                                // If the cut does not end in ,", the parse below throws
                                // JSONException. That skips the main-row parsing too, and the row
                                // is then stored with " " text.
                                if (gospel2.endsWith(",\"")) {
                                    // Strip off the ",\"" to close the object
                                    gospel2 = gospel2.substring(0, gospel2.length() - 2) + "}";
                                }
                                JSONObject json2 = new JSONObject(gospel2);
                                JSONObject gospel2jsonG2 = json2.getJSONObject("Mass_G");

                                //G2
                                String G2 = String.valueOf(gospel2jsonG2.getString("text"));
                                G2 = String.valueOf(Html.fromHtml(G2).toString());
                                String GospelSource = String.valueOf(gospel2jsonG2.getString("source"));
                                GospelSource = String.valueOf(Html.fromHtml(GospelSource).toString());

                                String GospelL = date.getString("day").toString();
                                // The liturgy text for the second gospel is what follows the
                                // non-breaking-space marker. The double marker is tested first
                                // because it contains the single one.
                                if(GospelL.contains(">&#160;&#160;")){
                                    GospelL=GospelL.substring(GospelL.indexOf(">&#160;&#160;"),GospelL.length());
                                    GospelL = GospelL.replace(">&#160;&#160;","");
                                }
                                else if(GospelL.contains(">&#160;")){
                                    GospelL=GospelL.substring(GospelL.indexOf(">&#160;"),GospelL.length());
                                    GospelL = GospelL.replace(">&#160;","");
                                }
                                else
                                    GospelL= " ";
                                GospelL = String.valueOf(Html.fromHtml(GospelL).toString());
                                GospelL = GospelL.replace(">","").replace("on ","").replace("\n\n","");

                                TTL="Holy Gospel according to Saint " + GospelSource;
                                String timerver = GospelSource.substring(0, GospelSource.indexOf(":"));
                                if (GospelSource.contains(":")) {
                                    // The book keeps the chapter. "John 3:16-21" gives "John 3".
                                    GospelBook = GospelSource.substring(0, GospelSource.indexOf(":"));
                                    if (GospelSource.contains("-")) {
                                        // lastIndexOf("") equals the length, so this takes the
                                        // colon through to the end. "John 3:16-21" gives ":16-21".
                                        String GospelVerseC = GospelSource.substring(GospelSource.indexOf(":"), GospelSource.lastIndexOf(""));
                                        System.out.println("This is the verses: " + GospelVerseC);
                                        int l;
                                        int z = 0;
                                        for (l = 0; l < GospelVerseC.length(); l++) {
                                            if (GospelVerseC.charAt(l) == '-')
                                                z++;
                                        }
                                        // With one hyphen, ":16-21" gives GospelVerseCH "16" and
                                        // GospelVerse2 "21".
                                        if (z == 1) {
                                            GospelVerseCH = GospelVerseC.substring(GospelVerseC.indexOf(":"), GospelVerseC.indexOf("-"));
                                            GospelVerseCH = GospelVerseCH.replace(":", "");
                                            GospelVerse2 = GospelVerseC.substring(GospelVerseC.indexOf("-"), GospelVerseC.lastIndexOf(""));
                                            GospelVerse2 = GospelVerse2.replace("-", "");
                                        } else {
                                            GospelVerseCH = GospelVerseC.substring(GospelVerseC.indexOf(":"), GospelVerseC.indexOf("-"));
                                            GospelVerseCH = GospelVerseCH.replace("-", "");
                                            // With several hyphens, GospelVerse2 is the last two
                                            // characters with any '-' removed. "3:16-18,20-21"
                                            // ends in "21".
                                            GospelVerse2 = GospelVerseC.substring(GospelVerseC.lastIndexOf("") - 2, GospelVerseC.lastIndexOf(""));
                                            GospelVerse2 = GospelVerse2.replace("-", "");
                                        }
                                        // A Gospel_GB2 row is added only when the source has both
                                        // ':' and '-'.
                                        helper.AddGospelGB2("Gospel_GB2", NoOfDaysCalc.toString().trim(), GospelL, G2, TTL, GospelBook, GospelVerseCH, GospelVerse2);
                                    }
                                }
                            }
                        }

                        // The main row always uses the "Mass_G" that the JSON parser returns,
                        // whatever count1 is.
                        JSONObject gospelG = date.getJSONObject("Mass_G");
                        Gospel = gospelG.getString("text");
                        String GospelSource = gospelG.getString("source");
                        String GospelDay = date.getString("day").toString();
                        if(GospelDay.contains(">&#160;&#160;")){
                            // The main row keeps the text before the marker, the part the second
                            // gospel row does not use.
                            GospelDay=GospelDay.substring(0,GospelDay.indexOf(">&#160;&#160;"));
                            System.out.println("THis is what is in GospelLiturgy" + GospelDay);
                        }
                        GospelLiturgy = String.valueOf(Html.fromHtml(GospelDay).toString());
                        GospelLiturgy = GospelLiturgy.replace("\n\n","");
                        Gospel = String.valueOf(Html.fromHtml(Gospel).toString());
                        ReadingTitle = "Holy Gospel according to Saint " + GospelSource;
                        GospelBook = GospelSource.substring(0, GospelSource.indexOf(":"));
                        if (GospelSource.contains(":")) {
                            GospelSource.substring(0, GospelSource.indexOf(":"));
                            if (GospelSource.contains("-")) {
                                String GospelVerseC = GospelSource.substring(GospelSource.indexOf(":"), GospelSource.lastIndexOf(""));
                                System.out.println("This is the verses: " + GospelVerseC);
                                int l;
                                int z = 0;
                                for (l = 0; l < GospelVerseC.length(); l++) {
                                    if (GospelVerseC.charAt(l) == '-')
                                        z++;
                                }
                                if (z == 1) {
                                    GospelVerseCH = GospelVerseC.substring(GospelVerseC.indexOf(":"), GospelVerseC.indexOf("-"));
                                    GospelVerseCH = GospelVerseCH.replace(":", "");
                                    GospelVerse2 = GospelVerseC.substring(GospelVerseC.indexOf("-"), GospelVerseC.lastIndexOf(""));
                                    GospelVerse2 = GospelVerse2.replace("-", "");
                                } else {
                                    GospelVerseCH = GospelVerseC.substring(GospelVerseC.indexOf(":"), GospelVerseC.indexOf("-"));
                                    GospelVerseCH = GospelVerseCH.replace("-", "");
                                    GospelVerse2 = GospelVerseC.substring(GospelVerseC.lastIndexOf("") - 2, GospelVerseC.lastIndexOf(""));
                                    GospelVerse2 = GospelVerse2.replace("-", "");
                                }
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs whenever a response arrived, even after a parse error. The stored row
                    // makes the check at the top of the loop see one entry, so this date is not
                    // fetched again.
                    helper.AddGospelGB("Gospel_GB",NoOfDaysCalc.toString().trim(),GospelLiturgy,Gospel,ReadingTitle,GospelBook,GospelVerseCH,GospelVerse2);
                }
                }
                // Advances even when the day was skipped or failed.
                c.add(Calendar.DATE, 1);
            }

            return null;
        }
    }

    /**
     * Shows the same dialog and opens MainActivity the same way as LoadGB.
     */
    private class LoadNL extends AsyncTask<String, Void, Void> {

        String NoOfDays;
        HttpResponse httpResponse =null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpEntity httpEntity = null;
        HttpGet httpGet;
        HttpResponse httpResponse2 =null;
        DefaultHttpClient httpClient2 = new DefaultHttpClient();
        HttpEntity httpEntity2  = null;
        HttpGet httpGet2;
        HttpResponse httpResponse3 =null;
        DefaultHttpClient httpClient3 = new DefaultHttpClient();
        HttpEntity httpEntity3  = null;
        HttpGet httpGet3;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Splash.this,R.style.MyTheme);
            if (pDialog != null) {
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pDialog.getWindow().setGravity(Gravity.CENTER);
                int getheight = (getResources().getDisplayMetrics().heightPixels);
                WindowManager.LayoutParams windowTry = pDialog.getWindow().getAttributes();
                windowTry.x += 14;
                windowTry.y = (int)(getheight / -4); //to offset above the middle
                pDialog.getWindow().setAttributes(windowTry);
                pDialog.show();
            }
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            Intent iMainActivity = new Intent(Splash.this, MainActivity.class);
            iMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(iMainActivity);
            finish();
        }
    }
}
