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

public class Splash extends Activity {

    eScrivaLiteSQLiteHelper helper;

    ProgressDialog pDialog;


    /**
     * Fetches the Dutch gospel text, reference and feast for each date and writes them to
     * Gospel_NL, after removing rows by the date seven days back.
     */
    private class LoadNL extends AsyncTask<String, Void, Void> {

        /**
         * These fields are replaced before every request, so only the values from the latest
         * request are kept.
         */
        HttpResponse httpResponse = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpEntity httpEntity = null;

        HttpGet httpGet;
        HttpGet httpGet2;
        HttpGet httpGet3;

        HttpResponse httpResponse2 = null;
        DefaultHttpClient httpClient2 = new DefaultHttpClient();
        HttpEntity httpEntity2 = null;

        HttpResponse httpResponse3 = null;
        DefaultHttpClient httpClient3 = new DefaultHttpClient();
        HttpEntity httpEntity3 = null;


        String NoOfDays;


        /**
         * strings[0] is the number of days as text.
         */
        @Override
        protected Void doInBackground(String... strings) {

            NoOfDays = strings[0];
            System.out.println("This is the no of days in do in background " + NoOfDays);

            final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            final String datenow = formatter.format(new Date());

            //Get the date to delete it if it is more than a week old

            final Calendar cal = Calendar.getInstance();
            // Seven days before now, in the same yyyyMMdd form used for the Date column when rows
            // are written.
            cal.add(Calendar.DATE, -7);
            final SimpleDateFormat dateforrow = new SimpleDateFormat("yyyyMMdd");
            final SimpleDateFormat dateforreadings = new SimpleDateFormat("yyyy-MM-dd");
            String oldDate = dateforrow.format(cal.getTime());
            helper.deleteoldgospel("Gospel_NL", oldDate.toString());

            // Resets cal to now so the loop starts from today rather than from the deletion
            // cutoff.
            cal.setTime(new Date());
            // strings[0] must be a decimal integer, or parseInt throws NumberFormatException and
            // no day is processed.
            int theNoOfDays = Integer.parseInt(NoOfDays);
            // These carry over from one day to the next
            String AuthorText = " ";
            String Verse1 = " ";
            String Verse2 = " ";


            // i only counts iterations; the dates come from cal, which starts at today. With
            // NoOfDays "3", i runs from -7 to 2, giving ten dates from today to today plus nine.
            for (int i = -7; i < theNoOfDays; i++) {

                String eScrivaDate = dateforrow.format(cal.getTime());
                String displayDate = dateforreadings.format(cal.getTime());

                System.out.println("This is day " + i);


                int NoOfGospels = helper.NumEntriesCondition("Gospel_NL", "Date", eScrivaDate.toString());

                // The lookups return values that have length() called on them at once, so a null
                // here would throw and end the task.
                String ExistingFeast = helper.getSimpleColumn("Gospel_NL", "Date", eScrivaDate.toString(), "ThisDay");
                String ExistingGospel = helper.getColumnFromTable("Gospel_NL", "Date", eScrivaDate.toString(), "Text");
                String ExistingSOurce = helper.getColumnFromTable("Gospel_NL", "Date", eScrivaDate.toString(), "Source");

                Boolean WillLoadDay = false;


                // Each stored field must be longer than one character and free of "HTTP" before
                // the next is looked at; failing any one leaves WillLoadDay false.
                if(ExistingFeast.length() > 1) {

                    if(ExistingFeast.contains("HTTP")) {

                    }
                    else{

                        if(ExistingGospel.length() > 1) {

                            if(ExistingGospel.contains("HTTP")) {

                            }
                            else {

                                if(ExistingSOurce.length() > 1) {

                                    if(ExistingSOurce.contains("HTTP")) {

                                    }
                                    else {

                                        WillLoadDay = true;
                                        System.out.println("Will load " + eScrivaDate.toString());

                                    }
                                }
                            }
                        }
                    }
                }



                // A date is skipped only when exactly one row exists for it and the feast, text
                // and source checked above all passed; a missing, duplicated or incomplete row
                // makes the date be fetched again.
                if(NoOfGospels == 1 & WillLoadDay == true) {

                    System.out.println("The gospel is there");

                }

                else {

                    StringBuilder sb = new StringBuilder();

                    sb.append("https://feed.evangelizo.org/v2/reader.php?date="+eScrivaDate.toString().trim()+"&type=reading&lang=NL&content=GSP");

                    String finaltime = sb.toString();

                    httpResponse = null;
                    // Each request gets a new client with the RFC 2109 cookie policy, so no
                    // cookies carry over between requests or days.
                    httpClient = new DefaultHttpClient();
                    httpEntity = null;
                    httpClient.getParams().setParameter(
                            ClientPNames.COOKIE_POLICY,
                            CookiePolicy.RFC_2109);

                    httpGet = new HttpGet(finaltime);

                    try {
                        // execute the request
                        httpResponse = httpClient.execute(httpGet);

                    } catch (ClientProtocolException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }


                    // httpResponse stays null when execute threw, and then the date is left
                    // unchanged until a later run.
                    if (httpResponse != null) {

                        httpEntity = httpResponse.getEntity();

                        String ThisDay = " ";
                        String TextforDays = " ";
                        String BookReadings = " ";

                        try {
                            String PageText = EntityUtils.toString(httpEntity, "UTF-8");

                            // A usable page must contain the break marker and must not contain
                            // "wrong param". The gospel text is everything before the first
                            // marker.
                            if(PageText.contains("<br /><br />\n" +
                                    "<br />") == true && PageText.contains("wrong param") == false) {

                                int textstartposition = 0;
                                int ToTextIndex = PageText.indexOf("<br /><br />\n" +
                                        "<br />");


                                TextforDays = PageText.substring(textstartposition, ToTextIndex);

                                // The remaining single breaks become blank lines between
                                // paragraphs.
                                TextforDays = TextforDays.replace("<br />", "\n\n");

                                System.out.println("Gospel Text "+TextforDays);

                                //Book to translate for the day

                                StringBuilder sb5 = new StringBuilder();


                                // The second request returns the reference line that the author
                                // and verses are taken from.
                                sb5.append("https://feed.evangelizo.org/v2/reader.php?date="+eScrivaDate.toString().trim()+"&type=reading_lt&lang=NL&content=GSP");

                                String bookstrans = sb5.toString();

                                httpResponse2 = null;
                                httpClient2 = new DefaultHttpClient();
                                httpEntity2 = null;
                                httpClient2.getParams().setParameter(
                                        ClientPNames.COOKIE_POLICY,
                                        CookiePolicy.RFC_2109);

                                httpGet2 = new HttpGet(bookstrans);

                                try {
                                    // execute the request
                                    httpResponse2 = httpClient2.execute(httpGet2);

                                } catch (ClientProtocolException e1) {
                                    e1.printStackTrace();

                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }

                                if (httpResponse2 != null) {

                                    httpEntity2 = httpResponse2.getEntity();

                                    try {
                                        BookReadings = EntityUtils.toString(httpEntity2, "UTF-8");

                                        // The font tags are removed first so they cannot shift the
                                        // fixed offset and the comma searches below.
                                        BookReadings = BookReadings.replaceAll("<font dir=\"ltr\">", "");
                                        BookReadings = BookReadings.replaceAll("</font>", "");

                                        System.out.println("Gospel Source " + BookReadings);

                                        if(BookReadings.contains(",")) {

                                            // This combined reference is cut down to its second
                                            // part before the author and verses are read from it.
                                            if(BookReadings.contains("Lukas 1,1-4.4,14-21.")) {

                                                BookReadings = BookReadings.replace("Lukas 1,1-4.4,14-21.", "Lukas 4,14-21.");

                                            }

                                            // The book name starts at fixed offset 62 and runs to
                                            // the first comma, so the first comma must sit at or
                                            // after index 62 or substring throws.
                                            if(BookReadings.length() > 62) {

                                                int startposition = 62;
                                                int ToAuthor = BookReadings.indexOf(",");

                                                AuthorText = BookReadings.substring(startposition,ToAuthor);

                                                System.out.println("Author: " + AuthorText);

                                                // AuthorText must contain a space, since indexOf
                                                // returns -1 otherwise and substring throws.
                                                String BooktoTranslate = AuthorText.substring(0, AuthorText.indexOf(" "));

                                                System.out.println("Book to Translate " + BooktoTranslate);

                                                //adjust the name if needed
                                                if(AuthorText.contains("Matteüs")) {

                                                    // Only the name part is replaced, so anything after
                                                    // it in AuthorText stays as it is.
                                                    AuthorText = AuthorText.replace("Matteüs", "Matthew");

                                                }

                                                if(AuthorText.contains("Marcus")) {

                                                    AuthorText = AuthorText.replace("Marcus", "Mark");

                                                }

                                                if(AuthorText.contains("Lucas")) {

                                                    AuthorText = AuthorText.replace("Lucas", "Luke");

                                                }

                                                if(AuthorText.contains("Johannes")) {

                                                    AuthorText = AuthorText.replace("Johannes", "John");

                                                }


                                                //adjust the verses
                                                if(BookReadings.contains("-")) {

                                                    int FindVerse = BookReadings.indexOf(",");
                                                    // lastIndexOf("") is the string length, so this
                                                    // takes everything from the first comma to the end.
                                                    // For "Lukas 4,14-21." the result is ",14-21.".
                                                    String VersesSubString = BookReadings.substring(FindVerse, BookReadings.lastIndexOf(""));

                                                    System.out.println("This is the verses: " + VersesSubString);

                                                    int count = 0;

                                                    for (int k = 0; k < VersesSubString.length(); k++) {
                                                        char c = VersesSubString.charAt(k);

                                                        if (c == '.') {
                                                            count++;

                                                        }
                                                    }

                                                    // With exactly one dot the reference is read as
                                                    // ",start-end.". For ",14-21.", Verse1 is "14" and
                                                    // Verse2 is "21".
                                                    if(count == 1) {
                                                        int FirstVerse = VersesSubString.indexOf(",");
                                                        int ItemAfterFirst = VersesSubString.indexOf("-");
                                                        Verse1 = VersesSubString.substring(FirstVerse, ItemAfterFirst);
                                                        Verse1 = Verse1.replace(",", "");
                                                        int find2 = VersesSubString.indexOf("-");
                                                        Verse2 = VersesSubString.substring(find2, VersesSubString.indexOf("."));
                                                        Verse2 = Verse2.replace("-", "");

                                                    }
                                                    else {

                                                        // With no dot or several dots, the relative order of
                                                        // the first dot and the first dash decides which of
                                                        // them ends Verse1.
                                                        if(VersesSubString.contains(",") & VersesSubString.contains(".") & VersesSubString.contains("-")) {

                                                            int LookforDash = VersesSubString.indexOf("-");
                                                            int LookForDot = VersesSubString.indexOf(".");

                                                            // The dot comes first, so Verse1 runs from the comma
                                                            // to the dot and Verse2 from the dash to the end.
                                                            if(LookForDot < LookforDash) {

                                                                //Verse 1 is before the dot
                                                                int FirstVerse = VersesSubString.indexOf(",");
                                                                int ItemAfterFirst = VersesSubString.indexOf(".");
                                                                Verse1 = VersesSubString.substring(FirstVerse, ItemAfterFirst);
                                                                Verse1 = Verse1.replace(",", "");
                                                                int find2 = VersesSubString.indexOf("-");
                                                                Verse2 = VersesSubString.substring(find2, VersesSubString.length());
                                                                Verse2 = Verse2.replace("-", "");

                                                            }

                                                            else {


                                                                //verse 1 is after the dash
                                                                int FirstVerse = VersesSubString.indexOf(",");
                                                                // The dash comes first, so Verse1 runs from the
                                                                // comma to the dash and Verse2 from the first dot to
                                                                // the end.
                                                                int ItemAfterFirst = VersesSubString.indexOf("-");
                                                                Verse1 = VersesSubString.substring(FirstVerse, ItemAfterFirst);
                                                                Verse1 = Verse1.replace(",", "");
                                                                int find2 = VersesSubString.indexOf(".");
                                                                Verse2 = VersesSubString.substring(find2, VersesSubString.length());
                                                                Verse2 = Verse2.replace(".", "");


                                                            }

                                                        }

                                                        else {

                                                            //Verse 1
                                                            Verse1 = VersesSubString.replace(",", "");
                                                            // Keeps only the digits, so Verse1 becomes the first
                                                            // two digits of the reference; fewer than two digits
                                                            // makes substring throw.
                                                            Verse1 = Verse1.replaceAll("[^\\d.]", "");
                                                            Verse1 = Verse1.replaceAll("[^0-9]", "");
                                                            Verse1 = Verse1.substring(0,2);
                                                            Verse1 = Verse1.replace("-","");

                                                            //Verse 2
                                                            Verse2 = VersesSubString.replace(".", "");

                                                            // Verse2 becomes the last three digits of the
                                                            // reference; fewer than three digits makes substring
                                                            // throw.
                                                            Verse2 = Verse2.replaceAll("[^\\d.]", "");
                                                            Verse2 = Verse2.replaceAll("[^0-9]", "");
                                                            System.out.println("Verses 2 before work out " + Verse2);
                                                            Verse2 = Verse2.substring(Verse2.length() - 3);
                                                            Verse2 = Verse2.replace("-","");
                                                        }

                                                    }

                                                    System.out.println("verse1: "+Verse1);
                                                    System.out.println("verse2: "+Verse2);

                                                }

                                            }

                                        }

                                    } catch (ParseException e1) {

                                        e1.printStackTrace();
                                    } catch (IOException e1) {

                                        e1.printStackTrace();
                                    }

                                    //read day
                                    StringBuilder sb3 = new StringBuilder();


                                    // The third request returns the feast name that is stored as
                                    // ThisDay.
                                    sb3.append("https://feed.evangelizo.org/v2/reader.php?date="+eScrivaDate.toString().trim()+"&type=liturgic_t&lang=NL&content=GSP");

                                    String liturgtime = sb3.toString();

                                    httpResponse3 = null;
                                    httpClient3 = new DefaultHttpClient();
                                    httpEntity3 = null;
                                    httpClient3.getParams().setParameter(
                                            ClientPNames.COOKIE_POLICY,
                                            CookiePolicy.RFC_2109);

                                    httpGet3 = new HttpGet(liturgtime);

                                    try {
                                        // execute the request
                                        httpResponse3 = httpClient3.execute(httpGet3);

                                    } catch (ClientProtocolException e1) {
                                        e1.printStackTrace();

                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }

                                    if (httpResponse3 != null) {

                                        httpEntity3 = httpResponse3.getEntity();

                                        try {
                                            ThisDay = EntityUtils.toString(httpEntity3, "UTF-8");


                                            System.out.println("The feast: " + ThisDay);

                                            if (!(ThisDay.length() <= 1 && ThisDay.contains("HTTP") && BookReadings.length() <= 1 && BookReadings.contains("HTTP") && TextforDays.length() <= 1 && TextforDays.contains("HTTP"))) {

                                                // Entities are decoded: a double &nbsp; becomes one
                                                // space, &quot; becomes a double quote and &#039;
                                                // becomes an apostrophe.
                                                TextforDays = TextforDays.replace("&nbsp;&nbsp;", " ");

                                                if (TextforDays.contains("&quot;")) {

                                                    TextforDays = TextforDays.replace("&quot;", "\"");
                                                }

                                                if (TextforDays.contains("&#039;")) {
                                                    TextforDays = TextforDays.replace("&#039;", "'");
                                                }

                                                helper.AddGospelNL("Gospel_NL", eScrivaDate.toString().trim(), ThisDay , TextforDays, BookReadings, AuthorText, Verse1, Verse2);

                                            }

                                        } catch (ParseException e1) {

                                            e1.printStackTrace();
                                        } catch (IOException e1) {

                                            e1.printStackTrace();
                                        }

                                    }

                                }

                            }
                        } catch (ParseException e) {

                            e.printStackTrace();
                        } catch (IOException e) {

                            e.printStackTrace();
                        }

                        //load the readings
                        if (ThisDay.length() > 1 || !ThisDay.contains("HTTP") || BookReadings.length() > 1 || !BookReadings.contains("HTTP") || TextforDays.length() > 1 || !TextforDays.contains("HTTP")) {

                            String GospelText = TextforDays.replace("&nbsp;&nbsp;", " ");

                            if (GospelText.contains("&quot;")) {
                                GospelText = GospelText.replace("&quot;", "\"");
                            }

                            if (GospelText.contains("&#039;")) {
                                GospelText = GospelText.replace("&#039;", "'");
                            }

                            helper.AddGospelNL("Gospel_NL", eScrivaDate.toString().trim(), ThisDay , GospelText, BookReadings, AuthorText, Verse1, Verse2);
                        }
                    }
                }


                // Moves to the next date after every iteration, including dates that were skipped.
                cal.add(Calendar.DATE, 1);

            }

            return null;

        }
    }


    /**
     * Shows a non-cancelable dialog while it runs, then opens MainActivity and closes this screen.
     */
    private class LoadDE extends AsyncTask<String, Void, Void> {

        HttpResponse httpResponse = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpEntity httpEntity = null;

        HttpGet httpGet;
        HttpGet httpGet2;
        HttpGet httpGet3;

        HttpResponse httpResponse2 = null;
        DefaultHttpClient httpClient2 = new DefaultHttpClient();
        HttpEntity httpEntity2 = null;

        HttpResponse httpResponse3 = null;
        DefaultHttpClient httpClient3 = new DefaultHttpClient();
        HttpEntity httpEntity3 = null;


        String NoOfDays;




        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Splash.this, R.style.MyTheme);

            if (pDialog != null) {
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

                pDialog.getWindow().setGravity(Gravity.CENTER);

                // The dialog is centred and then offset by a quarter of the screen height. For a
                // 1920 px screen, y is -480.
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                WindowManager.LayoutParams wmlp = pDialog.getWindow().getAttributes();


                // Adds 14 px to the horizontal offset.
                wmlp.x = wmlp.x + 14;   //x position
                wmlp.y = -screenHeight / 4;
                pDialog.getWindow().setAttributes(wmlp);

                pDialog.show();
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // pDialog is created in onPreExecute, so this depends on that method having run first.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            Intent music=new Intent(Splash.this,MainActivity.class);
            // NEW_TASK with CLEAR_TOP clears any activities above an existing MainActivity
            // instance in its task.
            music.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(music);
            // Finishing the splash removes it from the back stack, so Back from MainActivity does
            // not return here.
            finish();
        }
    }

}
