package caltato.com.escrivalite.eScrivaLite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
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

/**
 * Splash screen that fills the local gospel tables before handing over to MainActivity. Both inner
 * tasks share helper and pDialog from this activity.
 */
public class Splash extends Activity {

    /**
     * LoadIT reads and writes through this in doInBackground, so it must be assigned before that
     * task is executed.
     */
    eScrivaLiteSQLiteHelper helper;
    ProgressDialog pDialog;

    /**
     * Fetches the Italian gospel for a run of days from the Evangelizo feed and stores one row per
     * day in Gospel_IT. It runs as an AsyncTask, so the network calls stay off the UI thread.
     */
    private class LoadIT extends AsyncTask<String, Void, Void> {

        String NoOfDays;
        HttpGet httpGet;
        HttpGet httpGet2;
        HttpGet httpGet3;
        HttpResponse httpResponse = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpEntity httpEntity = null;
        HttpResponse httpResponse2 = null;
        DefaultHttpClient httpClient2 = new DefaultHttpClient();
        HttpEntity httpEntity2 = null;
        HttpResponse httpResponse3 = null;
        DefaultHttpClient httpClient3 = new DefaultHttpClient();
        HttpEntity httpEntity3 = null;

        @Override
        protected Void doInBackground(String... urls) {
            // The first parameter must be a decimal day count. Integer.parseInt below throws
            // NumberFormatException for anything else.
            NoOfDays = urls[0];
            System.out.println("This is the no of days in do in background " + NoOfDays);
            new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());

            final Calendar c = Calendar.getInstance();
            // The cutoff is seven days before now, as a zero-padded yyyyMMdd string. Strings in
            // that form sort in the same order as the dates they stand for.
            c.add(Calendar.DATE, -7);
            SimpleDateFormat myDate = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat readDate = new SimpleDateFormat("yyyy-MM-dd");
            String ndays2 = myDate.format(c.getTime());
            // Old rows are removed before the loop, so the cache checks below only ever see recent
            // days.
            helper.deleteoldgospel("Gospel_IT", ndays2.toString());
            // The calendar goes back to today after the subtraction above, so the first day
            // fetched is today, not the cutoff.
            c.setTime(new Date()); // Now use today date.
            int daysToRun = Integer.parseInt(NoOfDays);

            String abook = " ";
            String vers1 = " ";
            String vers2 = " ";

            // The index only counts iterations and is never turned into a date. The loop runs
            // daysToRun + 7 times; for example, "3" covers today and the next nine days.
            for (int a = -7; a < daysToRun; a++) {
                String ndays = myDate.format(c.getTime());
                String showdate = readDate.format(c.getTime());
                System.out.println("This is day " + a);

                // A cached day is reused only when exactly one row exists for it. Zero rows or
                // duplicate rows both lead to a fresh fetch.
                int numdays = helper.NumEntriesCondition("Gospel_IT", "Date", ndays.toString());
                String showday = helper.getSimpleColumn("Gospel_IT", "Date", ndays.toString(), "ThisDay");
                String showtext = helper.getColumnFromTable("Gospel_IT", "Date",ndays.toString(), "Text");
                String showsource = helper.getColumnFromTable("Gospel_IT", "Date",ndays.toString(), "Source");

                Boolean load = false;
                // load becomes true only when the feast, text and source are all longer than one
                // character and none of them contains "HTTP".
                if (showday.length() > 1) {
                    if (!showday.contains("HTTP")) {
                        if (showtext.length() > 1) {
                            if (!showtext.contains("HTTP")) {
                                if (showsource.length() > 1) {
                                    if (!showsource.contains("HTTP")) {
                                        load = true;
                                        System.out.println("Will load " + ndays.toString());
                                    }
                                }
                            }
                        }
                    }
                }

                if (numdays == 1 && load) {
                    System.out.println("The gospel is there");
                } else {
                    //Get Feed from Evangelizo Website
                    String url = "https://feed.evangelizo.org/v2/reader.php?date=" + ndays.toString().trim() + "&type=reading&lang=IT&content=GSP";
                    // These are reset for every day, so the null check below reflects this day's
                    // request and not a leftover response from the day before.
                    httpResponse = null;
                    httpClient = new DefaultHttpClient();
                    httpEntity = null;
                    httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
                    httpGet = new HttpGet(url);
                    try {

                        httpResponse = httpClient.execute(httpGet);
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If execute threw, the exception was only logged and the response stays null,
                    // so nothing is stored for this day.
                    if (httpResponse != null) {
                        httpEntity = httpResponse.getEntity();

                        //Feast of the day, text of the Gospel and source of the Gospel
                        String str1 = " ";
                        // The one-space defaults fail the length > 1 checks, so an empty value and
                        // an unfetched value look the same.
                        String str2 = " ";
                        String str3 = " ";

                        // The gospel text is everything before the first "<br /><br />\n<br />"
                        // marker. If the marker is missing or the body contains "wrong param", the
                        // source and feast requests are skipped and str1 to str3 keep their
                        // defaults.
                        try {
                            //Convert HTTPResponse into a String that we can work with
                            String str = EntityUtils.toString(httpEntity, "UTF-8");
                            //Does the String have anything worth retrieving
                            if (str.contains("<br /><br />\n<br />") && !str.contains("wrong param")) {
                                //Find the position of <br /><br />\n<br /> where the Text of the Gospel ends
                                int n = str.indexOf("<br /><br />\n<br />");
                                //Extract from String the Text of the Gospel
                                str2 = str.substring(0, n);

                                //Replace strange data returned by the feed
                                str2 = str2.replace("<br />", "\n\n");
                                //Output to LogCat the text of the Gospel
                                System.out.println("Gospel Text " + str2);

                                //Get Source of Gospel from Evangelizo Website
                                String url2 = "https://feed.evangelizo.org/v2/reader.php?date=" + ndays.toString().trim() + "&type=reading_lt&lang=IT&content=GSP";
                                // The second request asks for type reading_lt, which returns the
                                // source line. It is only issued once the text has been found.
                                httpResponse2 = null;
                                httpClient2 = new DefaultHttpClient();
                                httpEntity2 = null;
                                httpClient2.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
                                httpGet2 = new HttpGet(url2);
                                try {

                                    httpResponse2 = httpClient2.execute(httpGet2);
                                } catch (ClientProtocolException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (httpResponse2 != null) {
                                    httpEntity2 = httpResponse2.getEntity();

                                    try {
                                        //Convert HTTPResponse into a String that we can work with
                                        str3 = EntityUtils.toString(httpEntity2, "UTF-8");

                                        //Replace strange data returned by the feed
                                        str3 = str3.replaceAll("<font dir=\"ltr\">", "");
                                        str3 = str3.replaceAll("</font>", "");

                                        //Output to LogCat the source of the feed
                                        System.out.println("Gospel Source " + str3);
                                        // The parsing below depends on a comma between chapter and
                                        // verse.
                                        if (str3.contains(",")) {
                                            // This reading is cut down to its second range, so it
                                            // has a single dot and falls into the one-dot branch.
                                            if (str3.contains("Luca 1,1-4.4,14-21.")) {
                                                str3 = str3.replace("Luca 1,1-4.4,14-21.", "Luca 4,14-21.");
                                            }
                                            // The book name runs from index 35 up to the first
                                            // comma. The length check keeps index 35 inside the
                                            // string, but the first comma must also sit at or
                                            // after index 35, or substring throws.
                                            if (str3.length() >= 36) {
                                                int x = 35;
                                                int y = str3.indexOf(",");
                                                abook = str3.substring(x, y);

                                                System.out.println("Author: " + abook);
                                                // abook must contain a space, because indexOf
                                                // returns -1 otherwise and substring throws.
                                                int ab = abook.indexOf(" ");
                                                String atogospel = abook.substring(0, ab);

                                                System.out.println("Book to Translate " + atogospel);

                                                // Italian gospel names are turned into their English
                                                // forms. Only abook is changed.
                                                if (abook.contains("Matteo")) {
                                                    abook = abook.replace("Matteo", "Matthew");
                                                }
                                                if (abook.contains("Marco")) {
                                                    abook = abook.replace("Marco", "Mark");
                                                }
                                                if (abook.contains("Luca")) {
                                                    abook = abook.replace("Luca", "Luke");
                                                }
                                                if (abook.contains("Giovanni")) {
                                                    abook = abook.replace("Giovanni", "John");
                                                }

                                                //Extract the first and the last verse from the Gospel Source
                                                if (str3.contains("-")) {
                                                    int stsp = str3.indexOf(",");
                                                    // lastIndexOf("") returns the string length, so vers
                                                    // runs from the first comma to the end and always
                                                    // begins with ",".
                                                    int stid = str3.lastIndexOf("");
                                                    String vers = str3.substring(stsp, stid);

                                                    System.out.println("This is the verses: " + vers);

                                                    int charCount = 0;
                                                    for (int z = 0; z < vers.length(); z++) {
                                                        if (vers.charAt(z) == '.') {
                                                            charCount++;
                                                        }
                                                    }
                                                    // With one dot, the text is read as ",first-last."
                                                    // For example, ",14-21." gives vers1 "14" and vers2
                                                    // "21". This needs the dash to come before the dot.
                                                    if (charCount == 1) {
                                                        int stsrt = vers.indexOf(",");
                                                        int stdsh = vers.indexOf("-");
                                                        vers1 = vers.substring(stsrt, stdsh);
                                                        vers1 = vers1.replace(",", "");
                                                        int stenr = vers.indexOf("-");
                                                        int stpnt = vers.indexOf(".");
                                                        vers2 = vers.substring(stenr, stpnt);
                                                        vers2 = vers2.replace("-", "");
                                                    } else if (vers.contains(",") && vers.contains(".") && vers.contains("-")) {
                                                        int strt = vers.indexOf("-");
                                                        int enc = vers.indexOf(".");
                                                        // When a dot comes before the first dash, vers1 is
                                                        // the part between the comma and that dot. vers2 is
                                                        // everything after the first dash, with dashes
                                                        // removed.
                                                        if (enc < strt) {
                                                            int stsrt1 = vers.indexOf(",");
                                                            int stdsh1 = vers.indexOf(".");
                                                            vers1 = vers.substring(stsrt1, stdsh1);
                                                            vers1 = vers1.replace(",", "");
                                                            int stenr1 = vers.indexOf("-");
                                                            int stpnt1 = vers.length();
                                                            vers2 = vers.substring(stenr1, stpnt1);
                                                            vers2 = vers2.replace("-", "");
                                                        } else {
                                                            // When the dash comes first, vers1 is the part
                                                            // between the comma and the dash. vers2 is
                                                            // everything after the first dot, with dots removed;
                                                            // for example, ",14-16.20-23." gives "14" and
                                                            // "20-23".
                                                            int stsrt1 = vers.indexOf(",");
                                                            int stdsh1 = vers.indexOf("-");
                                                            vers1 = vers.substring(stsrt1, stdsh1);
                                                            vers1 = vers1.replace(",", "");
                                                            int stenr1 = vers.indexOf(".");
                                                            int stpnt1 = vers.length();
                                                            vers2 = vers.substring(stenr1, stpnt1);
                                                            vers2 = vers2.replace(".", "");
                                                        }
                                                    } else {
                                                        // This branch keeps digits only. vers1 is the first
                                                        // two digits and vers2 the last three, so substring
                                                        // throws when there are fewer than two or three
                                                        // digits.
                                                        vers1 = vers.replace(",", "");
                                                        vers1 = vers1.replaceAll("[^\\d.]", "");
                                                        vers1 = vers1.replaceAll("[^0-9]", "");
                                                        vers1 = vers1.substring(0, 2);
                                                        vers1 = vers1.replace("-", "");
                                                        vers2 = vers.replace(".", "");
                                                        vers2 = vers2.replaceAll("[^\\d.]", "");
                                                        vers2 = vers2.replaceAll("[^0-9]", "");
                                                        System.out.println("Verses 2 before work out " + vers2);
                                                        int vlen = vers2.length() - 3;
                                                        vers2 = vers2.substring(vlen);
                                                        vers2 = vers2.replace("-", "");
                                                    }

                                                    System.out.println("verse1: " + vers1);
                                                    System.out.println("verse2: " + vers2);
                                                }
                                            }
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    //Get the feast of the day from Evangelizo Website
                                    String url3 = "https://feed.evangelizo.org/v2/reader.php?date=" + ndays.toString().trim() + "&type=liturgic_t&lang=IT&content=GSP";
                                    // The third request returns the feast of the day. Its try
                                    // block is separate from the source parsing above, so a parse
                                    // failure there still leads to this request.
                                    httpResponse3 = null;
                                    httpClient3 = new DefaultHttpClient();
                                    httpEntity3 = null;
                                    httpClient3.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
                                    httpGet3 = new HttpGet(url3);
                                    try {

                                        httpResponse3 = httpClient3.execute(httpGet3);
                                    } catch (ClientProtocolException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (httpResponse3 != null) {
                                        httpEntity3 = httpResponse3.getEntity();

                                        try {
                                            //Convert HTTPResponse into a String that we can work with
                                            str1 = EntityUtils.toString(httpEntity3, "UTF-8");
                                            System.out.println("The feast: " + str1);
                                            // The phrase is removed only after the book and verses
                                            // were cut out, so the fixed index 35 above is applied
                                            // to the unmodified source.
                                            str3 = str3.replace("di Ges\u00f9 Cristo ", "");

                                            if (str1.length() > 1 || !str1.contains("HTTP") || str3.length() > 1
                                                    || !str3.contains("HTTP") || str2.length() > 1 || !str2.contains("HTTP")) {
                                                // These turn the feed's HTML entities into plain
                                                // characters before the text is stored.
                                                str2 = str2.replace("&nbsp;&nbsp;", " ");
                                                if (str2.contains("&quot;")) {
                                                    str2 = str2.replace("&quot;", "\"");
                                                }
                                                if (str2.contains("&#039;")) {
                                                    str2 = str2.replace("&#039;", "'");
                                                }
                                                helper.AddGospelIT("Gospel_IT", ndays.toString().trim(), str1, str2, str3, abook, vers1, vers2);
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Boolean save = false;
                        if (str1.length() > 1 || !str1.contains("HTTP") || str3.length() > 1
                                || !str3.contains("HTTP") || str2.length() > 1 || !str2.contains("HTTP")) {
                            save = true;
                        }

                        if (save) {
                            str2 = str2.replace("&nbsp;&nbsp;", " ");
                            if (str2.contains("&quot;")) {
                                str2 = str2.replace("&quot;", "\"");
                            }
                            if (str2.contains("&#039;")) {
                                str2 = str2.replace("&#039;", "'");
                            }
                            helper.AddGospelIT("Gospel_IT", ndays.toString().trim(), str1, str2, str3, abook, vers1, vers2);
                        }
                    }
                }
                // This is the only place the date moves forward, one day per iteration.
                c.add(Calendar.DATE, 1); // Adds a day
            }


            return null;
        }

    }

    private class LoadFR extends AsyncTask<String, Void, Void> {

        String NoOfDays;
        HttpGet httpGet;
        HttpGet httpGet2;
        HttpGet httpGet3;
        HttpResponse httpResponse = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpEntity httpEntity = null;
        HttpResponse httpResponse2 = null;
        DefaultHttpClient httpClient2 = new DefaultHttpClient();
        HttpEntity httpEntity2 = null;
        HttpResponse httpResponse3 = null;
        DefaultHttpClient httpClient3 = new DefaultHttpClient();
        HttpEntity httpEntity3 = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // pDialog is assigned here on the UI thread. onPostExecute relies on it because
            // onPreExecute always runs first.
            pDialog = new ProgressDialog(Splash.this, R.style.MyTheme);
            if (pDialog != null) {
                // A non-cancelable dialog stays up until onPostExecute dismisses it.
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                // The dialog is centred first and then moved by the offsets below.
                pDialog.getWindow().setGravity(Gravity.CENTER);
                //Move the dialog up by a quarter of the screen height
                int heightPixels = getResources().getDisplayMetrics().heightPixels;
                WindowManager.LayoutParams attributes = pDialog.getWindow().getAttributes();
                attributes.x += 14;
                // A negative y moves a centred window up; for example, a 1920-pixel-high screen
                // gives -480. x is moved 14 pixels to the right of the centre.
                attributes.y = heightPixels / -4;
                pDialog.getWindow().setAttributes(attributes);
                pDialog.show();
            }
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            Intent intent = new Intent(Splash.this, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity. Together with
            // finish(), this keeps Splash off the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }

}
