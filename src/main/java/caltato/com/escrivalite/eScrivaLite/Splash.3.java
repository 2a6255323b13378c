package caltato.com.escrivalite.eScrivaLite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.WindowManager;

import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Shows a progress dialog while a task loads data, then opens MainActivity and finishes. helper
 * must be assigned before LoadPolishNew runs, as doInBackground uses it.
 */
public class Splash extends Activity {

    eScrivaLiteSQLiteHelper helper;
    ProgressDialog pDialog;

    /**
     * Same dialog and hand-off as LoadPolishNew; both tasks write the single pDialog field.
     */
    private class LoadCA extends AsyncTask<String, Void, Void> {

        String NoOfDays;
        HttpResponse httpResponse = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpEntity httpEntity = null;
        HttpGet httpGet;
        HttpResponse httpResponse2 = null;
        DefaultHttpClient httpClient2 = new DefaultHttpClient();
        HttpEntity httpEntity2 = null;
        HttpGet httpGet2;
        HttpResponse httpResponse3 = null;
        DefaultHttpClient httpClient3 = new DefaultHttpClient();
        HttpEntity httpEntity3 = null;
        HttpGet httpGet3;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Splash.this, R.style.MyTheme);

            if (pDialog != null) {
                // The back key cannot dismiss the dialog while loading.
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pDialog.getWindow().setGravity(Gravity.CENTER);
                int height = getResources().getDisplayMetrics().heightPixels;

                WindowManager.LayoutParams lp = pDialog.getWindow().getAttributes();
                lp.x += 14;
                // With centre gravity a negative y lifts the dialog by a quarter of the screen
                // height (1920 px tall gives -480); x moves it 14 px right.
                lp.y = height / -4;
                pDialog.getWindow().setAttributes(lp);
                pDialog.show();
            }

        }


        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            if (pDialog.isShowing())
                pDialog.dismiss();
            Intent i = new Intent(Splash.this, MainActivity.class);
            // Together with finish() below, MainActivity becomes the start of the task and back
            // does not return to the splash.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

            // close this activity
            finish();
        }
    }

    private class LoadPolishNew extends AsyncTask<String, Void, Void> {

        String NoOfDays;
        HttpResponse httpResponse = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpEntity httpEntity = null;
        HttpGet httpGet;
        HttpResponse httpResponse2 = null;
        DefaultHttpClient httpClient2 = new DefaultHttpClient();
        HttpEntity httpEntity2 = null;
        HttpGet httpGet2;
        HttpResponse httpResponse3 = null;
        DefaultHttpClient httpClient3 = new DefaultHttpClient();
        HttpEntity httpEntity3 = null;
        HttpGet httpGet3;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Splash.this, R.style.MyTheme);

            if (pDialog != null) {
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pDialog.getWindow().setGravity(Gravity.CENTER);
                int height = getResources().getDisplayMetrics().heightPixels;

                WindowManager.LayoutParams lp = pDialog.getWindow().getAttributes();
                lp.x += 14;
                lp.y = height / -4;
                pDialog.getWindow().setAttributes(lp);
                pDialog.show();
            }

        }


        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            if (pDialog.isShowing())
                pDialog.dismiss();
            Intent i = new Intent(Splash.this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

            // close this activity
            finish();
        }

        /**
         * Runs off the UI thread: deletes old Gospel_PL rows, then downloads and stores one RSS
         * feed per day. params[0] is the number of days ahead to load.
         */
        @Override
        protected Void doInBackground(String... params) {

            // Get No Of Days Number
            NoOfDays = params[0];
            // Only the stored setting is capped at 10; this run still loads the full count from
            // params[0]. params[0] must be a decimal integer string, or parseInt throws
            // NumberFormatException.
            if (Integer.parseInt(NoOfDays) > 10) {
                helper.PutUserDays("UserTable", "10");
            }

            System.out.println("This is the no of days in do in background " + NoOfDays);

            //Get date today
            SimpleDateFormat sdfdateB = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date nowdateB = new Date();
            sdfdateB.format(nowdateB);
            // Set date today to calendar
            Calendar cal = Calendar.getInstance();
            cal.setTime(nowdateB);

            // Get date in dataformat to delete old data
            SimpleDateFormat sdfdate = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdfdateGOS = new SimpleDateFormat("yyyy-MM-dd");

            // Go back seven days
            int go_B_Five_Day = -7;
            // This one calendar is both the cut-off for deleting rows and the first day loaded, so
            // rows older than seven days go and the last seven days are fetched again.
            cal.add(Calendar.DAY_OF_YEAR, go_B_Five_Day);

            // Set date to calendar
            String date = sdfdate.format(cal.getTime());

            // Delete data older than that date
            helper.deleteoldgospel("Gospel_PL", date.toString());

            // Now get the new data depending on the days requested
            String datetoday;
            // origin, verses, verse1, verse2 and bookToTranslate, like description, live outside
            // the loop. A day whose feed lacks them is stored with the previous day's values.
            String thisday, reading, EvangileSource, origin, verses, verse1, verse2, bookToTranslate;
            origin = " ";
            verses = " ";
            verse1 = " ";
            verse2 = " ";
            bookToTranslate = " ";
            String description = null;

            //Get bible verses from given url.
            InputStream urlData = null;

            int NumberOfDays = Integer.parseInt(NoOfDays);

            System.out.println("Days to load " + NumberOfDays);

            // Runs 7 + NumberOfDays times. cal starts seven days back and moves one day per pass,
            // so pass i fetches today + i. With 3 requested days that is ten fetches, from a week
            // ago through the day after tomorrow.
            for (int i = -7; i < NumberOfDays; i++) {
                datetoday = sdfdate.format(cal.getTime());
                // datetoday (yyyyMMdd) is the database key; dcdatetoday (yyyy-MM-dd) is the form
                // the feed URL uses.
                String dcdatetoday = sdfdateGOS.format(cal.getTime());
                System.out.println("This is day " + i);
                // Check what is already stored for this day
                helper.NumEntriesCondition("Gospel_PL", "Date", datetoday.toString());
                thisday = helper.getSimpleColumn("Gospel_PL", "Date", datetoday.toString(), "ThisDay");
                reading = helper.getColumnFromTable("Gospel_PL", "Date", datetoday.toString(), "Text");
                EvangileSource = helper.getColumnFromTable("Gospel_PL", "Date", datetoday.toString(), "Source");
                // check only decides the log line; every day is downloaded and stored whatever
                // Gospel_PL already holds. A stored value of one character or less, or containing
                // "HTTP", counts as missing.
                boolean check = true;
                if ((thisday.length() <= 1 || thisday.contains("HTTP"))) {
                    check = false;
                } else if (reading.length() <= 1 || reading.contains("HTTP")) {
                    check = false;
                } else if (EvangileSource.length() <= 1 || EvangileSource.contains("HTTP")) {
                    check = false;
                }
                if (check) {
                    System.out.println("Will load " + datetoday.toString());
                }

                System.out.println("The gospel is there");
                /**rss data format jako string */
                String urldisplay = "https://evangeli.net/ewangelia/rss/" + dcdatetoday.toString().trim();
                System.out.println("THis is gospel " + urldisplay);

                try {
                    if (!urldisplay.startsWith("http://") && !urldisplay.startsWith("https://"))
                        urldisplay = "https://" + urldisplay;

                    URLConnection urlc = new URL(urldisplay).openConnection();

                    //Download text from url into stream
                    urlData = urlc.getInputStream();

                    try {
                        //Set Xml parser
                        XmlPullParser parser = Xml.newPullParser();
                        // Namespaces off, so tags match on their plain names. A null encoding lets
                        // the parser detect it from the stream.
                        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                        parser.setInput(urlData, null);
                        parser.nextTag();


                        // parse the data to extract the gospel and get XML from RSS summary

                        int event;
                        String gospel = " ";
                        String gospel_source = " ";

                        // Only start tags other than item reach the branch below, since text
                        // events have no name. A repeated tag overwrites its value, so the last
                        // gospel, versicle and title in the feed win.
                        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                            String tag = parser.getName();
                            if (tag != null) {
                                if (event == XmlPullParser.END_TAG) {
                                    //Nothing!
                                } else if (event == XmlPullParser.START_TAG && tag.equalsIgnoreCase("item")) {
                                    //Nothing!
                                } else {
                                    Log.d("MyXmlParser", "Parsing name ==> " + tag);
                                    String text;
                                    // Reads the element's content. Text is taken and nextTag moves
                                    // to the closing tag. If a child element opens first, its
                                    // start tag is consumed here and the child's own name is never
                                    // examined.
                                    event = parser.next();
                                    if (event == XmlPullParser.TEXT) {
                                        text = parser.getText();
                                        parser.nextTag();
                                    } else {
                                        text = "";
                                    }

                                    if (tag.equalsIgnoreCase("gospel")) {
                                        System.out.println("This is the gospel text: " + text);
                                        gospel = text;
                                    }
                                    if (tag.equalsIgnoreCase("versicle")) {
                                        System.out.println("This is the versicle: " + text);

                                        System.out.println("Gospel Source " + text);
                                        if (text.contains(",")) {
                                            // The part before the first comma is book and chapter,
                                            // e.g. "Mt 5,1-12" gives origin "Mt 5" and book code
                                            // "Mt".
                                            origin = text.substring(0, text.indexOf(","));

                                            System.out.println("Author: " + origin);
                                            // An origin shorter than two characters throws
                                            // StringIndexOutOfBoundsException, which the catch
                                            // below does not handle.
                                            bookToTranslate = origin.substring(0, 2);
                                            System.out.println("Book to Translate " + bookToTranslate);
                                            // The code becomes an English name in origin and a
                                            // Polish title in gospel_source. replace acts on every
                                            // occurrence in the string. An unknown code leaves
                                            // gospel_source at " ".
                                            switch (bookToTranslate) {
                                                case "Mt":
                                                    origin = origin.replace("Mt", "Matthew ");
                                                    gospel_source = text.replace("Mt", "Ewangelia wg św. Mateusza ");
                                                    break;
                                                case "Mc":
                                                    origin = origin.replace("Mc", "Mark ");
                                                    gospel_source = text.replace("Mc", "Ewangelia wg św. Marka ");
                                                    break;
                                                case "Lc":
                                                    origin = origin.replace("Lc", "Luke ");
                                                    gospel_source = text.replace("Lc", "Ewangelia wg św. Łukasza ");
                                                    break;
                                                case "Jn":
                                                    origin = origin.replace("Jn", "John ");
                                                    gospel_source = text.replace("Jn", "Ewangelia wg św. Jana ");
                                                    break;
                                            }


                                            System.out.println("This is the author now: " + origin);
                                            System.out.println("This is the gospel_source: " + text);

                                            if (text.contains("-")) {
                                                // lastIndexOf("") is the text length, so this runs to the end
                                                verses = text.substring(text.indexOf(","), text.lastIndexOf(""));
                                                System.out.println("This is the verses: " + verses);
                                                // With both "--" and ".", verse1 runs from the comma
                                                // to the first "-" and verse2 from there to the
                                                // first ".", so ",16--18." yields 16 and 18.
                                                if (text.contains("--") && text.contains(".")) {
                                                    verse1 = verses.substring(verses.indexOf(","), verses.indexOf("-"));
                                                    System.out.println("Verse 1 1 " + verse1);
                                                    verse1 = verse1.replace(",", "");
                                                    System.out.println("Verse 1 2 " + verse1);
                                                    verse2 = verses.substring(verses.indexOf("-"), verses.indexOf("."));
                                                    verse2 = verse2.replace("-", "");
                                                    System.out.println("verse1: " + verse1);
                                                    System.out.println("verse2: " + verse2);

                                                } else {

                                                    // Otherwise only the digits of the first and last
                                                    // three characters are kept: ",1-12" yields 1 and
                                                    // 12. verses shorter than three characters throws
                                                    // StringIndexOutOfBoundsException.
                                                    verse1 = verses.substring(0, 3);
                                                    verse1 = verse1.replace(",", "");
                                                    verse1 = verse1.replaceAll("[^\\d.]", "");
                                                    verse1 = verse1.replaceAll("[^0-9]", "");
                                                    verse2 = verses.substring(verses.length() - 3);
                                                    verse2 = verse2.replace(",", "");
                                                    verse2 = verse2.replaceAll("[^\\d.]", "");
                                                    verse2 = verse2.replaceAll("[^0-9]", "");

                                                }

                                            }
                                        }

                                    }

                                    if (tag.equalsIgnoreCase("title")) {
                                        System.out.println("This is the description: " + text);
                                        description = text;
                                    }
                                }

                            }
                        }

                        System.out.println("This is what would be put into database " + datetoday.toString());
                        System.out.println("This is what would be put into database " + gospel);
                        System.out.println("This is what would be put into database " + origin);
                        System.out.println("This is what would be put into database " + verses);
                        System.out.println("This is what would be put into database " + verse1 + " - " + verse2);
                        System.out.println("This is what would be put into database " + description);
                        System.out.println("This is what would be put into database " + bookToTranslate);


                        // description stays null until some feed has supplied a title. length() on
                        // it then throws NullPointerException, which the catch below does not
                        // cover.
                        if (description.length() > 1 || !(description.contains("HTTP") && origin.length() <= 1 && origin.contains("HTTP") && gospel.length() <= 1 && gospel.contains("HTTP"))) {

                            // Doubled &nbsp; sequences in the text become one space before
                            // storing.
                            gospel = gospel.replace("&nbsp;&nbsp;", " ");
                            // Put Data into database
                            helper.AddGospelPL("Gospel_PL", datetoday.toString().trim(), description, gospel, gospel_source, origin, verse1, verse2);

                        }
                    } finally {
                        // urlData is assigned before this try, so the stream is closed after every
                        // parse, whether it succeeded or threw.
                        urlData.close();
                    }


                } //Catch exception of failure to connect
                catch (IOException | XmlPullParserException e) {
                    // A failed day is only logged. The loop goes on and cal is still advanced
                    // below, so later days keep their dates.
                    System.out.println("Error: " + e);
                }

                // Increment cal
                cal.add(Calendar.DATE, 1);

            } //Loop for next day, base on user input!
            return null;
        }
    }
}
