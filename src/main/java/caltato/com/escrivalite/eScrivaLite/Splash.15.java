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
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Splash screen that refreshes the stored English gospel readings in the background and then hands
 * over to MainActivity.
 */
public class Splash extends Activity {
    /**
     * Must be assigned before LoadEN runs, because doInBackground uses it with no null check.
     */
    eScrivaLiteSQLiteHelper helper;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
     */
    ProgressDialog pDialog;

    // ---------------------------------------------------
    // Class is used to load the gospel for the language....
    // ---------------------------------------------------
    private class LoadEN extends AsyncTask<String, Void, Void> {
        String NoOfDays;
        HttpGet httpGet;
        HttpGet httpGet2;
        HttpGet httpGet3;
        HttpResponse httpResponse = null;
        /**
         * These first clients are replaced by a new one before every request.
         */
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpEntity httpEntity = null;
        HttpResponse httpResponse2 = null;
        DefaultHttpClient httpClient2 = new DefaultHttpClient();
        HttpEntity httpEntity2 = null;
        HttpResponse httpResponse3 = null;
        DefaultHttpClient httpClient3 = new DefaultHttpClient();
        HttpEntity httpEntity3 = null;

        /**
         * Shows a modal spinner; setCancelable(false) keeps Back from dismissing it while the
         * downloads run.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog before sending http request
            pDialog = new ProgressDialog(Splash.this, R.style.MyTheme);

            if (pDialog != null) {
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pDialog.getWindow().setGravity(Gravity.CENTER);
                //getting the dimensions
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int height = dm.heightPixels;
                WindowManager.LayoutParams wmlp = pDialog.getWindow().getAttributes();


                wmlp.x = wmlp.x + 14;   //x position
                // Offsets are taken from the centre set by Gravity.CENTER. On a 1920-pixel-tall
                // display y is -480, a quarter of the height upward, and x moves 14 pixels right.
                wmlp.y = height / -4;   //y position

                pDialog.getWindow().setAttributes(wmlp);
                pDialog.show();
            }

        }

        /**
         * Runs once doInBackground returns, whatever was or was not stored.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismiss the progress dialog
            if (pDialog.isShowing()) {
                // Dismissed before finish() so the dialog's window does not outlive the activity.
                pDialog.dismiss();
            }

            // Start next activity
            Intent i = new Intent(Splash.this,
                    MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            // Removes the splash from the back stack, so Back from MainActivity does not return
            // here.
            finish();
        }

        //Done this via http
        @Override
        protected Void doInBackground(String... args) {

            // For each day, reuses the stored row when it looks complete; otherwise it requests
            // text, source and liturgical title from the feed and stores a row. Network and parse
            // failures are printed, and the day is then skipped or stored in part. Runtime
            // exceptions are not caught here.
            Calendar cDate;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String dt = simpleDateFormat.format(new Date());
            // args[0] must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException.
            NoOfDays = args[0];

            System.out.println("This is the no of days in do in background " + NoOfDays);

            cDate = Calendar.getInstance();

            /* *
             * Start a week back in case one of the dates was wiped somewhere.
            */
            cDate.add(Calendar.DATE, -7);
            SimpleDateFormat tdf = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat fdf = new SimpleDateFormat("yyyy-MM-dd");
            // Cutoff seven days before now, in the same yyyyMMdd form the Date column is queried
            // with.
            String Today = tdf.format(cDate.getTime()).toString();

            System.out.println("This is today " + Today);

            helper.deleteoldgospel("Gospel_EN", Today.toString());


            // The loop starts from today, not from the cutoff.
            cDate.setTime(new Date());  //reinitialise the date

            int PeriodDays = Integer.parseInt(NoOfDays) ;

            System.out.println("This is the days to load " + PeriodDays);

            // kept across the days: only overwritten when a source can be parsed
            String SourceChapter = " ";
            String StartVerse = " ";
            String EndVerse = " ";

            // The counter only sets how many days: PeriodDays + 7 consecutive dates from today.
            // With NoOfDays "3" that is ten days, today through today + 9. With -7 or less nothing
            // is loaded.
            for (int day = -7 ; day < PeriodDays; day++) { //load for the period days
                dt = tdf.format(cDate.getTime()).toString().trim();
                fdf.format(cDate.getTime());

                System.out.println("This is day " + day);
                System.out.println("This is the dt " + dt.toString());

                // Any count other than one, whether missing or duplicated, forces a download.
                int numgosp = helper.NumEntriesCondition("Gospel_EN", "Date", dt.toString());
                String thisday = helper.getSimpleColumn("Gospel_EN", "Date", dt.toString(), "ThisDay");
                String gospel = helper.getColumnFromTable("Gospel_EN", "Date", dt.toString(), "Text");
                String source = helper.getColumnFromTable("Gospel_EN", "Date", dt.toString(), "Source");
                Boolean go = true;

                // A stored value counts only if it is longer than one character and free of the
                // uppercase "HTTP". The one-space placeholders used below always fail this, so
                // such rows are fetched again on a later run.
                if (thisday.length() > 1 && (!thisday.contains("HTTP")) &&
                        gospel.length() > 1 && (!gospel.contains("HTTP")) &&
                        source.length() > 1 && (!source.contains("HTTP"))) {
                    System.out.println("Will load " + dt.toString());
                } else {
                    //then load the gospel again
                    go = false;
                }

                if ((numgosp != 1) || (!go)) {
                    //then we don't have it, so download the gospel and add the row
                    System.out.println("Going to load for day " + dt.toString());
                    String URL = "https://feed.evangelizo.org/v2/reader.php?date=" + dt.toString().trim() + "&type=reading&lang=AM&content=GSP";
                    httpResponse = null;
                    // A fresh client is used per request, and the field keeps only the latest.
                    httpClient = new DefaultHttpClient();
                    httpEntity = null;
                    httpClient.getParams().setParameter("http.protocol.cookie-policy", CookiePolicy.RFC_2109);

                    httpGet = new HttpGet(URL);

                    try {
                        httpResponse = httpClient.execute(httpGet);

                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    // After a protocol or I/O failure httpResponse stays null and nothing is
                    // stored, so the day is retried on a later run. The status code is not
                    // checked; an error body is judged by the markers below.
                    if (httpResponse != null) {
                        // One-space placeholders are kept when a request fails or the text cannot
                        // be split.
                        String G = " ";
                        String Liturgical = " ";
                        String day_gospel = " ";
                        httpEntity = httpResponse.getEntity();
                        try {
                            String output = EntityUtils.toString(httpEntity, "UTF-8");
                            System.out.println("This is the gospel " + output);
                            //Now we will clean up the gospel
                            if ((output.contains("<br /><br />\n<br />")) && (!output.contains("wrong param"))) {
                                G = output.substring(0, output.indexOf("<br /><br />\n<br />"));
                                G = G.replace("<br />", "\n\n");

                                String URL2 = "https://feed.evangelizo.org/v2/reader.php?date=" + dt.toString().trim() + "&type=reading_lt&lang=AM&content=GSP";
                                httpResponse2 = null;
                                httpClient2 = new DefaultHttpClient();
                                httpEntity2 = null;
                                httpClient2.getParams().setParameter("http.protocol.cookie-policy", CookiePolicy.RFC_2109);

                                httpGet2 = new HttpGet(URL2);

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
                                        day_gospel = EntityUtils.toString(httpEntity2, "UTF-8");
                                        //now clean out the code
                                        day_gospel = day_gospel.replaceAll("<font dir=\"ltr\">", "");
                                        day_gospel = day_gospel.replaceAll("</font>", "");
                                        System.out.println("Gospel Source " + day_gospel);

                                        if (day_gospel.contains(",")) {
                                            //change the source and chapter here
                                            if (day_gospel.contains("Luke 1:1-4.4:14-21.")) {
                                                // This two-range reference is cut to its second
                                                // range so the parsing below sees a single chapter.
                                                day_gospel = day_gospel.replace("Luke 1:1-4.4:14-21.", "Luke 4:14-21.");
                                            }

                                            if (day_gospel.length() >= 48) {
                                                int indsource = 47; //fixed offset where the source starts
                                                // Assumes the first comma lies at index 47 or later.
                                                // An earlier comma makes substring throw
                                                // StringIndexOutOfBoundsException, which the catches
                                                // here do not handle.
                                                SourceChapter = day_gospel.substring(indsource, day_gospel.indexOf(","));
                                                //now we need to work out the verses
                                                if (day_gospel.contains("-")) {
                                                    // lastIndexOf("") equals the length, so this is the
                                                    // text from the first comma to the end, such as
                                                    // ",3:16-23.".
                                                    String VerseString = day_gospel.substring(day_gospel.indexOf(","), day_gospel.lastIndexOf(""));
                                                    System.out.println("This is the verses: " + VerseString);
                                                    //now we have to create start and end verses
                                                    //at this stage we only have period in the verse string if the verses from 2 different chapters


                                                    //work out no of times .
                                                    int count = 0;
                                                    for (int verse = 0; verse < VerseString.length(); verse++) {
                                                        if (VerseString.charAt(verse) == '.') {
                                                            count += 1;
                                                        }
                                                    }

                                                    //we will allow for only 2 sections - if more then we have to change for future
                                                    if (count == 1) { // i.e. it is a single . and is of the form
                                                                     //,3:16-23.
                                                        StartVerse = VerseString.substring(VerseString.indexOf(","), VerseString.indexOf("-"));
                                                        // Example: ",3:16-23." gives StartVerse "3:16" and
                                                        // EndVerse "23".
                                                        StartVerse = StartVerse.replace(",", "");
                                                        EndVerse = VerseString.substring(VerseString.indexOf("-"), VerseString.indexOf("."));
                                                        EndVerse = EndVerse.replace("-", "");
                                                    } else {
                                                        // Reached with zero periods or with several.
                                                        if ((VerseString.contains(",")) && (VerseString.contains(".")) && (VerseString.contains("-"))) {
                                                            //get location of -
                                                            int locv = VerseString.indexOf("-");
                                                            if (VerseString.indexOf(".") < locv) { //. occurs 1st
                                                                //then it is in the form
                                                                //,3:16.17:22-27.
                                                                //,12:54.17:1-2.

                                                                StartVerse = VerseString.substring(VerseString.indexOf(","), VerseString.indexOf("."));
                                                                // Example: ",3:16.17:22-27." gives StartVerse "3:16"
                                                                // and EndVerse "27.", keeping the trailing period.
                                                                StartVerse = StartVerse.replace(",", "");
                                                                EndVerse = VerseString.substring(VerseString.indexOf("-"), VerseString.length());
                                                                EndVerse = EndVerse.replace("-", "");
                                                            } else { // - occurs 1st
                                                                //then it is in the form
                                                                //,3:16-20.21-23.
                                                                StartVerse = VerseString.substring(VerseString.indexOf(","), VerseString.indexOf("-"));
                                                                // Example: ",3:16-20.21-23." gives StartVerse "3:16"
                                                                // and EndVerse "21-23".
                                                                StartVerse = StartVerse.replace(",", "");
                                                                EndVerse = VerseString.substring(VerseString.indexOf("."), VerseString.length());
                                                                EndVerse = EndVerse.replace(".", "");
                                                            }
                                                        } else {
                                                            //no period in the verses: keep the digits only
                                                            StartVerse = VerseString.replace(",", "");
                                                            // Keeps digits and periods; the next line drops the
                                                            // periods too.
                                                            StartVerse = StartVerse.replaceAll("[^\\d.]", "");
                                                            StartVerse = StartVerse.replaceAll("[^0-9]","");
                                                            // Needs at least two digits, otherwise substring
                                                            // throws.
                                                            StartVerse = StartVerse.substring(0,2);
                                                            StartVerse = StartVerse.replace("-", "");

                                                            //the end verse is taken from the last 3 digits
                                                            EndVerse = VerseString.replace(".", "");
                                                            EndVerse = EndVerse.replaceAll("[^\\d.]", "");
                                                            EndVerse = EndVerse.replaceAll("[^0-9]", "");
                                                            System.out.println("Verses 2 before work out " + EndVerse);
                                                            // Needs at least three digits, otherwise substring
                                                            // throws.
                                                            EndVerse = EndVerse.substring(EndVerse.length() - 3);
                                                            EndVerse = EndVerse.replace("-", "");
                                                        }
                                                    }
                                                    System.out.println("verse1: " + StartVerse);
                                                    System.out.println("verse2: " + EndVerse);
                                                } // end of there is a - in the verses


                                            } //End if we have a correctly formatted gospel -
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    //also want to put the liturgical color in here as there are some days
                                    //where the source is correct but still the gospel is not
                                    //if we don't get something here, then it will be treated as an error
                                    //and we again come in the background thread to load it until it
                                    //is done or no more time allowed.

                                    String URL3 = "https://feed.evangelizo.org/v2/reader.php?date=" + dt.toString().trim() + "&type=liturgic_t&lang=AM&content=GSP";
                                    // Only requested when the source request got a response.
                                    System.out.println("Liturgical date " + URL3);
                                    httpResponse3 = null;
                                    httpClient3 = new DefaultHttpClient();
                                    httpEntity3 = null;
                                    httpClient3.getParams().setParameter("http.protocol.cookie-policy", CookiePolicy.RFC_2109);

                                    httpGet3 = new HttpGet(URL3);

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
                                            Liturgical = EntityUtils.toString(httpEntity3, "UTF-8");
                                            System.out.println("The feast: " + Liturgical);
                                            // Applied to the source text only after the liturgical
                                            // request succeeds. SourceChapter and the verses were
                                            // parsed earlier, so they keep the phrase.
                                            day_gospel = day_gospel.replaceAll("of Jesus Christ ", "");
                                        } catch (ClientProtocolException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } //end of if for the gospel

                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        //now we have something here but have to check text, source and Liturgical first
                        if (Liturgical.length() <= 1 && Liturgical.toUpperCase().contains("HTTP")
                                && day_gospel.length() <= 1 && day_gospel.toUpperCase().contains("HTTP")
                                && G.length() <= 1 && G.toUpperCase().contains("HTTP")) {
                            System.out.println("The text is not right ... DO NOT LOAD");
                        } else {
                            // Only G gets these entity replacements. Liturgical and day_gospel are
                            // stored as received, apart from the font-tag removal above.
                            G = G.replace("&nbsp;&nbsp;", " ");
                            if (G.contains("&quot;")) {
                                G = G.replace("&quot;", "\"");
                            }
                            if (G.contains("&#039;")) {
                                G = G.replace("&#039;", "'");
                            }

                            // SourceChapter, StartVerse and EndVerse are declared outside the
                            // loop. When this day's source was not parsed, they still hold an
                            // earlier day's values.
                            helper.AddGospelEN("Gospel_EN", dt.toString().trim(), Liturgical, G, day_gospel, SourceChapter, StartVerse, EndVerse);
                        }
                    }//end of if HTTP response ok

                } else {
                    System.out.println("The gospel is there " + dt.toString());
                }//end of if on the gospel existing


                //add a day
                cDate.add(Calendar.DATE, 1);  // number of days to add

            }


            return null;
        }


    }


}
