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

public class Splash extends Activity {

    eScrivaLiteSQLiteHelper helper;
    ProgressDialog pDialog;

    /**
     * Deletes stored Catalan gospels older than seven days, then downloads one RSS feed per day
     * into Gospel_CA and opens MainActivity when done. The first argument must be a whole number
     * of days as text.
     */
    private class LoadCatalan extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Splash.this, R.style.MyTheme);
            if (pDialog!= null){

                // Back cannot dismiss the dialog, so it stays up until onPostExecute moves on to
                // MainActivity.
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pDialog.getWindow().setGravity(Gravity.CENTER);

                //Control Dialog position
                int topResource = getResources().getDisplayMetrics().heightPixels;
                WindowManager.LayoutParams params = pDialog.getWindow().getAttributes();
                // With CENTER gravity, x and y are offsets from the centre. A screen 1920 px tall
                // gives y = -480, which lifts the dialog a quarter of the screen above centre and
                // moves it 14 px right.
                params.x+=14;
                params.y=-topResource/4;
                pDialog.getWindow().setAttributes(params);

                pDialog.show();
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // This runs on the UI thread after every day has been tried, whether or not any
            // download succeeded.
            if (pDialog.isShowing())
                pDialog.dismiss();
            Intent i = new Intent(Splash.this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        }

        String NoOfDays;
        HttpResponse httpResponse = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpEntity httpEntity = null;

        HttpResponse httpResponse2 = null;
        DefaultHttpClient httpClient2 = new DefaultHttpClient();
        HttpEntity httpEntity2 = null;
        HttpGet httpGet2;

        HttpResponse httpResponse3 = null;
        DefaultHttpClient httpClient3 = new DefaultHttpClient();
        HttpEntity httpEntity3 = null;
        HttpGet httpGet3;

        HttpGet httpGet;

        @Override
        protected Void doInBackground(String... arg0) {
            // Parsing throws NumberFormatException on non-numeric input, and nothing in this
            // method catches it.
            NoOfDays = arg0[0];

            // Only the stored value is capped at 10. The loop below uses the parsed value as
            // given.
            if(Integer.parseInt(NoOfDays)>10){
                helper.PutUserDays("UserTable","10");
            }

            System.out.println("This is the no of days in do in background " + NoOfDays);

            String today;
            SimpleDateFormat dateFormatNext = new SimpleDateFormat("yyyyMMdd",
                    Locale.getDefault());
            today = dateFormatNext.format(new Date());
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            // Database keys use the yyyyMMdd form with no separators; the feed URL below uses the
            // yyyy-MM-dd form with dashes.
            SimpleDateFormat dateToLoad = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat dateToLoad2 = new SimpleDateFormat("yyyy-MM-dd");
            int noOfDays2;
            int startDay =-7;
            //first thing is to delete all Catalan Gospels that are older than 7 days

            c.add(Calendar.DAY_OF_YEAR, startDay);
            String date4 = dateToLoad.format(c.getTime());
            helper.deleteoldgospel("Gospel_CA", date4.toString());

            //Now we change the range
            noOfDays2 = Integer.parseInt(NoOfDays);
            System.out.println("Days to load "+ noOfDays2);


            // These are declared outside the loop. A day whose feed lacks a field keeps the
            // previous day's value for it.
            String ThisDay;
            String ThisText;
            String ThisTitle = null;
            String Source;
            String SourceFull = " ";
            String Verses = " ";
            String Verse1 = " ";
            String Verse2 = " ";
            String bookTab = " ";

            // This covers 7 + NoOfDays days. For NoOfDays = 3, i runs from -7 to 2, which fetches
            // today-7 through today+2.
            for (int i = startDay; i < noOfDays2; i++) {
                String dateForCheck = dateToLoad.format(c.getTime());
                String dateForpost=dateToLoad2.format(c.getTime());

                //Check whether the Catalan Gospel for this day is already stored

                System.out.println("This is day " + i);

                helper.NumEntriesCondition("Gospel_CA","Date",dateForCheck.toString());
                ThisDay= helper.getSimpleColumn("Gospel_CA","Date",dateForCheck.toString(), "ThisDay");
                ThisText = helper.getColumnFromTable("Gospel_CA","Date",dateForCheck.toString(), "Text");

                Source = helper.getColumnFromTable("Gospel_CA","Date",dateForCheck.toString(), "Source");

                // This stays true only when all three stored columns are longer than one character
                // and free of "HTTP". It only affects the log line below; every day is downloaded
                // either way.
                Boolean noCatalan = true;

                if ((ThisDay.length()<=1)||(ThisDay.contains("HTTP")))
                    noCatalan = false;
                else if ((ThisText.length()<=1)||(ThisText.contains("HTTP")))
                    noCatalan = false;
                else if ((Source.length()<=1)||(Source.contains("HTTP")))
                    noCatalan = false;
                if (noCatalan) {
                    System.out.println("Will load " + dateForCheck.toString());
                }

                System.out.println("The gospel is there");
                String b = "https://evangeli.net/evangeli/rss/";
                String b2 = b + dateForpost.toString().trim();

                InputStream in;
                try {
                    String urlString = b2; // URL to call
                    if (!urlString.startsWith("https://")) {
                        if(!urlString.startsWith("https://"))
                        urlString = "https://" + urlString;
                    }
                    URL url = new URL(urlString);
                    URLConnection urlConnection = url.openConnection();
                    in = urlConnection.getInputStream();

                    try {
                        XmlPullParser parser = Xml.newPullParser();
                        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                        parser.setInput(in, null);
                        // This moves onto the root start tag, so the loop sees only events inside
                        // it.
                        parser.nextTag();
                        String SourceCatalan = " ";
                        String GospelText = " ";
                        int eventType;
                        // Events without a name, end tags and item start tags are skipped. Each
                        // remaining start tag then has its text read right after it.
                        while (parser.next() != XmlPullParser.END_DOCUMENT) {
                            eventType = parser.getEventType();
                            String name = parser.getName();
                            if (null == name) {
                                continue;
                            }
                            if (eventType == XmlPullParser.END_TAG) {
                                continue;
                            } else if (eventType == XmlPullParser.START_TAG) {
                                if (name.equalsIgnoreCase("item")) {
                                    continue;
                                }
                            }
                            Log.d("MyXmlParser", "Parsing name ==> " + name);
                            String result = "";
                            // If the next event is not text, it is consumed here and result stays
                            // empty. A child tag placed directly inside is therefore not visited.
                            if (parser.next() == XmlPullParser.TEXT) {
                                result = parser.getText();
                                parser.nextTag();
                            }
                            // Names match case-insensitively. Every title element overwrites
                            // ThisTitle, so the last one in the document wins.
                            if (name.equalsIgnoreCase("gospel")) {
                                System.out.println("This is the gospel text: " + result);
                                GospelText = result;
                            } else if (name.equalsIgnoreCase("versicle")) {

                                System.out.println("This is the versicle: " + result);
                                System.out.println("Gospel Source " + result);
                                //I need to break Gospel into 4 components;
                                if (result.contains(",")){
                                    SourceFull = result.substring(0, result.indexOf(","));
                                    System.out.println ("Author: " + SourceFull);
                                    bookTab = SourceFull.substring(0, 2);

                                    System.out.println ("Book to Translate " + bookTab);

                                    // "Mt 5" becomes "Matthew  5", with two spaces, because the
                                    // abbreviation is followed by a space. Other book codes leave
                                    // SourceCatalan at " ".
                                    switch (bookTab){
                                        case "Mt" :
                                            SourceFull=SourceFull.replace("Mt","Matthew ");
                                            SourceCatalan = result.replace("Mt","Sant Evangeli segons Sant Mateu: ");
                                            break;
                                        case "Mc" :
                                            SourceFull=SourceFull.replace("Mc","Mark ");
                                            SourceCatalan = result.replace("Mc","Sant Evangeli segons Sant Marc: ");
                                            break;
                                        case "Lc" :
                                            SourceFull=SourceFull.replace("Lc","Luke ");
                                            SourceCatalan = result.replace("Lc","Sant Evangeli segons Sant Lluc: ");
                                            break;
                                        case "Jn" :
                                            SourceFull=SourceFull.replace("Jn","John ");
                                            SourceCatalan = result.replace("Jn","Sant Evangeli segons Sant Joan: ");
                                            break;
                                    }


                                    System.out.println ("This is the author now: "+SourceFull);
                                    if (result.contains("-")){

                                        // lastIndexOf("") equals the string length, so this takes
                                        // everything from the comma to the end. "Mt 5,1-12" gives
                                        // ",1-12".
                                        Verses = result.substring(result.indexOf(","),result.lastIndexOf(""));
                                        System.out.println ("This is the verses: "+Verses);
                                        // For ",5--2,3", Verse1 becomes "5", and after the leading
                                        // comma is dropped, Verse2 becomes "2".
                                        if(result.contains("--")) {
                                            Verse1 = Verses.substring(Verses.indexOf(","),Verses.indexOf("--"));
                                            System.out.println ("Verse 1 1 "+Verse1);
                                            Verse1=Verse1.replace(",","");
                                            System.out.println ("Verse 1 2 "+Verse1);
                                            System.out.println ("Verses here: "+Verses);
                                            if (Verses.substring(0,1).equals(",")){
                                                Verses=Verses.substring(1);
                                            }
                                            if (Verses.contains("--")){
                                                if (Verses.contains(",")){
                                                    Verse2 = Verses.substring(Verses.indexOf("--"),Verses.indexOf(","));
                                                    Verse2 = Verse2.replace("--","");
                                                }
                                            }
                                            System.out.println ("verse1: " + Verse1);
                                            System.out.println ("verse2: "+ Verse2);
                                        }else{
                                            //Take the first and last verse numbers from the verse range
                                            Verse1=Verses.substring(0,3);
                                            Verse1=Verse1.replace(",","");
                                            Verse1=Verse1.replaceAll("[^\\d.]","");
                                            Verse1=Verse1.replaceAll("[^0-9]","");
                                            Verse2=Verses.substring(Verses.length()-3);
                                            Verse2=Verse2.replace(",","");
                                            Verse2=Verse2.replaceAll("[^\\d.]","");
                                            Verse2=Verse2.replaceAll("[^0-9]","");

                                        }

                                    }
                                }
                            } else if (name.equalsIgnoreCase("title")) {
                                System.out.println("This is the description: " + result);
                                ThisTitle = result;
                            }
                        }
                        System.out.println("This is what would be put into database " + dateForCheck.toString());
                        System.out.println("This is what would be put into database " + GospelText);
                        System.out.println("This is what would be put into database " + SourceFull);
                        System.out.println("This is what would be put into database " + Verses);
                        System.out.println("This is what would be put into database " + Verse1 + " - " +Verse2);
                        System.out.println("This is what would be put into database " + ThisTitle);
                        System.out.println("This is what would be put into database " + bookTab);

                        // A string of at most one character cannot contain "HTTP", so this test is
                        // never true and a row is always added.
                        if((ThisTitle.length()<=1)&&(ThisTitle.contains("HTTP"))&&(SourceFull.length()<=1)&&(SourceFull.contains("HTTP"))&&(GospelText.length()<=1)&&(GospelText.contains("HTTP"))){
                            //It does nothing
                        }else{
                            GospelText = GospelText.replace("&nbsp;&nbsp;"," ");
                            helper.AddGospelPL("Gospel_CA", dateForCheck.toString().trim(), ThisTitle, GospelText, SourceCatalan, SourceFull, Verse1, Verse2);
                        }


                    } finally {
                        // The stream is closed even when parsing throws.
                        in.close();
                    }
                } catch (IOException|XmlPullParserException e) {
                    System.out.println("Error: " + e);
                }
                // This sits outside the try, so the date advances even after a failed day.
                c.add(Calendar.DATE, 1);
            }
            return null;
        }

    }

}
