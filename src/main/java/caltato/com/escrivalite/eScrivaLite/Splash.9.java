package caltato.com.escrivalite.eScrivaLite;

import android.annotation.SuppressLint;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

@SuppressLint("SimpleDateFormat")
public class Splash extends Activity {

    /**
     * This must be assigned before LoadDE runs, since doInBackground uses it without a check and
     * from a worker thread.
     */
    eScrivaLiteSQLiteHelper helper;
    /**
     * This is shared between onPreExecute and onPostExecute, and onPostExecute assumes it was
     * created.
     */
    ProgressDialog pDialog;

    @SuppressLint("NewApi")
    private class LoadDE extends AsyncTask<String, Void, Void> {
        String NoOfDays;
        HttpResponse gospelHttpResponse = null;
        DefaultHttpClient gospelHttpClient = new DefaultHttpClient();
        HttpGet gospelHttpGet;
        HttpEntity gospelHttpEntity = null;

        HttpResponse ltHttpResponse = null;
        DefaultHttpClient ltHttpClient = new DefaultHttpClient();
        HttpGet ltHttpGet;
        HttpEntity ltHttpEntity = null;

        HttpResponse liturgicHttpResponse = null;
        DefaultHttpClient liturgicHttpClient = new DefaultHttpClient();
        HttpGet liturgicHttpGet;
        HttpEntity liturgicHttpEntity = null;

        @Override
        protected Void doInBackground(String... d) {
            Boolean isload = false;

            // At least one argument is required, and the first one is the day count.
            NoOfDays = d[0];
            System.out.println("This is the no of days in do in background " + NoOfDays);
            @SuppressLint("SimpleDateFormat") String todaydate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            Calendar cal = Calendar.getInstance();
            // Rows dated before seven days ago are passed for deletion, using the same yyyyMMdd
            // key as stored rows.
            cal.add(Calendar.DATE, -7);

            SimpleDateFormat maindatabasedate = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat urldatedate = new SimpleDateFormat("yyyy-MM-dd");
            String dateToDeleteFrom = maindatabasedate.format(cal.getTime());
            helper.deleteoldgospel("Gospel_DE", dateToDeleteFrom.toString());

            // The calendar goes back to today while counter starts at -7, so the loop covers
            // NoOfDays + 7 days from today. For example, "3" gives counter -7 to 2, which is ten
            // days.
            cal.setTime(new Date());
            int counter = -7;
            // NoOfDays must be a decimal integer, or parseInt throws NumberFormatException and the
            // task ends before any download.
            int nofdays = Integer.parseInt(NoOfDays);
            // Author and verses keep the last parsed values until a later source replaces them
            String dayName = " ";
            String verset1 = " ";
            String verset2 = " ";
            while (counter <nofdays) {

                String gospelDate = maindatabasedate.format(cal.getTime());
                String urldate = urldatedate.format(cal.getTime());
                System.out.println("This is day "+counter);

                int Sqlite_return = helper.NumEntriesCondition("Gospel_DE", "Date", gospelDate.toString());
                // These lookups must return non-null strings, because their lengths are read
                // unconditionally.
                String checkForThisDay = helper.getSimpleColumn("Gospel_DE", "Date", gospelDate.toString(),"ThisDay");
                String checkForText = helper.getColumnFromTable("Gospel_DE", "Date", gospelDate.toString(),"Text");
                String checkForSource = helper.getColumnFromTable("Gospel_DE", "Date", gospelDate.toString(),"Source");

                Boolean notNull = true;
                // A stored row counts as complete only when ThisDay, Text and Source are each
                // longer than one character and none contains "HTTP". Otherwise isload, which is
                // always false here, forces a refetch, so " " placeholders get retried on a later
                // run.
                if (checkForThisDay.length() <= 1 || checkForThisDay.contains("HTTP") || checkForText.length() <= 1 || checkForText.contains("HTTP") || checkForSource.length() <= 1 || checkForSource.contains("HTTP")) {
                    notNull = isload;
                }else{

                    System.out.println("Will load " + gospelDate.toString());
                }
                // A day is skipped only when exactly one row exists for its date and that row is
                // complete.
                if (Sqlite_return == 1 && notNull) {
                    System.out.println("The gospel is there");


                } else {

                    // The request uses the compact yyyyMMdd date, the same key the rows are stored
                    // under.
                    String gospelUrlLink = "https://feed.evangelizo.org/v2/reader.php?date=" + gospelDate.toString().trim() + "&type=reading&lang=DE&content=GSP";

                    gospelHttpResponse = null;
                    // Each request uses a new client. The fields set at construction are replaced
                    // before first use.
                    gospelHttpClient = new DefaultHttpClient();

                    gospelHttpEntity = null;
                    gospelHttpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
                    gospelHttpGet = new HttpGet(gospelUrlLink);
                    try {
                        gospelHttpResponse = gospelHttpClient.execute(gospelHttpGet);

                    } catch (ClientProtocolException e) {
                        e.printStackTrace();

                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                    // A null response means execute threw. Nothing is stored for this day, and it
                    // is fetched again on the next run.
                    if (gospelHttpResponse != null) {
                        gospelHttpEntity = gospelHttpResponse.getEntity();
                        String theFeast = " ";
                        String gospelText = " ";
                        String gospelSource = " ";
                        try {
                            String gospelUnSorted = EntityUtils.toString(gospelHttpEntity, HTTP.UTF_8);

                            // Text is kept only when the feed contains the double-break marker and
                            // no "wrong param" reply. Only the part before the first marker is
                            // used.
                            if (gospelUnSorted.contains("<br /><br />\n<br />") && !gospelUnSorted.contains("wrong param")) {
                                gospelText = gospelUnSorted.substring(0, gospelUnSorted.indexOf("<br /><br />\n<br />"));

                                gospelText = gospelText.replace("<br />", "\n\n");
                                System.out.println("Gospel Text " + gospelText);

                                // The Latin-script source is requested only after the gospel text
                                // was found.
                                String ltUrlLink = "https://feed.evangelizo.org/v2/reader.php?date=" + gospelDate.toString().trim() + "&type=reading_lt&lang=DE&content=GSP";
                                ltHttpResponse = null;
                                ltHttpClient = new DefaultHttpClient();

                                ltHttpEntity = null;
                                ltHttpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
                                ltHttpGet = new HttpGet(ltUrlLink);
                                try {
                                    ltHttpResponse = ltHttpClient.execute(ltHttpGet);

                                } catch (ClientProtocolException e) {
                                    e.printStackTrace();

                                } catch (IOException e) {
                                    e.printStackTrace();

                                }
                                if (ltHttpResponse != null) {
                                    ltHttpEntity = ltHttpResponse.getEntity();


                                    try {
                                        gospelSource = EntityUtils.toString(ltHttpEntity, HTTP.UTF_8);

                                        // Font direction tags are removed so the comma positions
                                        // used below refer to plain text.
                                        gospelSource = gospelSource.replaceAll("<font dir=\"ltr\">", "");
                                        gospelSource = gospelSource.replaceAll("</font>", "");
                                        System.out.println("Gospel Source " + gospelSource);
                                        if (gospelSource.contains(",")) {
                                            if (gospelSource.contains("Lukas 1,1-4.4,14-21.")) {

                                                // This combined reference is cut to its second part
                                                // before the author and verses are taken from it.
                                                gospelSource = gospelSource.replace("Lukas 1,1-4.4,14-21.", "Lukas 4,14-21.");
                                            }
                                            if (gospelSource.length() >= 33) {
                                                // Author is the text from index 33 to the first
                                                // comma. The first comma must lie at or after index
                                                // 33, or substring throws
                                                // StringIndexOutOfBoundsException, which neither
                                                // catch below handles.
                                                dayName = gospelSource.substring(33, gospelSource.indexOf(","));
                                                System.out.println("Author: "+dayName);
                                                // Abbreviation suffixes are removed so the author
                                                // holds only the book name and chapter.
                                                if (dayName.contains(" - Mt")) {
                                                    dayName = dayName.replace(" - Mt", "");

                                                }
                                                if (dayName.contains(" - Mk")) {
                                                    dayName = dayName.replace(" - Mk", "");

                                                }
                                                if (dayName.contains(" - Lk")) {
                                                    dayName = dayName.replace(" - Lk", "");

                                                }
                                                if (dayName.contains(" - Joh")) {
                                                    dayName = dayName.replace(" - Joh", "");

                                                }



                                                // dayName must contain a space here, or substring
                                                // throws.
                                                String Book = dayName.substring(0,dayName.indexOf(" "));
                                                System.out.println("Book to Translate "+Book);
                                                // German book names are replaced by English ones
                                                // before storing.
                                                if (dayName.contains("Matthäus")) {
                                                    dayName= dayName.replace("Matthäus","Matthew");

                                                }
                                                if (dayName.contains("Markus")) {
                                                    dayName= dayName.replace("Markus","Mark");

                                                }
                                                if (dayName.contains("Lukas")) {
                                                    dayName= dayName.replace("Lukas","Luke");

                                                }
                                                if (dayName.contains("Johannes")) {
                                                    dayName= dayName.replace("Johannes","John");

                                                }

                                                if (gospelSource.contains("-")) {
                                                    // lastIndexOf("") returns the length, so verses runs
                                                    // from the first comma to the end. For example,
                                                    // "Lukas 4,14-21." gives ",14-21.", and the one-dot
                                                    // branch then yields verset1 "14" and verset2 "21".
                                                    String verses = gospelSource.substring(gospelSource.indexOf(","), gospelSource.lastIndexOf(""));
                                                    System.out.println("This is the verses: " + verses);

                                                    // The number of dots decides how the verse range is
                                                    // split.
                                                    int countOf = 0;
                                                    for (int i = 0; i < verses.length(); i++) {
                                                        if (verses.charAt(i) == '.')
                                                            countOf++;
                                                    }
                                                    if (countOf == 1) {

                                                        verset1 = verses.substring(verses.indexOf(","), verses.indexOf("-"));
                                                        verset1 = verset1.replace(",", "");
                                                        verset2 = verses.substring(verses.indexOf("-"), verses.indexOf("."));
                                                        verset2 = verset2.replace("-", "");

                                                    } else {
                                                        if (verses.contains(",") && verses.contains(".") && verses.contains("-")) {
                                                            // When the dot comes before the dash, ",5.7-10."
                                                            // gives verset1 "5" and verset2 "10.", keeping the
                                                            // trailing dot.
                                                            if (verses.indexOf(".") < verses.indexOf("-")) {
                                                                verset1 = verses.substring(verses.indexOf(","), verses.indexOf("."));
                                                                verset1 = verset1.replace(",", "");
                                                                verset2 = verses.substring(verses.indexOf("-"), verses.length());
                                                                verset2 = verset2.replace("-", "");

                                                            } else {
                                                                // When the dash comes first, ",1-4.10." gives
                                                                // verset1 "1" and verset2 "10", since every dot is
                                                                // removed.
                                                                verset1 = verses.substring(verses.indexOf(","), verses.indexOf("-"));
                                                                verset1 = verset1.replace(",", "");
                                                                verset2 = verses.substring(verses.indexOf("."), verses.length());
                                                                verset2 = verset2.replace(".", "");

                                                            }
                                                        } else {
                                                            // This branch takes the first two and the last three
                                                            // digits. ",12-25" has digits "1225", giving "12"
                                                            // and "225". It needs at least three digits, or
                                                            // substring throws.
                                                            verset1 = verses.replace(",", "");
                                                            verset1 = verset1.replaceAll("[^\\d.]", "");
                                                            verset1 = verset1.replaceAll("[^0-9]", "");
                                                            verset1 = verset1.substring(0, 2);
                                                            verset1 = verset1.replace("-", "");
                                                            verset2 = verses.replace(".", "");
                                                            verset2 = verset2.replaceAll("[^\\d.]", "");
                                                            verset2 = verset2.replaceAll("[^0-9]", "");
                                                            System.out.println("Verses 2 before work out "+verset2);
                                                            verset2 = verset2.substring(verset2.length() - 3);
                                                            verset2 = verset2.replace("-", "");
                                                        }

                                                    }
                                                    System.out.println("verse1: " + verset1);
                                                    System.out.println("verse2: " + verset2);

                                                }


                                            }
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    String liturgicUrlLink = "https://feed.evangelizo.org/v2/reader.php?date=" + gospelDate.toString().trim() + "&type=liturgic_t&lang=DE&content=GSP";
                                    liturgicHttpResponse = null;
                                    liturgicHttpClient = new DefaultHttpClient();

                                    liturgicHttpEntity = null;
                                    liturgicHttpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
                                    liturgicHttpGet = new HttpGet(liturgicUrlLink);
                                    try {
                                        liturgicHttpResponse = liturgicHttpClient.execute(liturgicHttpGet);

                                    } catch (ClientProtocolException e) {
                                        e.printStackTrace();

                                    } catch (IOException e) {
                                        e.printStackTrace();

                                    }
                                    if (liturgicHttpResponse != null) {
                                        liturgicHttpEntity = liturgicHttpResponse.getEntity();
                                        try {
                                            theFeast = EntityUtils.toString(liturgicHttpEntity, HTTP.UTF_8);
                                            System.out.println("The feast: " + theFeast);

                                            // This phrase is removed from the source before it is
                                            // stored.
                                            gospelSource = gospelSource.replace("di Gesù Cristo ", "");

                                            // A string of at most one character cannot contain
                                            // "HTTP", so this test is never true and the row is
                                            // always added here once the feast request returns.
                                            if (theFeast.length() <= 1 && theFeast.contains("HTTP") && gospelSource.length() <= 1 && gospelSource.contains("HTTP") && gospelText.length() <= 1 && gospelText.contains("HTTP")) {
                                            } else {
                                                // The entity replacements repeat those below, so
                                                // both add paths store the same text.
                                                gospelText = gospelText.replace("&nbsp;&nbsp;", " ");
                                                if (gospelText.contains("&quot;")) {
                                                    gospelText = gospelText.replace("&quot;", "\"");
                                                }
                                                if (gospelText.contains("&#039;")) {
                                                    gospelText = gospelText.replace("&#039;", "'");
                                                }
                                                helper.AddGospelDE("Gospel_DE", gospelDate.toString().trim(), theFeast, gospelText, gospelSource, dayName, verset1, verset2);
                                            }

                                        } catch (ClientProtocolException e) {
                                            e.printStackTrace();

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
                        // Joined with ||, this is true for any values, because a string of one
                        // character or less cannot also contain "HTTP". The row is therefore added
                        // whenever the gospel request got a response, even if parsing failed and
                        // the fields are still " ", and a second time after a successful add
                        // above.
                        if (theFeast.length() > 1 || !theFeast.contains("HTTP") || gospelSource.length() > 1 || !gospelSource.contains("HTTP") || gospelText.length() > 1 || !gospelText.contains("HTTP")) {
                            gospelText = gospelText.replace("&nbsp;&nbsp;", " ");
                            if (gospelText.contains("&quot;")) {
                                gospelText = gospelText.replace("&quot;", "\"");
                            }
                            if (gospelText.contains("&#039;")) {
                                gospelText = gospelText.replace("&#039;", "'");
                            }
                            helper.AddGospelDE("Gospel_DE", gospelDate.toString().trim(), theFeast, gospelText, gospelSource, dayName, verset1, verset2);
                        }

                    }


                }


                cal.add(Calendar.DATE, 1);
                counter++;
            }
            return null;

        }
    }
    /**
     * This shows a progress dialog, then opens MainActivity. doInBackground does no work, so the
     * switch follows right after the dialog appears.
     */
    private class LoadPL extends AsyncTask<String, Void, Void> {
        String NoOfDays;
        HttpResponse gospelHttpResponse = null;
        DefaultHttpClient gospelHttpClient = new DefaultHttpClient();
        HttpGet gospelHttpGet;
        HttpEntity gospelHttpEntity = null;

        HttpResponse ltHttpResponse = null;
        DefaultHttpClient ltHttpClient = new DefaultHttpClient();
        HttpGet ltHttpGet;
        HttpEntity ltHttpEntity = null;

        HttpResponse liturgicHttpResponse = null;
        DefaultHttpClient liturgicHttpClient = new DefaultHttpClient();
        HttpGet liturgicHttpGet;
        HttpEntity liturgicHttpEntity = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(Splash.this, R.style.MyTheme);
            if (pDialog != null) {
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pDialog.getWindow().setGravity(Gravity.CENTER);
                int height = getResources().getDisplayMetrics().heightPixels;
                WindowManager.LayoutParams params = pDialog.getWindow().getAttributes();
                params.x += 14;
                // The offset is relative to the centre. A negative y raises the dialog by a
                // quarter of the screen height, for example -480 on a screen 1920 pixels high.
                params.y = -height/4;
                pDialog.getWindow().setAttributes(params);
                pDialog.show();
            }
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            Intent i = new Intent(Splash.this, MainActivity.class);
            // CLEAR_TOP removes activities above an existing MainActivity so only one stays on the
            // stack.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            // Finishing the splash keeps Back from returning to it.
            finish();
        }

        @Override
        protected Void doInBackground(String... d) {
            return null;
        }
    }

}
