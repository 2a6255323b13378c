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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Splash activity whose background tasks refresh the locally stored gospel readings; LoadIT also
 * shows the progress dialog and then opens MainActivity.
 */
public class Splash extends Activity {
    /**
     * Both tasks call this helper from their worker threads, so it has to be set before either
     * task is executed.
     */
    eScrivaLiteSQLiteHelper helper;
    /**
     * This is shared with LoadIT, which creates it in onPreExecute and dismisses it in
     * onPostExecute; LoadPT never touches it.
     */
    ProgressDialog pDialog;
    /**
     * Fetches and caches the Portuguese gospel for a window of days in the Gospel_PT table, with
     * no UI of its own.
     */
    private class LoadPT extends AsyncTask<String, Void, Void> {
        HttpResponse httpResponse = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet;
        HttpEntity httpEntity=null;

        HttpResponse httpResponse2 = null;
        DefaultHttpClient httpClient2 = new DefaultHttpClient();
        HttpGet httpGet2;
        HttpEntity httpEntity2=null;

        HttpResponse httpResponse3 = null;
        DefaultHttpClient httpClient3 = new DefaultHttpClient();
        HttpGet httpGet3;
        HttpEntity httpEntity3=null;

        String NoOfDays;

        @Override
        protected Void doInBackground(String... params) {
            Boolean forloopbool = false;
            // params[0] must be a decimal integer. Integer.parseInt in the loop condition throws
            // NumberFormatException otherwise, and it is parsed again on every pass.
            NoOfDays = params[0];

            System.out.println("This is the no of days in do in background " + NoOfDays);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
            Date now = new Date();
            String strDate = sdf.format(now);

            Calendar cal = Calendar.getInstance();

            //Go back
            cal.add(Calendar.DAY_OF_MONTH,-7);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");

            String oldgospel = sdf2.format(cal.getTime());
            // This passes the date seven days back in yyyyMMdd form. Which rows go depends on how
            // deleteoldgospel compares dates.
            helper.deleteoldgospel("Gospel_PT",oldgospel.toString());

            //Start again from today
            cal.setTime(new Date());

            //Kept from one day to the next
            String author = " ";
            String verse1 = " ";
            String verse2 = " ";

            // The counter starts at -7 but cal starts at today, so there are NoOfDays + 7 passes
            // covering today and the days after it. For NoOfDays = 3 that is 10 days, from today
            // to today + 9.
            for (int i=-7;i<Integer.parseInt(NoOfDays);i++){


                String datefourmat = sdf2.format(cal.getTime());
                String humandate = sdf3.format(cal.getTime());
                System.out.println("This is day " + i);
                // Only exactly one row counts as stored. Zero rows or duplicates send the day back
                // to the network.
                int numentries = helper.NumEntriesCondition("Gospel_PT","Date",datefourmat.toString());

                //Additional verification on content
                String thisDay = helper.getSimpleColumn("Gospel_PT", "Date",datefourmat.toString(), "ThisDay");
                String gospeltext = helper.getColumnFromTable("Gospel_PT", "Date",datefourmat.toString(), "Text");
                String gospelsource = helper.getColumnFromTable("Gospel_PT", "Date",datefourmat.toString(), "Source");
                // A stored day is accepted only if each of the three columns is longer than one
                // character and holds no "HTTP". The " " placeholder used for unfetched fields
                // fails this test.
                if (thisDay.length()>1 && !thisDay.contains("HTTP") && gospeltext.length()>1 && !gospeltext.contains("HTTP") && gospelsource.length()>1 && !gospelsource.contains("HTTP")){
                    forloopbool = true;
                    System.out.println("Will load " + datefourmat.toString());
                }else{
                    forloopbool = false;
                }

                //The gospel is already stored and its content looks valid
                if (numentries == 1 && forloopbool){
                    System.out.println("The gospel is there");
                }else{

                    //The gospel text comes from the reading request

                    String baseUrl = "https://feed.evangelizo.org/v2/reader.php?date="+datefourmat.toString().trim()+"&type=reading&lang=PT&content=GSP";

                    httpResponse = null;
                    // A new client per request means no cookies are carried from one request to
                    // the next.
                    httpClient = new DefaultHttpClient();
                    httpEntity=null;
                    httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
                    httpGet = new HttpGet(baseUrl);

                    try {
                        httpResponse = httpClient.execute(httpGet);
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }



                    if(httpResponse!=null){
                        httpEntity=httpResponse.getEntity();

                        String thehtmlrequest = " ";
                        String feast = " ";
                        String gospeltxor = " ";
                        String gospeltxor2 = " ";
                        String gosptxtmod = " ";
                        try {
                            // UTF-8 is used only when the response declares no charset of its own.
                            thehtmlrequest = EntityUtils.toString(httpEntity, HTTP.UTF_8);


                            // A response counts as usable only when it has the triple break and no
                            // "wrong param" text. Without the marker nothing is parsed, and the
                            // day falls through to the store below with its placeholders.
                            if (thehtmlrequest.contains("<br /><br />\n<br />")  && !thehtmlrequest.contains("wrong param")){

                                //Overall string
                                gosptxtmod = thehtmlrequest.substring(0, thehtmlrequest.indexOf("<br /><br />\n<br />"));
                                // The text is cut at the first triple break before the remaining
                                // breaks are turned into blank lines, so the cut point is still
                                // findable.
                                gosptxtmod = gosptxtmod.replace("<br />", "\n\n");
                                System.out.println("Gospel Text " + gosptxtmod);
                                //The source of the gospel comes from the reading_lt request

                                String baseUrl2 = "https://feed.evangelizo.org/v2/reader.php?date="+datefourmat.toString().trim()+"&type=reading_lt&lang=PT&content=GSP";

                                httpResponse2 = null;
                                httpClient2 = new DefaultHttpClient();
                                httpEntity2=null;
                                httpClient2.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
                                httpGet2 = new HttpGet(baseUrl2);

                                try {
                                    httpResponse2 = httpClient2.execute(httpGet2);
                                } catch (ClientProtocolException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                if(httpResponse2!=null) {
                                    httpEntity2 = httpResponse2.getEntity();
                                    try {
                                        gospeltxor2 = EntityUtils.toString(httpEntity2, HTTP.UTF_8);
                                        System.out.println("Gospel Source 1" + gospeltxor2);

                                        // replaceAll takes a regex. These tag strings have no
                                        // regex metacharacters, so they match literally.
                                        gospeltxor2 = gospeltxor2.replaceAll("<font dir=\"ltr\">", "");
                                        System.out.println("Gospel Source 2" + gospeltxor2);


                                        gospeltxor2 = gospeltxor2.replaceAll("</font>", "");
                                        System.out.println("Gospel Source 3" + gospeltxor2);

                                        gospeltxor = gospeltxor2;

                                        System.out.println("Gospel Source " + gospeltxor);


                                        if (gospeltxor.contains(",")){

                                            // This two-chapter reference is rewritten to a single
                                            // chapter because the parsing below reads only up to
                                            // the first comma.
                                            if (gospeltxor.contains("Lucas 1,1-4.4,14-21.")){
                                                gospeltxor = gospeltxor.replace("Lucas 1,1-4.4,14-21.", "Lucas 4,14-21.");
                                            }

                                            if (gospeltxor.length()>=22){
                                                // The reference text is taken to start at index 21.
                                                // The first comma must lie at or after that index,
                                                // otherwise substring throws, and only
                                                // ParseException and IOException are caught here.
                                                author = gospeltxor.substring(21, gospeltxor.indexOf(","));
                                                System.out.println("Author: " + author);

                                                // The author text must contain a space, otherwise
                                                // indexOf returns -1 and substring throws.
                                                String bookname = author.substring(0, author.indexOf(" "));
                                                System.out.println("Book to Translate " + bookname);
                                                // Book names are stored in English in the PT table.
                                                // These replacements cover only the four gospel
                                                // names.
                                                if (author.contains("Mateus")){
                                                    author = author.replace("Mateus", "Matthew");
                                                }
                                                if (author.contains("Marcos")){
                                                    author = author.replace("Marcos", "Mark");
                                                }
                                                if (author.contains("Lucas")){
                                                    author = author.replace("Lucas", "Luke");
                                                }
                                                if (author.contains("Jo\u00e3o")){
                                                    author = author.replace("Jo\u00e3o", "John");
                                                }

                                                // verses runs from the first comma to the end,
                                                // because lastIndexOf("") is the string length. For
                                                // "Lucas 18,1-8." it is ",1-8.".
                                                String verses = "";
                                                //Work out the verses
                                                if (gospeltxor.contains("-")){

                                                    //Possible syntaxes
                                                    //Lucas 15,1-3.11-32.
                                                    //Lucas 18,1-8.

                                                    verses = gospeltxor.substring(gospeltxor.indexOf(","),gospeltxor.lastIndexOf(""));
                                                    System.out.println("This is the verses: " + verses);


                                                    // The number of periods tells the two reference
                                                    // shapes apart: ",1-8." has one and ",1-3.11-32."
                                                    // has two.
                                                    int z;
                                                    int count=0;

                                                    for(z=0;z<verses.length();z++){
                                                        if(verses.charAt(z)=='.'){
                                                            count++;
                                                        }
                                                    }

                                                    // For ",1-8." this gives verse1 = "1" (comma to
                                                    // dash) and verse2 = "8" (dash to period).
                                                    if(count==1){
                                                        verse1 = verses.substring(verses.indexOf(","),verses.indexOf("-"));
                                                        verse1 = verse1.replace(",","");
                                                        verse2 = verses.substring(verses.indexOf("-"),verses.indexOf("."));
                                                        verse2 = verse2.replace("-", "");
                                                        System.out.println("verse1: " + verse1);
                                                        System.out.println("verse2: " + verse2);
                                                    }else {
                                                        if (verses.contains(",") && verses.contains(".") && verses.contains("-")){

                                                            //Is versicle first - 18,1-8 OR 15,1-3.11-32
                                                            int dashposition = verses.indexOf("-");
                                                            int periodposition = verses.indexOf(".");
                                                            // A period before the dash means a leading single
                                                            // verse. For ",4.6-10." verse1 = "4" and verse2 =
                                                            // "10.", with the trailing period kept.
                                                            if (periodposition<dashposition){
                                                                verse1 = verses.substring(verses.indexOf(","),verses.indexOf("."));
                                                                verse1 = verse1.replace(",","");
                                                                verse2 = verses.substring(verses.indexOf("-"),verses.length());
                                                                verse2 = verse2.replace("-", "");
                                                            }else{
                                                                // For ",1-3.11-32." verse1 = "1", and verse2 is
                                                                // everything from the first period with periods
                                                                // removed: "11-32".
                                                                verse1 = verses.substring(verses.indexOf(","),verses.indexOf("-"));
                                                                verse1 = verse1.replace(",","");
                                                                verse2 = verses.substring(verses.indexOf("."),verses.length());
                                                                verse2 = verse2.replace(".", "");
                                                            }
                                                        }else{
                                                            // This branch keeps the first two and last three
                                                            // digits of the reference. It needs at least two
                                                            // digits for substring(0,2) and three for
                                                            // length()-3, or it throws.
                                                            verse1 = verses.replace(",","");
                                                            verse1 = verse1.replaceAll("[^\\d.]", "");
                                                            verse1 = verse1.replaceAll("[^0-9]","");
                                                            verse1 = verse1.substring(0,2);
                                                            verse1 = verse1.replace("-", "");
                                                            verse2 = verses.replace(".","");
                                                            verse2 = verse2.replaceAll("[^\\d.]", "");
                                                            verse2 = verse2.replaceAll("[^0-9]","");
                                                            System.out.println("Verses 2 before work out " + verse2);
                                                            verse2 = verse2.substring(verse2.length()-3);
                                                            verse2 = verse2.replace("-", "");
                                                        }

                                                        System.out.println("verse1: " + verse1);
                                                        System.out.println("verse2: " + verse2);
                                                    }

                                                }



                                            }
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    //The feast comes from the liturgic_t request

                                    String baseUrl3 = "https://feed.evangelizo.org/v2/reader.php?date="+datefourmat.toString().trim()+"&type=liturgic_t&lang=PT&content=GSP";

                                    httpResponse3 = null;
                                    httpClient3 = new DefaultHttpClient();
                                    httpEntity3=null;
                                    httpClient3.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
                                    httpGet3 = new HttpGet(baseUrl3);

                                    try {
                                        httpResponse3 = httpClient3.execute(httpGet3);
                                    } catch (ClientProtocolException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    if(httpResponse3!=null) {
                                        httpEntity3 = httpResponse3.getEntity();
                                        try {
                                            // The feast comes from a third request (type
                                            // liturgic_t) and is stored unparsed.
                                            feast = EntityUtils.toString(httpEntity3, HTTP.UTF_8);
                                            System.out.println("The feast: " + feast);
                                            // This phrase is removed from the source before it is
                                            // stored.
                                            gospeltxor = gospeltxor.replace("di Ges\u00f9 Cristo ","");


                                            //Skip storing when the gospel is completely absent
                                            if (feast.length()<=1 && feast.contains("HTTP") && gospeltxor.length()<=1 && gospeltxor.contains("HTTP") && gosptxtmod.length()<=1 && gosptxtmod.contains("HTTP")) {
                                                //dont send it to the db because it is "Http problem"
                                            } else {

                                                //Clean up HTML entities
                                                gosptxtmod = gosptxtmod.replace("&nbsp;&nbsp;"," ");
                                                //This takes care of the quotes messed up
                                                if (gosptxtmod.contains("&quot;")){
                                                    gosptxtmod = gosptxtmod.replace("&quot;","\"");
                                                }
                                                if (gosptxtmod.contains("&#039;")){
                                                    gosptxtmod = gosptxtmod.replace("&#039;","'");
                                                }

                                                //Put in DB

                                                helper.AddGospelPT("Gospel_PT", datefourmat.toString().trim(), feast, gosptxtmod, gospeltxor, author, verse1,verse2);

                                            }
                                        } catch (ParseException e) {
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

                        //Stored again with whatever has been retrieved, also after a failure
                        if (feast.length()>1 || !feast.contains("HTTP") || gospeltxor.length()>1 || !gospeltxor.contains("HTTP") || gosptxtmod.length()>1 || !gosptxtmod.contains("HTTP")) {
                            // The same entity clean-up as above runs here, because this store can
                            // happen without the block above having run.
                            String cleanedtext = gosptxtmod.replace("&nbsp;&nbsp;"," ");
                            if (cleanedtext.contains("&quot;")){
                                cleanedtext = cleanedtext.replace("&quot;","\"");
                            }
                            if (cleanedtext.contains("&#039;")){
                                cleanedtext = cleanedtext.replace("&#039;","'");
                            }
                            helper.AddGospelPT("Gospel_PT", datefourmat.toString().trim(), feast, cleanedtext, gospeltxor, author, verse1,verse2);
                        }
                    }
                }
                // The day advance stays at the end of the loop body so that both the "already
                // there" path and the fetch path move to the next date.
                cal.add(Calendar.DAY_OF_MONTH,1);
            }
            return null;


        }
    }

    /**
     * Italian counterpart of LoadPT that writes TABLE_GOSPEL_IT. It shows a progress dialog while
     * running and opens MainActivity when finished.
     */
    private class LoadIT extends AsyncTask<String, Void, Void> {
        HttpResponse httpResponse = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet;
        HttpEntity httpEntity=null;

        HttpResponse httpResponse2 = null;
        DefaultHttpClient httpClient2 = new DefaultHttpClient();
        HttpGet httpGet2;
        HttpEntity httpEntity2=null;

        HttpResponse httpResponse3 = null;
        DefaultHttpClient httpClient3 = new DefaultHttpClient();
        HttpGet httpGet3;
        HttpEntity httpEntity3=null;

        String NoOfDays;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // This runs on the UI thread before doInBackground, so the dialog is visible for the
            // whole download.
            pDialog = new ProgressDialog(Splash.this,R.style.MyTheme);


            if (pDialog != null) {
                // The dialog cannot be cancelled; it closes only in onPostExecute.
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pDialog.getWindow().setGravity(Gravity.CENTER);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int heightPx = metrics.heightPixels;
                WindowManager.LayoutParams wmlp = pDialog.getWindow().getAttributes();

                // With CENTER gravity these offsets are relative to the centre: 14 px to the
                // right, and up by a quarter of the screen height. On a 1920 px tall screen, y =
                // -480.
                wmlp.x += 14;   //x position
                wmlp.y = -heightPx / 4;   //y position

                pDialog.getWindow().setAttributes(wmlp);

                pDialog.show();
            }
        }


        @Override
        protected Void doInBackground(String... params) {
            Boolean forloopbool = false;
            NoOfDays = params[0];

            System.out.println("This is the no of days in do in background " + NoOfDays);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
            Date now = new Date();
            String strDate = sdf.format(now);

            Calendar cal = Calendar.getInstance();

            //Go back
            cal.add(Calendar.DAY_OF_MONTH,-7);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");

            String oldgospel = sdf2.format(cal.getTime());
            // This table is named through the helper's constants, while LoadPT passes literal
            // table and column names.
            helper.deleteoldgospel(helper.TABLE_GOSPEL_IT,oldgospel.toString());

            //Start again from today
            cal.setTime(new Date());

            //Kept from one day to the next
            String author = " ";
            String verse1 = " ";
            String verse2 = " ";

            // The window is the same as in LoadPT: NoOfDays + 7 days starting from today.
            for (int i=-7;i<Integer.parseInt(NoOfDays);i++){


                String datefourmat = sdf2.format(cal.getTime());
                String humandate = sdf3.format(cal.getTime());
                System.out.println("This is day " + i);
                int numentries = helper.NumEntriesCondition(helper.TABLE_GOSPEL_IT,helper.GOSPEL_Date,datefourmat.toString());

                //Additional verification on content
                String thisDay = helper.getSimpleColumn(helper.TABLE_GOSPEL_IT, helper.GOSPEL_Date,datefourmat.toString(), helper.GOSPEL_ThisDay);
                String gospeltext = helper.getColumnFromTable(helper.TABLE_GOSPEL_IT, helper.GOSPEL_Date,datefourmat.toString(), helper.GOSPEL_Text);
                String gospelsource = helper.getColumnFromTable(helper.TABLE_GOSPEL_IT, helper.GOSPEL_Date,datefourmat.toString(), helper.GOSPEL_Source);
                // The validity rule is the same as for Portuguese: each column must be longer than
                // one character and hold no "HTTP".
                if (thisDay.length()>1 && !thisDay.contains("HTTP") && gospeltext.length()>1 && !gospeltext.contains("HTTP") && gospelsource.length()>1 && !gospelsource.contains("HTTP")){
                    forloopbool = true;
                    System.out.println("Will load " + datefourmat.toString());
                }else{
                    forloopbool = false;
                }

                //The gospel is already stored and its content looks valid
                if (numentries == 1 && forloopbool){
                    System.out.println("The gospel is there");
                }else{



                    //The gospel text comes from the reading request

                    String baseUrl = "https://feed.evangelizo.org/v2/reader.php?date="+datefourmat.toString().trim()+"&type=reading&lang=IT&content=GSP";

                    httpResponse = null;
                    httpClient = new DefaultHttpClient();
                    httpEntity=null;
                    httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
                    httpGet = new HttpGet(baseUrl);

                    try {
                        httpResponse = httpClient.execute(httpGet);
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }



                    if(httpResponse!=null){
                        httpEntity=httpResponse.getEntity();

                        // The outer try catches an IllegalStateException raised while reading a
                        // response. That drops only the current day, and the loop goes on.
                        try {
                            String thehtmlrequest = " ";
                            String gospeltodisplay = " ";
                            String gospeltxor = " ";
                            String gospeltxor2 = " ";
                            String gosptxtmod = " ";
                            try {
                                thehtmlrequest = EntityUtils.toString(httpEntity, HTTP.UTF_8);


                                if (thehtmlrequest.contains("<br /><br />\n<br />")  && !thehtmlrequest.contains("wrong param")){

                                    //Overall string
                                    gosptxtmod = thehtmlrequest.substring(0, thehtmlrequest.indexOf("<br /><br />\n<br />"));
                                    gosptxtmod = gosptxtmod.replace("<br />", "\n\n");
                                    System.out.println("Gospel Text " + gosptxtmod);
                                    //The source of the gospel comes from the reading_lt request

                                    String baseUrl2 = "https://feed.evangelizo.org/v2/reader.php?date="+datefourmat.toString().trim()+"&type=reading_lt&lang=IT&content=GSP";

                                    httpResponse2 = null;
                                    httpClient2 = new DefaultHttpClient();
                                    httpEntity2=null;
                                    httpClient2.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
                                    httpGet2 = new HttpGet(baseUrl2);

                                    try {
                                        httpResponse2 = httpClient2.execute(httpGet2);
                                    } catch (ClientProtocolException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    if(httpResponse2!=null) {
                                        httpEntity2 = httpResponse2.getEntity();
                                        // This read has no try of its own. A ParseException or
                                        // IOException here jumps to the outer catch, so the day is
                                        // not stored.
                                        gospeltxor2 = EntityUtils.toString(httpEntity2, HTTP.UTF_8);

                                        gospeltxor2 = gospeltxor2.replaceAll("<font dir=\"ltr\">", "");
                                        System.out.println("Gospel Source 2" + gospeltxor2);


                                        gospeltxor2 = gospeltxor2.replaceAll("</font>", "");
                                        System.out.println("Gospel Source 3" + gospeltxor2);

                                        gospeltxor = gospeltxor2;

                                        System.out.println("Gospel Source " + gospeltxor);


                                        if (gospeltxor.contains(",")){

                                            // The Portuguese book name is checked here too, so
                                            // this rewrite only applies if the Italian feed uses
                                            // that same spelling.
                                            if (gospeltxor.contains("Lucas 1,1-4.4,14-21.")){
                                                gospeltxor = gospeltxor.replace("Lucas 1,1-4.4,14-21.", "Lucas 4,14-21.");
                                            }

                                            if (gospeltxor.length()>=22){
                                                // As in LoadPT, the first comma must sit at or after
                                                // index 21, and the author must contain a space.
                                                // Book names are not translated for this table.
                                                author = gospeltxor.substring(21, gospeltxor.indexOf(","));
                                                System.out.println("Author: " + author);

                                                String bookname = author.substring(0, author.indexOf(" "));
                                                System.out.println("Book to Translate " + bookname);

                                                String verses = "";
                                                //Work out the verses
                                                if (gospeltxor.contains("-")){

                                                    //Possible syntaxes
                                                    //Lucas 15,1-3.11-32.
                                                    //Lucas 18,1-8.

                                                    verses = gospeltxor.substring(gospeltxor.indexOf(","),gospeltxor.lastIndexOf(""));
                                                    System.out.println("This is the verses: " + verses);


                                                    int z;
                                                    int count=0;

                                                    for(z=0;z<verses.length();z++){
                                                        if(verses.charAt(z)=='.'){
                                                            count++;
                                                        }
                                                    }

                                                    // Unlike LoadPT, the separators are kept here. For
                                                    // ",1-8." verse2 is "-8", and for ",1-3.11-32." it
                                                    // is ".11-32.".
                                                    if(count==1){
                                                        verse1 = verses.substring(verses.indexOf(","),verses.indexOf("-"));
                                                        verse1 = verse1.replace(",","");
                                                        verse2 = verses.substring(verses.indexOf("-"),verses.indexOf("."));
                                                    }else {
                                                        if (verses.contains(",") && verses.contains(".") && verses.contains("-")){

                                                            //Is versicle first - 18,1-8 OR 15,1-3.11-32
                                                            int dashposition = verses.indexOf("-");
                                                            int periodposition = verses.indexOf(".");
                                                            if (periodposition<dashposition){
                                                                verse1 = verses.substring(verses.indexOf(","),verses.indexOf("."));
                                                                verse1 = verse1.replace(",","");
                                                                verse2 = verses.substring(verses.indexOf("-"),verses.length());
                                                            }else{
                                                                verse1 = verses.substring(verses.indexOf(","),verses.indexOf("-"));
                                                                verse1 = verse1.replace(",","");
                                                                verse2 = verses.substring(verses.indexOf("."),verses.length());
                                                            }
                                                        }else{
                                                            verse1 = verses.replace(",","");
                                                            verse1 = verse1.replaceAll("[^\\d.]", "");
                                                            verse1 = verse1.replaceAll("[^0-9]","");
                                                            // This needs at least two digits in the reference,
                                                            // and the verse2 step below needs three, or
                                                            // substring throws.
                                                            verse1 = verse1.substring(0,2);
                                                            verse1 = verse1.replace("-", "");
                                                            verse2 = verses.replace(".","");
                                                            verse2 = verse2.replaceAll("[^\\d.]", "");
                                                            verse2 = verse2.replaceAll("[^0-9]","");
                                                            System.out.println("Verses 2 before work out " + verse2);
                                                            verse2 = verse2.substring(verse2.length()-3);
                                                            verse2 = verse2.replace("-", "");
                                                        }

                                                        System.out.println("verse1: " + verse1);
                                                        System.out.println("verse2: " + verse2);
                                                    }

                                                }



                                            }
                                        }



                                        // gospeltodisplay is the text before entity clean-up. It
                                        // fills the slot where the PT table stores the feast,
                                        // while the cleaned text goes in the next slot.
                                        gospeltodisplay = gosptxtmod;


                                        //Skip storing when the gospel is completely absent
                                        if (gospeltodisplay.length()<=1 && gospeltodisplay.contains("HTTP") && gospeltxor.length()<=1 && gospeltxor.contains("HTTP") && gosptxtmod.length()<=1 && gosptxtmod.contains("HTTP")) {
                                            //dont send it to the db because it is "Http problem"
                                        } else {

                                            //Clean up HTML entities
                                            gosptxtmod = gosptxtmod.replace("&nbsp;&nbsp;"," ");
                                            //This takes care of the quotes messed up
                                            if (gosptxtmod.contains("&quot;")){
                                                gosptxtmod = gosptxtmod.replace("&quot;","\"");
                                            }
                                            if (gosptxtmod.contains("&#039;")){
                                                gosptxtmod = gosptxtmod.replace("&#039;","'");
                                            }

                                            //Put in DB

                                            helper.AddGospelIT(helper.TABLE_GOSPEL_IT, datefourmat.toString().trim(), gospeltodisplay, gosptxtmod, gospeltxor, author, verse1,verse2);

                                        }


                                    }
                                } else {

                                    //if there is no two breaks then something wrong, do not try to load

                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }


                }
                cal.add(Calendar.DAY_OF_MONTH,1);
            }
            return null;


        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The dialog is dismissed before finish() so it is not left attached to a finishing
            // activity.
            if (pDialog.isShowing())
                pDialog.dismiss();
            Intent showMain = new Intent(Splash.this, MainActivity.class);
            // NEW_TASK with CLEAR_TOP starts MainActivity and clears any activities above an
            // existing instance of it.
            showMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(showMain);
            // finish() takes the splash off the back stack, so Back from MainActivity does not
            // return here.
            finish();
        }
    }
}
