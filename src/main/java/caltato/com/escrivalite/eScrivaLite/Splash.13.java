package caltato.com.escrivalite.eScrivaLite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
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

public class Splash extends Activity {

    ProgressDialog pDialog;
    eScrivaLiteSQLiteHelper helper;


    /**
     * Background task that fills table Gospel_FR from the evangelizo feed, one day at a time, with
     * the French gospel text, its source and the day's feast. helper must be set before execute()
     * because every pass reads and writes through it.
     */
    private class LoadFR extends AsyncTask<String, Void, Void> {
        String NoOfDays;
        HttpResponse httpResponse = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet;
        HttpEntity httpEntity = null;
        HttpResponse httpResponse2 = null;
        DefaultHttpClient httpClient2 = new DefaultHttpClient();
        HttpGet httpGet2;
        HttpEntity httpEntity2 = null;
        HttpResponse httpResponse3 = null;
        DefaultHttpClient httpClient3 = new DefaultHttpClient();
        HttpGet httpGet3;
        HttpEntity httpEntity3 = null;

        @Override
        protected Void doInBackground(String... params) {
            NoOfDays = params[0];
            System.out.println("This is the no of days in do in background " + NoOfDays);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

            String date = sdf.format(new Date());
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -7);
            SimpleDateFormat sdf_db = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdf_mv = new SimpleDateFormat("yyyy-MM-dd");
            // move is the date seven days before today in yyyyMMdd form. helper.deleteoldgospel is
            // given this date.
            String move = sdf_db.format(c.getTime());
            //delete old readings
            helper.deleteoldgospel("Gospel_FR", move.toString());
            //Back to today
            c.setTime(new Date());

            // params[0] must be a decimal integer string. Otherwise parseInt throws
            // NumberFormatException and the task stops before fetching anything.
            int no_days = Integer.parseInt(NoOfDays);
            String abbr = "FR";
            String searchFor;

            String verses2;
            String verses3;
            //Book and verses are kept from one day to the next
            String verses4 = " ";
            String verses5 = " ";
            String source = " ";
            String sourceColumn;
            Boolean gospel;
            //Get gospel for each day from a week ago onwards
            for (int i = -7; i < no_days; i++) {
                System.out.println("This is day " + i);
                String date_db = sdf_db.format(c.getTime());
                String date_mv = sdf_mv.format(c.getTime());
                //check if a complete gospel is already stored
                int NumGospelSource = helper.NumEntriesCondition("Gospel_FR", "Date", date_db.toString());
                verses2 = helper.getSimpleColumn("Gospel_FR", "Date", date_db.toString(), "ThisDay");
                verses3 = helper.getColumnFromTable("Gospel_FR", "Date", date_db.toString(), "Text");
                sourceColumn = helper.getColumnFromTable("Gospel_FR", "Date", date_db.toString(), "Source");
                gospel = false;

                // A value of one character or less counts as missing, matching the " "
                // placeholders written when a fetch fails. A value containing "HTTP" also counts
                // as missing.
                if (verses2.length() <= 1 || verses2.contains("HTTP")) {
                    gospel = false;
                } else if (verses3.length() <= 1 || verses3.contains("HTTP")) {
                    gospel = false;
                } else if (sourceColumn.length() <= 1 || sourceColumn.contains("HTTP")) {
                    gospel = false;
                } else {
                    gospel = true;
                    System.out.println("Will load " + date_db.toString());
                }

                // A day is fetched again unless exactly one row exists for it and all three
                // columns passed the checks above.
                if (NumGospelSource != 1 || !gospel) {
                    String website = ("https://feed.evangelizo.org/v2/reader.php" + "?date=" + date_db.toString().trim() + "&type=reading" + "&lang=" + abbr + "&content=GSP");
                    httpResponse = null;
                    // A new client is made for every request, so no cookies or connection state
                    // carry over from one day to the next.
                    httpClient = new DefaultHttpClient();
                    httpEntity = null;
                    httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
                    // Creating HTTP Get
                    httpGet = new HttpGet(website);

                    // Making HTTP Request
                    try {
                        httpResponse = httpClient.execute(httpGet);

                    } catch (ClientProtocolException e) {
                        // writing exception to log
                        e.printStackTrace();

                    } catch (IOException e) {
                        // writing exception to log
                        e.printStackTrace();

                    }
                    // If the request threw, httpResponse stays null and nothing is saved for this
                    // day. The loop still moves on to the next date.
                    if (httpResponse != null) {
                        httpEntity = httpResponse.getEntity();
                        searchFor = " ";
                        verses3 = " ";
                        verses2 = " ";

                        try {
                            String response = EntityUtils.toString(httpEntity,"UTF-8");
                            // The gospel text ends at this exact break sequence. A response
                            // without it, or one holding "wrong param", leaves verses3 as " ".
                            if (response.contains("<br /><br />\n<br />") && !response.contains("wrong param")){
                                verses3 = response.substring(0,response.indexOf("<br /><br />\n<br />"));
                                // Each HTML line break becomes a blank line in the stored text.
                                verses3 = verses3.replace("<br />", "\n" + "\n");

                                System.out.println("Gospel Text " + verses3);

                                //Get Source of gospel
                                website = ("https://feed.evangelizo.org/v2/reader.php" + "?date=" + date_db.toString().trim() + "&type=reading_lt" + "&lang=" + abbr + "&content=GSP");
                                httpResponse2 = null;
                                httpClient2 = new DefaultHttpClient();
                                httpEntity2 = null;
                                httpClient2.getParams().setParameter(ClientPNames.COOKIE_POLICY,
                                        CookiePolicy.RFC_2109);
                                // Creating HTTP Get
                                httpGet2 = new HttpGet(website);

                                // Making HTTP Request
                                try {
                                    httpResponse2 = httpClient2.execute(httpGet2);

                                } catch (ClientProtocolException e) {
                                    // writing exception to log
                                    e.printStackTrace();

                                } catch (IOException e) {
                                    // writing exception to log
                                    e.printStackTrace();

                                }
                                if (httpResponse2 != null) {
                                    httpEntity2 = httpResponse2.getEntity();

                                    try {
                                        verses2 = EntityUtils.toString(httpEntity2,"UTF-8");
                                        verses2 = verses2.replaceAll("<font dir=\"ltr\">", "");
                                        verses2 = verses2.replaceAll("</font>", "");
                                        //Look for Book and verses
                                        System.out.println("Gospel Source " + verses2);
                                        //If possible find the Book and Verses
                                        if (verses2.contains(",")) {
                                            // This combined reading is cut down to its second
                                            // range so the verse parsing below sees a single dash.
                                            if (verses2.contains("Luc 1,1-4.4,14-21.")){
                                                verses2 = verses2.replace("Luc 1,1-4.4,14-21.", "Luc 4,14-21.");
                                            }
                                            // The book name starts at the fixed offset 37 and runs
                                            // to the first comma. verses2 must be at least 38
                                            // characters long to take this path.
                                            if (verses2.length() >= 38) {
                                                source = verses2.substring(37, verses2.indexOf(","));

                                                System.out.println("Author: " + source);
                                                String Book = source.substring(0, source.indexOf(" "));
                                                System.out.println("Book to Translate " + Book);

                                                // French gospel names are turned into English ones
                                                // in source only. verses2 keeps the French wording.
                                                if (source.contains("Matthieu")) {
                                                    source = source.replace("Matthieu", "Matthew");
                                                }
                                                if (source.contains("Marc")) {
                                                    source = source.replace("Marc", "Mark");
                                                }
                                                if (source.contains("Luc")) {
                                                    source = source.replace("Luc", "Luke");
                                                }
                                                if (source.contains("Jean")) {
                                                    source = source.replace("Jean", "John");
                                                }

                                                if (verses2.contains("-")) {
                                                    // lastIndexOf("") equals length(), so verses runs
                                                    // from the first comma to the end. For example, "...
                                                    // Luc 4,14-21." gives ",14-21.".
                                                    String verses = verses2.substring(verses2.indexOf(","), verses2.lastIndexOf(""));
                                                    System.out.println("This is the verses: " + verses);
                                                    //check how many full stops
                                                    int count = 0;
                                                    for (int l = 0; l < verses.length(); l++) {
                                                        if (verses.charAt(l) == '.')
                                                            count++;
                                                    }
                                                    // With one full stop such as ",14-21.", verses5
                                                    // becomes "14" (comma to dash) and verses4 becomes
                                                    // "21" (dash to stop).
                                                    if (count == 1) {
                                                        //This has a dash between verse one and two
                                                        verses5 = verses.substring(verses.indexOf(","), verses.indexOf("-"));
                                                        verses5 = verses5.replace(",", "");

                                                        verses4 = verses.substring(verses.indexOf("-"), verses.indexOf("."));
                                                        verses4 = verses4.replace("-", "");
                                                    } else if (verses.contains(",") && verses.contains(".") && verses.contains("-")) {
                                                        // The first full stop comes before the dash, so the
                                                        // first verse ends at the stop and the second verse
                                                        // is everything after the dash.
                                                        if (verses.indexOf(".") < verses.indexOf("-")) {
                                                            verses5 = verses.substring(verses.indexOf(","), verses.indexOf("."));
                                                            verses5 = verses5.replace(",", "");

                                                            verses4 = verses.substring(verses.indexOf("-"), verses.length());
                                                            verses4 = verses4.replace("-", "");
                                                        } else {
                                                            verses5 = verses.substring(verses.indexOf(","), verses.indexOf("-"));
                                                            verses5 = verses5.replace(",", "");

                                                            verses4 = verses.substring(verses.indexOf("."), verses.length());
                                                            verses4 = verses4.replace(".", "");
                                                        }
                                                    } else {
                                                        //get the first two digits
                                                        verses5 = verses.replace(",", "");
                                                        verses5 = verses5.replaceAll("[^\\d.]", "");
                                                        verses5 = verses5.replaceAll("[^0-9]", "");
                                                        verses5 = verses5.substring(0, 2);
                                                        verses5 = verses5.replace("-", "");
                                                        verses4 = verses.replace(".", "");
                                                        //Keep just digits
                                                        verses4 = verses4.replaceAll("[^\\d.]", "");
                                                        verses4 = verses4.replaceAll("[^0-9]", "");
                                                        System.out.println("Verses 2 before work out " + verses4);
                                                        //want the last 3 characters
                                                        verses4 = verses4.substring(verses4.length() - 3);
                                                        verses4 = verses4.replace("-", "");
                                                    }
                                                    System.out.println("verse1: " + verses5);
                                                    System.out.println("verse2: " + verses4);
                                                }
                                            }
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    //Get liturgic info
                                    website = ("https://feed.evangelizo.org/v2/reader.php" + "?date=" + date_db.toString().trim() + "&type=liturgic_t" + "&lang=" + abbr + "&content=GSP");
                                    httpResponse3 = null;
                                    httpClient3 = new DefaultHttpClient();
                                    httpEntity3 = null;
                                    httpClient3.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
                                    // Creating HTTP Get
                                    httpGet3 = new HttpGet(website);
                                    // Making HTTP Request
                                    try {httpResponse3 = httpClient3.execute(httpGet3);
                                    } catch (ClientProtocolException e) {e.printStackTrace();  /* writing exception to log*/} catch (IOException e) {e.printStackTrace(); /* writing exception to log */}
                                    if (httpResponse3 != null) {
                                        httpEntity3 = httpResponse3.getEntity();
                                        searchFor = EntityUtils.toString(httpEntity3,"UTF-8");
                                        System.out.println("The feast: " + searchFor);

                                        // This removes the phrase from the stored source line.
                                        verses2 = verses2.replace("de Jésus Christ", "");
                                        //Add to Database
                                        if (searchFor.length() <= 1 && searchFor.contains("HTTP") && verses2.length() <= 1 && verses2.contains("HTTP") && verses3.length() <= 1 && verses3.contains("HTTP")) {
                                            //don't save
                                        } else {
                                            verses3 = verses3.replace("&nbsp;&nbsp;", " ");
                                            if (verses3.contains("&quot;")) {
                                                verses3 = verses3.replace("&quot;", "\"");
                                            }
                                            if (verses3.contains("&#039;")) {
                                                verses3 = verses3.replace("&#039;", "'");
                                            }
                                            // This row holds the feast, text, source line,
                                            // translated book, and first and last verse for
                                            // date_db.
                                            helper.AddGospelFR("Gospel_FR", date_db.toString().trim(), searchFor, verses3, verses2, source, verses5, verses4);
                                        }
                                    }
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        //Add to Database whatever was loaded
                        if (searchFor.length() <= 1 && searchFor.contains("HTTP") && verses2.length() <= 1 && verses2.contains("HTTP") && verses3.length() <= 1 && verses3.contains("HTTP")) {
                            //don't save
                        } else {
                            String text = verses3.replace("&nbsp;&nbsp;", " ");
                            if (text.contains("&quot;")) {
                                text = text.replace("&quot;", "\"");
                            }
                            if (text.contains("&#039;")) {
                                text = text.replace("&#039;", "'");
                            }
                            // This saves whatever was loaded for the day, including " "
                            // placeholders for parts that failed.
                            helper.AddGospelFR("Gospel_FR", date_db.toString().trim(), searchFor, text, verses2, source, verses5, verses4);
                        }
                    }
                } else {
                    System.out.println("The gospel is there");
                }
                //Next day
                c.add(Calendar.DATE, 1);
            }
            return null;
        }
    }

    /**
     * LoadES shows a progress dialog while it runs, then replaces this screen with MainActivity.
     */
    private class LoadES extends AsyncTask<String, Void, Void> {
        String NoOfDays;
        HttpResponse httpResponse = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet;
        HttpEntity httpEntity = null;
        HttpResponse httpResponse2 = null;
        DefaultHttpClient httpClient2 = new DefaultHttpClient();
        HttpGet httpGet2;
        HttpEntity httpEntity2 = null;
        HttpResponse httpResponse3 = null;
        DefaultHttpClient httpClient3 = new DefaultHttpClient();
        HttpGet httpGet3;
        HttpEntity httpEntity3 = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Splash.this, R.style.MyTheme);
            if (pDialog != null) {
                // The dialog can't be cancelled, so it stays up until onPostExecute dismisses it.
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pDialog.getWindow().setGravity(Gravity.CENTER);
                int Height;

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                Height = metrics.heightPixels;
                WindowManager.LayoutParams ll = pDialog.getWindow()
                        .getAttributes();
                // The dialog is moved 14 px right and a quarter of the screen height up from
                // centre. For example, heightPixels = 1920 gives y = -480.
                ll.x = ll.x + 14;
                ll.y = Height / -4;
                pDialog.getWindow().setAttributes(ll);

                pDialog.show();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed before finish() so it isn't left attached to a finished
            // activity.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            Intent intent = new Intent(Splash.this,
                    MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in the
            // task instead of stacking a new one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Finishing Splash keeps Back from returning to the splash screen.
            finish();
        }
    }
}
