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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity {

    eScrivaLiteSQLiteHelper helper;

    ProgressDialog pDialog;


    /**
     * Fetches the remote row count of SR_INDEX_EN and downloads the whole index only when it
     * differs from the local count, then calls LoadAllData.
     */
    private class LoadSRIndex extends AsyncTask<Void, Void, Void> {

        HttpGet entriesGet;

        HttpResponse entriesResponse = null;

        DefaultHttpClient entriesClient = new DefaultHttpClient();

        HttpGet countGet;

        HttpEntity entriesEntity = null;

        HttpResponse countResponse = null;

        DefaultHttpClient countClient = new DefaultHttpClient();

        HttpEntity countEntity = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // pDialog is shared by all tasks in this activity. Each task replaces it, and
            // onPostExecute dismisses whichever dialog is current.
            pDialog = new ProgressDialog(Splash.this,R.style.MyTheme);


            if(pDialog != null)
            {
                // The user cannot cancel the dialog while the load runs.
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pDialog.getWindow().setGravity(Gravity.CENTER);

                int deviceHeight = getResources().getDisplayMetrics().heightPixels;

                WindowManager.LayoutParams wmlp = pDialog.getWindow().getAttributes();

// all this code in case you wanted to move the dialog
                // wmlp.x = the distance from the center in positive x direction
                wmlp.x = wmlp.x+14;
                // With centre gravity, x and y are offsets from the centre. On a 1920 px tall
                // screen y is -480, a quarter of the screen above centre.
                wmlp.y = -deviceHeight/4;

                pDialog.getWindow().setAttributes(wmlp);

                pDialog.show();

            }

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The dialog is dismissed only if it is still showing before the next step runs on the
            // UI thread.
            if(pDialog.isShowing())
                pDialog.dismiss();

            LoadAllData();

        }

        @Override
        protected Void doInBackground(Void... Voids) {
            // Fetch the Sacred Readings Count to compare to the one in the phone
            /* Step 1.  Connect to the database in the cloud to fetch the number of entries
            in the SRIndex for English */
            countResponse = null;
            countClient = new DefaultHttpClient();
            countEntity = null;
            // The cookie policy is set on each new client because the client is recreated at the
            // start of every run.
            countClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
            String string = "https://server.example/PHP/app/fetch_sr_index_count.php";
            countGet = new HttpGet(string);

            try {

                countResponse = countClient.execute(countGet);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A single space means no count was received; it is replaced only after a response has
            // been read and parsed.
            String cloudCount = " ";
            if (countResponse != null) {
                countEntity = countResponse.getEntity();

                String json = null;
                try {
                    // UTF-8 is used only when the response declares no charset of its own.
                    json = EntityUtils.toString(countEntity, "UTF-8");
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                JSONArray PHPArray = null;
                try {
                    PHPArray = new JSONArray(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The null check lets a failed parse fall through with no rows and a single-space
                // count.
                for (int i = 0; PHPArray != null && i < PHPArray.length(); i++) {
                    try {
                        JSONObject JSONRowObject = PHPArray.getJSONObject(i);

                        System.out.println("What is in the row? " + JSONRowObject.getString("COUNT(*)"));
                        // The field is named after the SQL expression that produced it. If several
                        // rows arrive, the last one wins.
                        cloudCount = JSONRowObject.getString("COUNT(*)");

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }

            }
            // Only row counts are compared, so a local table with the same number of rows is never
            // fetched again.
            int phoneCount = helper.NumEntriesOnly("SR_INDEX_EN");
            // With no cloud count the download is skipped. The count field must hold a plain
            // decimal integer, since parseInt throws on anything else.
            if (!cloudCount.equals(" ")){
                // lets compare
                int numInCloud = Integer.parseInt(cloudCount);
                System.out.println("Number of rows in phone " + phoneCount + " number in cloud " + numInCloud);
                if (numInCloud != phoneCount) {                 // lets load the data
                    System.out.println("They are not the same ... LOAD ");
                    entriesResponse = null;
                    entriesClient = new DefaultHttpClient();
                    entriesEntity = null;
                    entriesClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
                    String string1 = "https://server.example/PHP/app/fetch_SR_index_en.php";
                    entriesGet = new HttpGet(string1);
                    try {

                        entriesResponse = entriesClient.execute(entriesGet);

                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (entriesResponse != null) {
                        // fetch the Entities in the response
                        entriesEntity = entriesResponse.getEntity();

                        String json = null;
                        try {
                            json = EntityUtils.toString(entriesEntity, "UTF-8");
                        } catch (ClientProtocolException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        JSONArray PHPArray = null;
                        try {
                            PHPArray = new JSONArray(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A row missing any key is skipped through its JSONException, and the
                        // remaining rows are still stored.
                        for (int i = 0; PHPArray != null && i < PHPArray.length(); i++) {
                            try {
                                JSONObject JSONRowObject = PHPArray.getJSONObject(i);
                                String id = JSONRowObject.getString("ID");
                                String sr_id = JSONRowObject.getString("SR_ID");
                                String sr_id_desc = JSONRowObject.getString("SR_ID_DESC");
                                String chapter = JSONRowObject.getString("Chapter");
                                String verse = JSONRowObject.getString("Verse");
                                String book_id = JSONRowObject.getString("Book_ID");
                                String point = JSONRowObject.getString("Point");

                                // add it to the Database table
                                helper.AddTableSRIndex("SR_INDEX_EN", id.trim(), sr_id.trim(), sr_id_desc.trim(),
                                        chapter.trim(), verse.trim(), book_id.trim(), point.trim());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                }
            }

            return null;
        }
    }

    /**
     * The background step returns at once, so this task only shows the dialog briefly and then
     * opens MainActivity.
     */
    private class LoadHU extends AsyncTask<String, Void, Void>
    {
        String NoOfDays;
        HttpGet get;
        HttpGet secondGet;
        HttpGet thirdGet;

        HttpResponse response = null;
        DefaultHttpClient client = new DefaultHttpClient();
        HttpEntity entity = null;

        HttpResponse secondResponse = null;
        DefaultHttpClient secondClient = new DefaultHttpClient();
        HttpEntity secondEntity = null;

        HttpResponse thirdResponse = null;
        DefaultHttpClient thirdClient = new DefaultHttpClient();
        HttpEntity thirdEntity = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Splash.this,R.style.MyTheme);
            if(pDialog != null)
            {
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pDialog.getWindow().setGravity(Gravity.CENTER);

                int deviceHeight = getResources().getDisplayMetrics().heightPixels;

                WindowManager.LayoutParams wmlp = pDialog.getWindow().getAttributes();

                // move the dialog up and slightly to the right of the center
                wmlp.x = wmlp.x + 14;
                wmlp.y = -deviceHeight / 4;

                pDialog.getWindow().setAttributes(wmlp);

                pDialog.show();

            }

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if(pDialog.isShowing())
                pDialog.dismiss();

            Intent MainActivityIntent = new Intent(Splash.this,MainActivity.class);
            // These flags start MainActivity as a new task and clear any activities above an
            // existing instance of it.
            MainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(MainActivityIntent);
            // The splash is finished so that Back from MainActivity does not return to it.
            finish();

        }

        @Override
        protected Void doInBackground(String... strings) {
            return null;
        }
    }

    /**
     * This task behaves the same as LoadHU: no background work, then MainActivity replaces the
     * splash.
     */
    private class LoadSP extends AsyncTask<String, Void, Void>
    {
        HttpResponse response = null;
        DefaultHttpClient client = new DefaultHttpClient();
        HttpEntity entity = null;

        HttpResponse secondResponse = null;
        DefaultHttpClient secondClient = new DefaultHttpClient();
        HttpEntity secondEntity = null;

        HttpResponse thirdResponse = null;
        DefaultHttpClient thirdClient = new DefaultHttpClient();
        HttpEntity thirdEntity = null;

        String NoOfDays;
        HttpGet get;
        HttpGet secondGet;
        HttpGet thirdGet;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Splash.this,R.style.MyTheme);
            if(pDialog != null)
            {
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pDialog.getWindow().setGravity(Gravity.CENTER);

                int deviceHeight = getResources().getDisplayMetrics().heightPixels;

                WindowManager.LayoutParams wmlp = pDialog.getWindow().getAttributes();

// all this code in case you wanted to move the dialog
                // wmlp.x = the distance from the center in positive x direction
                wmlp.x = wmlp.x + 14;
                // On a 1920 px tall screen this is -480, a quarter of the screen above centre.
                wmlp.y = -deviceHeight / 4;

                pDialog.getWindow().setAttributes(wmlp);

                pDialog.show();

            }

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if(pDialog.isShowing())
                pDialog.dismiss();

            Intent MainActivityIntent = new Intent(Splash.this,MainActivity.class);
            MainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(MainActivityIntent);
            finish();

        }

        @Override
        protected Void doInBackground(String... strings) {
            return null;
        }


    }




}
