/*
 * Runs at app start: it picks a font size and layout from the screen size class, maps the device
 * locale to a language code, and copies the bundled database assets into place. The copy happens
 * on first install, or when the stored Version differs, in which case favourites, bookmarks and
 * settings are restored afterwards. When online, LoadSRIndex reloads SR_INDEX_EN if the server's
 * row count differs from the local one, then calls LoadAllData, which starts the loader task for
 * the Language stored in UserTable. Each loader shows the shared pDialog, stores gospel rows day
 * by day through helper, then opens MainActivity and finishes this activity; offline, MainActivity
 * opens at once.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.WindowManager;
import androidx.core.os.ConfigurationCompat;
import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;
import com.google.firebase.messaging.FirebaseMessaging;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*
 * Startup screen: chooses a layout for the screen, picks the user's language,
 * copies the bundled database into place and starts the data load for that language.
 */
public class Splash extends Activity{


    /**
     * Font size kept as text and set by the screen size branch in onCreate: "20", "16", "14" or
     * "18". It is written into UserTable only when the database is copied as a fresh install; the
     * upgrade path restores the font size read from the old database instead, so this value is not
     * used there.
     */
    String FontSize;
    /**
     * Shared by every AsyncTask in this class. Each onPreExecute replaces it with a new dialog and
     * each onPostExecute dismisses whichever dialog it holds at that moment. LoadSRIndex dismisses
     * its own dialog before calling LoadAllData, so on the online path the loader's dialog
     * replaces one that is already closed and only one is shown at a time.
     */
    ProgressDialog pDialog;

    /**
     * The application object cast to GlobalClass. The cast throws ClassCastException if the
     * manifest names a different Application class. In this file it only receives the current app
     * version through setCurrentVersion.
     */
    private GlobalClass globalVariable;
    /**
     * Database version this build expects. onCreate compares it with the Version column of the
     * existing UserTable, and any difference, even in whitespace, sends the launch down the
     * delete-and-copy path. If the copied asset itself stores a different string, the comparison
     * fails again on the next launch and the copy repeats each time.
     */
    String Version;
    /**
     * Callback handed to Branch in onStart and onNewIntent. Its body is empty, so the referring
     * parameters and any BranchError that the session returns are dropped and nothing in this
     * activity reacts to a referral link.
     */
    private Branch.BranchReferralInitListener branchReferralInitListener = new Branch.BranchReferralInitListener() {

        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
        }
    };

    /**
     * Days column of UserTable, read in LoadAllData and passed as the single execute argument to
     * the chosen loader. Loaders call Integer.parseInt on it, so the stored value must be a whole
     * number written as text; a non-numeric or null value throws in the background thread.
     */
    String DaysToLoad;
    Boolean AreWeConnected;
    /**
     * SQLite helper built in onCreate. It is used on the main thread during the copy and backup
     * steps and later from the doInBackground methods of the loader tasks, so the same helper
     * instance serves both threads.
     */
    eScrivaLiteSQLiteHelper helper;
    /**
     * Language code. onCreate derives it from the device locale and uses it as the fresh-install
     * default; LoadAllData then overwrites it with the Language stored in UserTable, and that
     * stored value is the one that selects the loader.
     */
    String UserLang;
    /**
     * Steps run in a fixed order: layout and font size first, then the language code, then the
     * database copy, and only then the network branch, because LoadAllData later reads Language
     * and Days from the database that this method has just copied or kept. The asset copy, the
     * recursive delete and the database reads for the backup all run on the main thread before any
     * task starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getApplicationContext returns the Application instance of the process, which is what
        // lets it be cast to GlobalClass here.
        globalVariable = (GlobalClass) getApplicationContext();
        // The stored Version must equal this string exactly for the existing database to be kept;
        // equals compares case and whitespace too.
        Version  = "5.1.16";
        // The app version handed to GlobalClass is a separate value from Version above; only
        // Version takes part in the database comparison.
        globalVariable.setCurrentVersion("6.2.20");


        // Every screen size branch below calls setContentView again, so the layout that stays on
        // screen is the one chosen there, not this one.
        setContentView(R.layout.splash);

        // Subscribes this device to the push topic named allDevices on each launch. The call
        // returns a task at once and does not wait for the subscription to complete, so the rest
        // of onCreate is not delayed by it.
        FirebaseMessaging.getInstance().subscribeToTopic("allDevices");
        // Normal and undefined screen sizes fall to the last branch, with font size "18" and the small layout.
        int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        // handle xlarge screenSize device
        if (screenSize  == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // Extra-large screens keep the regular splash layout and get font size 20, the largest
            // of the four values.
            FontSize = "20";
            System.out.println("This is the screen size Xlarge"+getResources().getConfiguration().screenLayout);
            setContentView(R.layout.splash);
        }
        else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // Large screens also keep the regular layout but get font size 16, which is smaller
            // than the 18 given to normal screens in the last branch.
            System.out.println("This is the screen size Large "+getResources().getConfiguration().screenLayout);
            FontSize = "16";
            setContentView(R.layout.splash);
        }
        else if (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            // Small screens get font size 14 and the splash_small layout.
            FontSize = "14";
            System.out.println("This is the screen size small"+getResources().getConfiguration().screenLayout);
            setContentView(R.layout.splash_small);
        }
        else {
            setContentView(R.layout.splash_small);
            System.out.println("This is the screen size unknown"+getResources().getConfiguration().screenLayout);
            FontSize = "18";
        }

        // The first locale of the configuration is only printed. The language code used below
        // comes from Locale.getDefault instead, which can differ from it.
        Locale l = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);
        System.out.println("This is the locale first "+l);


        // The helper must exist before the copy loop, because the upgrade path reads favourites,
        // bookmarks and settings through it before the file is replaced and writes them back
        // afterwards.
        helper = new eScrivaLiteSQLiteHelper(getBaseContext());
        // Used to list the files in the database asset folder and to open each one as a stream.
        AssetManager assetManager = getResources().getAssets();
        System.out.println("Locale: " + Locale.getDefault().getLanguage());

        // Upper-cased language code, so "en" becomes "EN" and "pt" becomes "PT"; every comparison
        // below is against upper-case literals.
        UserLang = Locale.getDefault().getLanguage().toUpperCase();
        System.out.println("THis is the Lang here "+UserLang);
        // Only these ten languages are kept. Anything else goes to the else branch and becomes EN.
        // Inside, EN and ES are further split by country, giving twelve possible codes in all.
        if (UserLang.equals("EN") || UserLang.equals("ES") || UserLang.equals("FR") || UserLang.equals("IT") || UserLang.equals("PT") || UserLang.equals("PL") || UserLang.equals("DE") || UserLang.equals("NL") || UserLang.equals("HU") || UserLang.equals("CA")){
            // Supported language: keep it, refined by country for English and Spanish
            System.out.println("THis is the User Lang here "+UserLang);
            if (UserLang.equals("EN")){
                System.out.println("I am in the IF for EN ");
                // Country of the configuration locale. For example en_GB yields "GB", which
                // LoadAllData routes to LoadGB, while en_US or en_IE yield "EN" and go to LoadEN.
                String country = getResources().getConfiguration().locale.getCountry();
                System.out.println("This is the country "+getResources().getConfiguration().locale.getCountry());
                if (country.equals("GB")){
                    UserLang = "GB";
                }
                else {
                    UserLang = "EN";
                }
            }
            // Spanish is split the same way: es_ES becomes "SP" and is loaded by LoadSP, while
            // es_MX or es_AR stay "ES" and are loaded by LoadES.
            if (UserLang.equals("ES")){
                String country = getResources().getConfiguration().locale.getCountry();
                System.out.println("This is the country "+country);
                if (country.equals("ES")){
                    UserLang = "SP";
                }
                else {
                    UserLang = "ES";
                }

            }

        }
        else {
            // Unsupported languages, for example "ja" or "ru", fall back to EN.
            UserLang = "EN";
        }
        System.out.println("User Language "+UserLang);

        System.out.println("Copying the database now");
        // Folder that holds eScrivaLite.db, taken from getDatabasePath, with a trailing slash
        // added. The output paths below add another slash before the file name, and the file
        // system treats the doubled slash as one separator.
        String DB_PATH = getDatabasePath("eScrivaLite.db").getParent() + "/";
        System.out.println("Path 1 "  + Environment.getExternalStorageDirectory().getPath());
        System.out.println("Path 1 "  + getFilesDir().getPath());
        System.out.println("Path 1 "  + DB_PATH );
        // Filled from the asset folder listing; the copy loop below walks this array, one pass per
        // asset file.
        String[] files = null;

        try {
            // Lists the bare names directly under the database asset folder. Each name is later
            // opened as database/ plus the name and written under the same name in the database
            // folder.
            files = assetManager.list("database");

            File filer = new File(DB_PATH);

            // On a first launch the database folder may not exist yet. listFiles then returns null
            // and the logging loop throws, which the catch below absorbs; files was already filled
            // by then, so the copy loop still runs.
            File[] filerlist = filer.listFiles();

            for(int i=0; i<filerlist.length ; i++)
            {
                Log.d("Files", "FileName:" + filerlist[i].getName());
            }


            // toString on an array prints its type and hash code, not the file names.
            System.out.println("This is what is in files "+files.toString());
        } catch (Exception e) {
            Log.e("read clipart ERROR", e.toString());
            e.printStackTrace();
        }

        // Each asset in the folder is handled on its own, but the existence check inside always
        // looks for eScrivaLite.db whatever the asset's name is.
        for(int i=0; i<files.length; i++)
        {
            System.out.println("I am in the for Loop");
            String fileName = files[i];

            try {

                // The asset stream is opened before the branch, so every branch must close it; the
                // same-version branch does nothing but that.
                InputStream in = assetManager.open("database/"+fileName);
                System.out.println("This is the in "+in.toString());
                File fname2 = new File(DB_PATH);
                System.out.println("The directory exists? "+fname2.exists());
                System.out.println("The directory exists 2? "+fname2.isDirectory());


                OutputStream out;
                File file2 = new File(DB_PATH+"eScrivaLite.db");


                // Upgrade path when the folder and the database file both exist; when either is
                // missing the asset is copied as a fresh install.
                if(fname2.exists() && fname2.isDirectory() && file2.exists()) {
                    // Back up the user's favourites and bookmarks before the database may be replaced
                    int NFavs = helper.NumEntriesOnly("favorites");
                    ArrayList<Favourites> FavList;
                    // The favourites list is fetched only when rows exist. With zero rows FavList
                    // stays null, and the restore loop below is guarded by the same count, so it
                    // never iterates a null list.
                    if (NFavs > 0) {
                        FavList = helper.GetFavorites("favorites", "ID");
                    }
                    else {
                        FavList = null;
                    }
                    // Bookmarks are backed up the same way, with BookList left null when the table
                    // is empty.
                    int NBookMarks = helper.NumEntriesOnly("bookmarks");
                    ArrayList<BookMarks> BookList;
                    if (NBookMarks > 0) {
                        BookList = helper.GetBookMarks("bookmarks", "ID");
                    }
                    else {
                        BookList = null;
                    }

                    System.out.println("The directory exists IF "+fname2.toString());
                    // Version, Language, FontSize and Days are read from the old database before
                    // the folder is deleted, because afterwards only the freshly copied file is
                    // left and these values would be lost.
                    String versionFromTable = helper.SimpleSelect("UserTable","Version");
                    String langFromDB = helper.SimpleSelect("UserTable","Language");
                    String fontFromDB = helper.SimpleSelect("UserTable","FontSize");
                    String daysFromDB = helper.SimpleSelect("UserTable","Days");

                    System.out.println("The directory exists hello "+versionFromTable);
                    System.out.println("This is the dbversion "+Version);
                    // DB exists but it is an older version than the present one: replace it and restore the user's settings
                    if (!versionFromTable.equals(Version)){
                        System.out.println("Deleting the old database");
                        // The parent of getCacheDir is the app's private data folder. The loop
                        // below deletes every entry in it recursively, which removes the databases
                        // folder with the old file and also the other entries there, such as the
                        // cache folder.
                        File dir = getCacheDir();

                        File directory = new File(dir.getParent());

                        if (directory.exists()) {
                            String[] fileNames = directory.list();
                            for (String tempFileName : fileNames) {
                                File tempFile = new File(directory, tempFileName);
                                // Only successful deletions are logged. A failed one leaves that
                                // entry in place and the loop moves on to the next entry.
                                if (deleteDir(tempFile)) {
                                    Log.i("delete", String.format("*** DELETED -> (%s) ***", tempFile.getAbsolutePath()));
                                }
                            }
                        }

                        System.out.println("Deleting the old database - done");

                        File dir2 = new File(DB_PATH);
                        // Recreates the database folder that the delete loop removed; without it
                        // the FileOutputStream below throws FileNotFoundException.
                        dir2.mkdirs();

                        // Written under the asset's own name, so only an asset named
                        // eScrivaLite.db replaces the database that the checks above look for.
                        out = new FileOutputStream(DB_PATH+"/"+fileName);
                        System.out.println("The file does not exist here");


                        // copyFile leaves both streams open, so they are closed here, with the
                        // output flushed before it is closed.
                        copyFile(in, out);


                        in.close();
                        out.flush();
                        out.close();

                        // Writes the language and font size read from the old database into the
                        // new UserTable, then the Days value, so the user's choices carry over to
                        // the new copy.
                        helper.PutUserDefaults("UserTable",langFromDB,fontFromDB);
                        helper.PutUserDays("UserTable",daysFromDB);
                        // Each saved favourite is added back with its ID, book name and point, in
                        // the order it was read.
                        if (NFavs > 0 ){
                            for (Favourites fav : FavList){
                                String IDFav = fav.getID();
                                String BookNameFav = fav.getBookname();
                                String PointFav = fav.getPoint();
                                helper.AddFavorites("favorites", IDFav , BookNameFav, PointFav);
                            }

                        }

                        // Bookmarks are added back with arguments in the order ID, book name,
                        // point, language, book ID, which is not the order the getters are read in
                        // just above.
                        if (NBookMarks > 0 ){
                            for (BookMarks book : BookList){
                                String IDbook = book.getID();
                                String BookNameBook = book.getBookname();
                                String BookIDBook = book.getBookid();
                                String PointBook = book.getPoint();
                                String LangBook = book.getLang();
                                helper.AddBookMarks("bookmarks",IDbook , BookNameBook, PointBook, LangBook, BookIDBook);
                            }

                        }
                    }
                    else {
                        // Same version: the existing database and its user data stay as they are,
                        // and only the asset stream is closed.
                        in.close();
                    }

                }
                else {
                    // Fresh install: the asset becomes the database and UserTable receives the
                    // locale-derived language and the screen-derived font size. Days is not
                    // written here, so it keeps the value stored in the copied asset.
                    System.out.println("Creating the directory, because it didn't exist");
                    File dir = new File(DB_PATH);
                    dir.mkdirs();
                    out = new FileOutputStream(DB_PATH+"/"+fileName);
                    System.out.println("The file does not exist");


                    copyFile(in, out);


                    in.close();
                    out.flush();
                    out.close();
                    helper.PutUserDefaults("UserTable",UserLang,FontSize);


                }

            } catch (Exception e) {
                // A failure for one asset is logged and the loop continues with the next. If the
                // failure happens after the delete step of the upgrade path, the old files are
                // already gone and the backup held in memory is not written back.
                Log.e("copy clipart ERROR", e.toString());
                e.printStackTrace();
            }

        }


        // Offline launches skip every network step and open MainActivity with whatever the
        // database already holds, including the copy made just above.
        if(isOnline()){
            System.out.println("I am online");
            // The scripture index is refreshed first; LoadSRIndex then calls LoadAllData.
            new LoadSRIndex().execute();
        }else{
            System.out.println("I am NOT online");
            Intent i = new Intent(Splash.this, MainActivity.class);

            // CLEAR_TOP removes activities that sit above an existing MainActivity in the task
            // before it is shown; finish then takes the splash screen off the back stack.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(i);
            finish();
        }
    }

    /**
     * Branch is set up on every start with the intent's data URI, or null when there is no intent.
     * The session result goes to the listener field, whose body is empty.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Branch init
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(this.getIntent() != null ? this.getIntent().getData() : null).init();
        System.out.println("THis is the link JSON 3 "+getIntent().getData());
    }

    /**
     * setIntent has to come first so that getIntent returns the new intent afterwards; reInit then
     * restarts the Branch session for this activity with the same empty listener.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit();
    }
    /**
     * Deletes depth first: for a folder each child is removed through a recursive call before the
     * folder itself, since File.delete fails on a folder that is not empty. It stops and returns
     * false at the first child that cannot be deleted, leaving that folder and its remaining
     * children in place. A plain file skips the loop and is deleted directly, and the return value
     * is the result of that delete.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // The directory is now empty so delete it
        return dir.delete();
    }
    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream, writing only the count
     * actually read each time. For example a 2500-byte asset takes reads of 1024, 1024 and 452
     * bytes before the -1. Neither stream is closed or flushed here; the caller does that.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Copies the asset named dbfile to the database path of the same name, then flushes and closes
     * both streams. The loop stops on a read count of zero or less, which for a non-empty buffer
     * happens only at end of stream.
     */
    private void copyDataBase(String dbfile) throws IOException {
        //Open your local db as the input stream
        InputStream myInput = getAssets().open(dbfile);
        // Path to the just created empty db
        File outFile = getDatabasePath(dbfile);
        OutputStream myOutput = new FileOutputStream(outFile);
        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer))>0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }


    /// Check Internet Connectivity
    public boolean isOnline() {

        // Looks only at the active network: true when one exists and reports itself connected.
        // This means a link is up, not that the feeds or the index server will answer; failed
        // requests are handled inside each task.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
    ///// Load data
    public void LoadAllData(){
        // Runs on the main thread from LoadSRIndex.onPostExecute. Language and Days come from the
        // UserTable row with ID 1, so after an upgrade the restored language wins over the locale
        // value computed in onCreate; for example a device set to en_GB whose stored Language is
        // EN starts LoadEN, not LoadGB.
        UserLang = helper.getColumnFromTable("UserTable", "ID", "1", "Language");
        System.out.println("This is the language "+UserLang);


        DaysToLoad = helper.getColumnFromTable("UserTable", "ID", "1", "Days");
        // PL starts LoadPolishNew and CA starts LoadCatalan. Any code not listed, such as an empty
        // string, goes to LoadEN through the default. Switching on a String calls hashCode on it,
        // so a null language would throw here.
        switch(UserLang) {
            case "EN" :
                new LoadEN().execute(DaysToLoad);
                break;
            case "ES" :
                new LoadES().execute(DaysToLoad);
                break;
            case "FR" :
                new LoadFR().execute(DaysToLoad);
                break;
            case "IT" :
                new LoadIT().execute(DaysToLoad);
                break;
            case "PT" :
                new LoadPT().execute(DaysToLoad);
                break;
            case "PL" :
                new LoadPolishNew().execute(DaysToLoad);
                break;
            case "DE" :
                new LoadDE().execute(DaysToLoad);
                break;
            case "NL" :
                new LoadNL().execute(DaysToLoad);
                break;
            case "GB" :
                new LoadGB().execute(DaysToLoad);
                break;
            case "SP" :
                new LoadSP().execute(DaysToLoad);
                break;
            case "HU" :
                new LoadHU().execute(DaysToLoad);
                break;

            case "CA" :
                new LoadCatalan().execute(DaysToLoad);
                break;

            default :
                // Default to English
                new LoadEN().execute(DaysToLoad);
                break;
        }


    }

    /**
     * Loads the Catalan gospel from a per-date RSS document. For each day from seven days back to
     * Days minus one ahead it opens the feed, reads the gospel, versicle and title elements with a
     * pull parser and stores a row in Gospel_CA through AddGospelPL. The stored-row check only
     * prints a line, so every day in the range is requested.
     */
    private class LoadCatalan extends AsyncTask<String, Void, Void> {
        /**
         * The dialog cannot be dismissed by the user, is centred, and is then moved 14 pixels
         * right and up by a quarter of the screen height; on a 1920-pixel-high screen params.y
         * becomes -480.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Splash.this, R.style.MyTheme);
            if (pDialog!= null){

                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pDialog.getWindow().setGravity(Gravity.CENTER);

                //Control Dialog position
                int topResource = getResources().getDisplayMetrics().heightPixels;
                WindowManager.LayoutParams params = pDialog.getWindow().getAttributes();
                params.x+=14;
                params.y=-topResource/4;
                pDialog.getWindow().setAttributes(params);

                pDialog.show();
            }
        }

        /**
         * Runs on the main thread after the loop ends, whether or not any day was stored: it
         * closes the dialog, opens MainActivity and finishes the splash.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (pDialog.isShowing())
                pDialog.dismiss();
            Intent i = new Intent(Splash.this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        }

        /**
         * Days argument as received, kept as text and parsed in doInBackground.
         */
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

        /**
         * Handles the range day by day on a background thread. Network and XML errors are caught
         * inside the loop, so one failing date does not stop the following ones.
         */
        @Override
        protected Void doInBackground(String... arg0) {
            NoOfDays = arg0[0];

            // A value above 10 is stored back as 10 for later launches, but this run still uses
            // the larger number: with Days 14 the loop still reaches thirteen days ahead.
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
            // yyyyMMdd is the Date key of Gospel_CA and the delete cutoff; yyyy-MM-dd is appended
            // to the feed address.
            SimpleDateFormat dateToLoad = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat dateToLoad2 = new SimpleDateFormat("yyyy-MM-dd");
            int noOfDays2;
            int startDay =-7;
            //first thing is to delete all Catalan Gospels that are older than 7 days

            c.add(Calendar.DAY_OF_YEAR, startDay);
            // c now points seven days back. This date is the cutoff passed to deleteoldgospel, and
            // because c is not reset, the loop below also starts from it.
            String date4 = dateToLoad.format(c.getTime());
            helper.deleteoldgospel("Gospel_CA", date4.toString());

            //Now we change the range
            noOfDays2 = Integer.parseInt(NoOfDays);
            System.out.println("Days to load "+ noOfDays2);


            // These are declared outside the loop and cleared for each day, so a day whose feed
            // lacks a field does not keep the previous day's value for it.
            String ThisDay;
            String ThisText;
            String ThisTitle = " ";
            String Source;
            String SourceFull = " ";
            String Verses = " ";
            String Verse1 = " ";
            String Verse2 = " ";
            String bookTab = " ";

            // With c at seven days back and one day added per pass, pass i handles today plus i
            // days. Days 3 gives ten passes: seven past days, today and two days ahead.
            for (int i = startDay; i < noOfDays2; i++) {
                String dateForCheck = dateToLoad.format(c.getTime());
                String dateForpost=dateToLoad2.format(c.getTime());
                ThisTitle = " "; SourceFull = " "; Verse1 = " "; Verse2 = " ";

                //Check whether the Catalan Gospel for this day is already stored

                System.out.println("This is day " + i);

                // The count returned here is not kept; only the three column reads below feed
                // isComplete.
                helper.NumEntriesCondition("Gospel_CA","Date",dateForCheck.toString());
                ThisDay= helper.getSimpleColumn("Gospel_CA","Date",dateForCheck.toString(), "ThisDay");
                ThisText = helper.getColumnFromTable("Gospel_CA","Date",dateForCheck.toString(), "Text");

                Source = helper.getColumnFromTable("Gospel_CA","Date",dateForCheck.toString(), "Source");

                Boolean isComplete = true;

                // A field counts as missing when it has one character or fewer, such as the
                // single-space placeholder, or when it contains HTTP. The first missing field
                // settles the result.
                if ((ThisDay.length()<=1)||(ThisDay.contains("HTTP")))
                    isComplete = false;
                else if ((ThisText.length()<=1)||(ThisText.contains("HTTP")))
                    isComplete = false;
                else if ((Source.length()<=1)||(Source.contains("HTTP")))
                    isComplete = false;
                if (isComplete) {
                    System.out.println("Will load " + dateForCheck.toString());
                }

                System.out.println("The gospel is there");
                // Feed address for the day; the yyyy-MM-dd date is appended to it after trimming.
                String b = "https://evangeli.net/evangeli/rss/";
                String b2 = b + dateForpost.toString().trim();

                InputStream in;
                try {
                    String urlString = b2; // URL to call
                    if (!urlString.startsWith("https://")) {
                        urlString = "https://" + urlString;
                    }
                    URL url = new URL(urlString);
                    // The connection uses default settings. getInputStream sends the request and
                    // throws IOException on failure, which the catch at the end of the pass
                    // handles.
                    URLConnection urlConnection = url.openConnection();
                    in = urlConnection.getInputStream();

                    try {
                        // Namespace processing is off, so tag names are matched as written. A null
                        // encoding lets the parser detect it from the stream, and nextTag moves to
                        // the root element before the loop starts.
                        XmlPullParser parser = Xml.newPullParser();
                        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                        parser.setInput(in, null);
                        parser.nextTag();
                        String SourceCatalan = " ";
                        String GospelText = " ";
                        int eventType;
                        // Walks every event of the document. Text events have no name and are
                        // skipped, end tags are skipped, and an item start tag is passed over so
                        // that the loop steps into its children rather than reading the item
                        // itself as a field.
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
                            // A field's value is its text child; an element whose next event is
                            // not text gets an empty result. nextTag then skips to the next tag
                            // and throws XmlPullParserException if non-whitespace text comes
                            // first, which abandons this day.
                            if (parser.next() == XmlPullParser.TEXT) {
                                result = parser.getText();
                                parser.nextTag();
                            }
                            // Names are compared ignoring case. A later element with the same name
                            // overwrites an earlier one, so when title appears in both channel and
                            // item the one read last is kept.
                            if (name.equalsIgnoreCase("gospel")) {
                                System.out.println("This is the gospel text: " + result);
                                GospelText = result;
                            } else if (name.equalsIgnoreCase("versicle")) {

                                System.out.println("This is the versicle: " + result);
                                System.out.println("Gospel Source " + result);
                                //I need to break Gospel into 4 components;
                                if (result.contains(",")){
                                    // The part before the first comma is book and chapter: "Mt
                                    // 5,1-12" gives SourceFull "Mt 5", and its first two
                                    // characters, "Mt", pick the translation below.
                                    SourceFull = result.substring(0, result.indexOf(","));
                                    System.out.println ("Author: " + SourceFull);
                                    bookTab = SourceFull.substring(0, 2);

                                    System.out.println ("Book to Translate " + bookTab);

                                    // "Mt 5" becomes "Matthew 5", as SR_INDEX_EN spells it: the
                                    // abbreviation is already followed by a space. Other book codes
                                    // leave SourceCatalan at " ".
                                    switch (bookTab){
                                        case "Mt" :
                                            SourceFull=SourceFull.replace("Mt","Matthew");
                                            SourceCatalan = result.replace("Mt","Sant Evangeli segons Sant Mateu: ");
                                            break;
                                        case "Mc" :
                                            SourceFull=SourceFull.replace("Mc","Mark");
                                            SourceCatalan = result.replace("Mc","Sant Evangeli segons Sant Marc: ");
                                            break;
                                        case "Lc" :
                                            SourceFull=SourceFull.replace("Lc","Luke");
                                            SourceCatalan = result.replace("Lc","Sant Evangeli segons Sant Lluc: ");
                                            break;
                                        case "Jn" :
                                            SourceFull=SourceFull.replace("Jn","John");
                                            SourceCatalan = result.replace("Jn","Sant Evangeli segons Sant Joan: ");
                                            break;
                                    }


                                    System.out.println ("This is the author now: "+SourceFull);
                                    if (result.contains("-")){

                                        // lastIndexOf of the empty string equals the length, so
                                        // Verses runs from the first comma to the end: ",1-12" for
                                        // "Mt 5,1-12".
                                        Verses = result.substring(result.indexOf(","),result.lastIndexOf(""));
                                        System.out.println ("This is the verses: "+Verses);
                                        // Double-dash form: Verse1 is the text between the comma
                                        // and "--". For ",16--21,3" Verse1 becomes "16"; after the
                                        // leading comma is dropped, Verse2 is the text between
                                        // "--" and the next comma, here "21". Without a second
                                        // comma Verse2 keeps its single space.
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
                                            Verse1=Verses.substring(0,Verses.indexOf("-"));
                                            Verse1=Verse1.replace(",","");
                                            // The first replaceAll keeps digits and dots and the
                                            // second keeps digits only, so ",1-5.10-12" yields
                                            // Verse1 "1", and Verse2, cut from the last dash,
                                            // yields "12".
                                            Verse1=Verse1.replaceAll("[^\\d.]","");
                                            Verse1=Verse1.replaceAll("[^0-9]","");
                                            Verse2=Verses.substring(Verses.lastIndexOf("-"));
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

                        // Nothing is added when the title, the source or the text is missing or
                        // holds "HTTP".
                        if((ThisTitle.length()<=1)||(ThisTitle.contains("HTTP"))||(SourceFull.length()<=1)||(SourceFull.contains("HTTP"))||(GospelText.length()<=1)||(GospelText.contains("HTTP"))){
                            //It does nothing
                        }else{
                            // Two adjacent &nbsp; entities collapse to one plain space; a single
                            // &nbsp; is left as it is.
                            GospelText = GospelText.replace("&nbsp;&nbsp;"," ");
                            // Arguments are table, date key, title, text, the Catalan source line,
                            // the English book with chapter, and the two verses; a book code
                            // outside the four leaves the Catalan source line as a single space.
                            helper.AddGospelPL("Gospel_CA", dateForCheck.toString().trim(), ThisTitle, GospelText, SourceCatalan, SourceFull, Verse1, Verse2);
                        }


                    } finally {
                        // The feed stream is closed even when parsing throws, before the catch
                        // below logs the error.
                        in.close();
                    }
                } catch (IOException|XmlPullParserException e) {
                    // Connection failures, malformed addresses and XML errors all arrive here; the
                    // day is skipped and the loop carries on.
                    System.out.println("Error: " + e);
                }
                // The date moves on every pass, including failed ones, so each iteration handles a
                // different day.
                c.add(Calendar.DATE, 1);
            }
            return null;
        }

    }

    /**
     * Polish counterpart of LoadCatalan: the same seven-days-back range and pull-parser walk over
     * a per-date RSS document, storing rows in Gospel_PL through AddGospelPL. Its rule for
     * references with a double dash differs, and it builds Polish source lines from the book
     * codes.
     */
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

        /**
         * Same dialog set-up as the other loaders: not cancelable, centred, then moved 14 pixels
         * right and up by a quarter of the screen height.
         */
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

        /**
         * Opens MainActivity once the background loop returns, whatever was stored, and closes the
         * splash so the back button does not return to it.
         */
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
         * Every date in the range is requested; the check on stored fields only prints a line.
         * Network and XML failures are caught for each day separately.
         */
        @Override
        protected Void doInBackground(String... params) {

            // Get No Of Days Number
            NoOfDays = params[0];
            // Days above 10 are saved as 10 for the next launch, while this run keeps the count it
            // was given.
            if (Integer.parseInt(NoOfDays) > 10) {
                helper.PutUserDays("UserTable", "10");
            }

            System.out.println("This is the no of days in do in background " + NoOfDays);

            //Get date today
            SimpleDateFormat sdfdateB = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date nowdateB = new Date();
            // Set date today to calendar
            Calendar cal = Calendar.getInstance();
            cal.setTime(nowdateB);

            // Get date in dataformat to delete old data
            SimpleDateFormat sdfdate = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdfdateGOS = new SimpleDateFormat("yyyy-MM-dd");

            // Go back seven days
            int startDay = -7;
            // cal now sits seven days back and serves both as the delete cutoff and as the first
            // day of the loop, since it is not reset afterwards.
            cal.add(Calendar.DAY_OF_YEAR, startDay);

            // Set date to calendar
            String date = sdfdate.format(cal.getTime());

            // Delete data older than that date
            helper.deleteoldgospel("Gospel_PL", date.toString());

            // Now get the new data depending on the days requested
            String datetoday;
            // origin, verses, verse1, verse2 and bookToTranslate, like description, live outside
            // the loop; description, origin and the verses are cleared for each day, so a day
            // whose feed lacks them is not stored with the previous day's values.
            String thisday, reading, EvangileSource, origin, verses, verse1, verse2, bookToTranslate;
            origin = " ";
            verses = " ";
            verse1 = " ";
            verse2 = " ";
            bookToTranslate = " ";
            String description = " ";

            //Get bible verses from given url.
            InputStream urlData = null;

            int NumberOfDays = Integer.parseInt(NoOfDays);

            System.out.println("Days to load " + NumberOfDays);

            // i only labels the log; the date comes from cal, which moves one day per pass, so
            // pass i handles today plus i days and Days 2 gives nine passes.
            for (int i = -7; i < NumberOfDays; i++) {
                datetoday = sdfdate.format(cal.getTime());
                String dcdatetoday = sdfdateGOS.format(cal.getTime());
                description = " "; origin = " "; verse1 = " "; verse2 = " ";
                System.out.println("This is day " + i);
                // Check what is already stored for this day
                helper.NumEntriesCondition("Gospel_PL", "Date", datetoday.toString());
                thisday = helper.getSimpleColumn("Gospel_PL", "Date", datetoday.toString(), "ThisDay");
                reading = helper.getColumnFromTable("Gospel_PL", "Date", datetoday.toString(), "Text");
                EvangileSource = helper.getColumnFromTable("Gospel_PL", "Date", datetoday.toString(), "Source");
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

                    // Default connection settings; getInputStream sends the request and throws
                    // IOException when it fails, skipping this day.
                    URLConnection urlc = new URL(urldisplay).openConnection();

                    //Download text from url into stream
                    urlData = urlc.getInputStream();

                    try {
                        //Set Xml parser
                        XmlPullParser parser = Xml.newPullParser();
                        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                        // A null encoding asks the parser to detect it from the stream itself.
                        parser.setInput(urlData, null);
                        parser.nextTag();


                        // parse the data to extract the gospel and get XML from RSS summary

                        int event;
                        String gospel = " ";
                        String gospel_source = " ";

                        // Text events carry no name and fall through. End tags and item start tags
                        // are ignored, so every other start tag has its text read as a field.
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
                                    // Reads the element's text. An element whose next event is not
                                    // text gets an empty string, and the parser stays on that
                                    // event.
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
                                        // Example: "Lc 2,16-21" gives origin "Lc 2", book code
                                        // "Lc", then origin "Luke 2" and a gospel_source line with
                                        // the code replaced by the Polish book name. Codes other
                                        // than Mt, Mc, Lc and Jn keep origin untranslated and
                                        // gospel_source at a single space.
                                        if (text.contains(",")) {
                                            origin = text.substring(0, text.indexOf(","));

                                            System.out.println("Author: " + origin);
                                            bookToTranslate = origin.substring(0, 2);
                                            System.out.println("Book to Translate " + bookToTranslate);
                                            switch (bookToTranslate) {
                                                case "Mt":
                                                    origin = origin.replace("Mt", "Matthew");
                                                    gospel_source = text.replace("Mt", "Ewangelia wg św. Mateusza ");
                                                    break;
                                                case "Mc":
                                                    origin = origin.replace("Mc", "Mark");
                                                    gospel_source = text.replace("Mc", "Ewangelia wg św. Marka ");
                                                    break;
                                                case "Lc":
                                                    origin = origin.replace("Lc", "Luke");
                                                    gospel_source = text.replace("Lc", "Ewangelia wg św. Łukasza ");
                                                    break;
                                                case "Jn":
                                                    origin = origin.replace("Jn", "John");
                                                    gospel_source = text.replace("Jn", "Ewangelia wg św. Jana ");
                                                    break;
                                            }


                                            System.out.println("This is the author now: " + origin);
                                            System.out.println("This is the gospel_source: " + text);

                                            if (text.contains("-")) {
                                                // lastIndexOf("") is the text length, so this runs to the end
                                                verses = text.substring(text.indexOf(","), text.lastIndexOf(""));
                                                System.out.println("This is the verses: " + verses);
                                                // This branch needs both a double dash and a dot:
                                                // for ",1--12." verse1 is the text between the comma
                                                // and the first dash, "1", and verse2 is "--12" up
                                                // to the dot, reduced to "12".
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

                                                    // Otherwise only the digits before the first dash
                                                    // and after the last one are kept: ",1-12" yields 1
                                                    // and 12, ",1-9" yields 1 and 9.
                                                    verse1 = verses.substring(0, verses.indexOf("-"));
                                                    verse1 = verse1.replace(",", "");
                                                    verse1 = verse1.replaceAll("[^\\d.]", "");
                                                    verse1 = verse1.replaceAll("[^0-9]", "");
                                                    verse2 = verses.substring(verses.lastIndexOf("-"));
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


                        // Nothing is stored when the title, the book or the text is missing or
                        // holds "HTTP".
                        if (!(description.length() <= 1 || description.contains("HTTP") || origin.length() <= 1 || origin.contains("HTTP") || gospel.length() <= 1 || gospel.contains("HTTP"))) {

                            // Doubled &nbsp; sequences in the text become one space before
                            // storing.
                            gospel = gospel.replace("&nbsp;&nbsp;", " ");
                            // Put Data into database
                            helper.AddGospelPL("Gospel_PL", datetoday.toString().trim(), description, gospel, gospel_source, origin, verse1, verse2);

                        }
                    } finally {
                        // Closed in finally so that a parse error does not leave the stream open.
                        urlData.close();
                    }


                } //Catch exception of failure to connect
                catch (IOException | XmlPullParserException e) {
                    // The day is skipped on any network or XML error; cal still advances below.
                    System.out.println("Error: " + e);
                }

                // Increment cal
                cal.add(Calendar.DATE, 1);

            } //Loop for next day, base on user input!
            return null;
        }

    }

    /**
     * Catalan loader built on three HTTP requests per day: the gospel page, a Spanish source line
     * and a Spanish feast title. It covers today and the following days only, skips a date when
     * exactly one complete row is stored, and writes rows into Gospel_CA through AddGospelCA.
     */
    private class LoadCA extends AsyncTask<String, Void, Void> {
		//How many days to load
        String NoOfDays;

        HttpResponse httpResponse = null;

        DefaultHttpClient httpClient = new DefaultHttpClient();

        HttpEntity httpEntity = null;

		//Gospel text request
        HttpGet httpGet;

        HttpResponse httpResponse2 = null;

        DefaultHttpClient httpClient2 = new DefaultHttpClient();

        HttpEntity httpEntity2 = null;

		//Gospel source request
        HttpGet httpGet2;

        HttpResponse httpResponse3 = null;

        DefaultHttpClient httpClient3 = new DefaultHttpClient();

        HttpEntity httpEntity3 = null;

		//Feast request
        HttpGet httpGet3;

        /**
         * The dialog is shown before the background work starts and cannot be cancelled by the
         * user.
         */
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

        /**
         * Dismisses the dialog, opens MainActivity and finishes the splash once all days are
         * processed.
         */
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
         * Counts days with countCA from zero, so Days 3 covers today and the next two days, with
         * no past days. Each request uses a fresh client; a failed request leaves its response
         * null and the steps that need it are skipped.
         */
        @Override
		protected Void doInBackground(String... NoDays) 
		{

			String urlEvangeli = "";
			String nStr = null;

			NoOfDays = NoDays[0];
			System.out.println("This is the no of days in do in background " + NoOfDays);

			//Current Date
			String currentCADate1;
			String currentCADate2;

			//Today's date as YYYYMMDD
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			currentCADate1 = sdf.format(new Date());

			//Start on today
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());

			//YYYYMMDD and YYYY-MM-DD
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");

			// Today's key is the cutoff handed to deleteoldgospel.
			currentCADate1 = sdf2.format(cal.getTime()); 
			//Delete any old gospels
			helper.deleteoldgospel("Gospel_CA", currentCADate1.toString());

			int daystoloadCA = Integer.parseInt(NoOfDays);
			System.out.println("Days to load " + daystoloadCA);

			//Reset the variables for the do in background
			String bookCA = " ";
			String Verse1CA = " ";
			String Verse2CA = " ";

			int countCA = 0;

			// Runs Days times, starting from today and moving one day per pass.
			while (countCA < daystoloadCA)
			{

				currentCADate1 = sdf2.format(cal.getTime()); 
				currentCADate2 = sdf3.format(cal.getTime());
				bookCA = " "; Verse1CA = " "; Verse2CA = " ";

				System.out.println("This is day " + countCA);
				// Number of rows stored for the date; only exactly one row with complete fields
				// skips the download.
				int catcount = helper.NumEntriesCondition("Gospel_CA", "Date", currentCADate1.toString());
				String catthisdaycheckcount= helper.getSimpleColumn("Gospel_CA", "Date", currentCADate1.toString(), "ThisDay");
				String catgosptextcheckcount= helper.getColumnFromTable("Gospel_CA", "Date", currentCADate1.toString(), "Text");
				String catgospsourcecheckcount= helper.getColumnFromTable("Gospel_CA", "Date", currentCADate1.toString(), "Source");
				Boolean isComplete = true;

				//Checks to see if there is anything in "this day" and the text and source
				if (catthisdaycheckcount.length()>1 && !catthisdaycheckcount.contains("HTTP"))
				{

					if (catgosptextcheckcount.length()>1 && !catgosptextcheckcount.contains("HTTP"))
					{

						if (catgospsourcecheckcount.length()>1 && !catgospsourcecheckcount.contains("HTTP"))
						{

							System.out.println("Will load " + currentCADate1.toString());
						}

						else
						{
							isComplete = false;
						}

					}

					else
					{
						isComplete = false;
					}

				}

				else
				{
					isComplete = false;
				}

				// A date with exactly one complete row is kept; zero rows, several rows or an
				// incomplete field trigger the three requests.
				if (catcount == 1 && isComplete)
				{
					System.out.println("The gospel is there");
				}
				else
				{
					// Make HTTP Request
					urlEvangeli = "https://evangeli.net/evangeli/dia/" + currentCADate2.toString().trim();
					// Response, client and entity are reset before each day's request, so nothing
					// from the previous date is reused.
					httpResponse = null;
					httpClient = new DefaultHttpClient();
					httpEntity = null;
					// Each request gets a new client with the RFC 2109 cookie policy; no client is
					// shared between requests.
					httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY,CookiePolicy.RFC_2109);	
					// The page address takes the yyyy-MM-dd date, while the two later requests
					// take yyyyMMdd.
					httpGet = new HttpGet(urlEvangeli);


					// Protocol and I/O errors are printed and leave httpResponse null, so the day
					// is skipped.
					try { httpResponse = httpClient.execute(httpGet);} 
					catch (ClientProtocolException e) { e.printStackTrace(); } 
					catch (IOException e) { e.printStackTrace(); }
					if(httpResponse!=null)
					{
						httpEntity= httpResponse.getEntity();

						String feast = " ";
						String gospeltext = " ";
						String gospelsource = " ";

						try { 
							// Read the response as a string
							nStr = EntityUtils.toString(httpEntity,"UTF-8");
							System.out.println("This is what is in jSonStr ES " + nStr);

							// The body is read as UTF-8 when it declares no charset. The text is
							// everything before the first triple line break, with each remaining
							// break turned into a blank line; a body containing "wrong param"
							// counts as having no gospel for that date.
							if (nStr.contains("<br /><br /><br />") && !nStr.contains("wrong param"))
							{
								gospeltext = nStr.substring(0, nStr.indexOf("<br /><br /><br />"));

								// Format the Gospel Text Correctly
								gospeltext = gospeltext.replace("<br />", "\n\n");
								System.out.println("Gospel Text " + gospeltext);


								// Make HTTP Request for the gospel source
								String readerurlEvangeli = "http://feed.evangelizo.org/v2/reader.php?date="+ currentCADate1.toString().trim()+"&type=reading_lt&lang=SP&content=GSP";
								httpResponse2 = null;
								httpClient2 = new DefaultHttpClient();
								httpEntity2 = null;
								httpClient2.getParams().setParameter(ClientPNames.COOKIE_POLICY,CookiePolicy.RFC_2109);	
								// The source line comes from the reading_lt type of the reader
								// feed in Spanish, keyed by yyyyMMdd; it is requested only when
								// the gospel text was found.
								httpGet2 = new HttpGet(readerurlEvangeli);


								try { httpResponse2 = httpClient2.execute(httpGet2);} 
								catch (ClientProtocolException e) { e.printStackTrace(); } 
								catch (IOException e) { e.printStackTrace(); }
								if(httpResponse2!=null)
								{
									httpEntity2= httpResponse2.getEntity();

									try { 
										// Read the response as a string
										gospelsource = EntityUtils.toString(httpEntity2,"UTF-8");

										//Format the source
										gospelsource = gospelsource.replaceAll("<font dir=\"ltr\">", "");
										// Font tags around the reference are removed before the
										// fixed offset below is applied.
										gospelsource = gospelsource.replaceAll("</font>", "");
										System.out.println("Gospel Source " + gospelsource);

										if (gospelsource.contains(","))
										{
											// One two-range Luke reference is rewritten to its
											// second range before parsing, so the book and verse
											// rules see a single range.
											if (gospelsource.contains("Lucas 1,1-4.4,14-21."))
											{
												gospelsource = gospelsource.replace("Lucas 1,1-4.4,14-21.", "Lucas 4,14-21.");

											}
											// The book name runs from offset 20 to the first
											// comma; a comma before that offset leaves book and
											// verses unset.
											if (gospelsource.indexOf(",")>=20)
											{
												// The book name starts at character 20 and runs to
												// the first comma, which must not come before it.
												bookCA = gospelsource.substring(20, gospelsource.indexOf(","));
												System.out.println("Author: " + bookCA);
												// The book's first word, or all of it without a space.
												String booktotrl = bookCA.split(" ")[0];
												System.out.println("Book to Translate " + booktotrl);

												// Each Spanish gospel name found in bookCA is
												// replaced with the English one, for example "Lucas
												// 4" becomes "Luke 4"; the chapter after the name is
												// kept.
												if (bookCA.contains("Mateo"))
												{
													bookCA = bookCA.replace("Mateo", "Matthew");
												}
												if (bookCA.contains("Marcos"))
												{
													bookCA = bookCA.replace("Marcos", "Mark");
												}
												if (bookCA.contains("Lucas"))
												{
													bookCA = bookCA.replace("Lucas", "Luke");
												}
												if (bookCA.contains("Juan"))
												{
													bookCA = bookCA.replace("Juan", "John");
												}

												//Work out the first and last verse
												if (gospelsource.contains("-"))
												{
													// The verse part runs from the first comma to the
													// end, for example ",14-21." for "Lucas 4,14-21.".
													String verses = gospelsource.substring(gospelsource.indexOf(","), gospelsource.lastIndexOf(""));
													System.out.println("This is the verses: " + verses);

													int dotcount = 0;
													for (int j = 0; j < verses.length(); j++)
													{
														if (verses.charAt(j) == '.')
														{
															dotcount++;
														}
													}

													// One dot means a single range: ",14-21." gives
													// Verse1CA "14", from comma to dash, and Verse2CA
													// "21", from dash to dot.
													if (dotcount == 1)
													{
														Verse1CA = verses.substring(verses.indexOf(","), verses.indexOf("-"));
														Verse1CA = Verse1CA.replace(",", "");
														Verse2CA = verses.substring(verses.indexOf("-"), verses.indexOf("."));
														Verse2CA = Verse2CA.replace("-", "");
													}
													else
													{
														// With more than one range, verse 1 is the digits
														// before the first dash and verse 2 the digits after
														// the last one.
														Verse1CA = verses.substring(0, verses.indexOf("-")).replace(",", "");
														Verse1CA = Verse1CA.replaceAll("[^\\d.]", "");
														Verse1CA = Verse1CA.replaceAll("[^0-9]", "");
														Verse1CA = Verse1CA.replace("-", "");
														// The dots are removed before the digits are
														// filtered, so ",1-3.11-32." gives Verse1CA "1" and,
														// from the last dash, Verse2CA "32".
														Verse2CA = verses.substring(verses.lastIndexOf("-")).replace(".", "");
														Verse2CA = Verse2CA.replaceAll("[^\\d.]", "");
														Verse2CA = Verse2CA.replaceAll("[^0-9]", "");
														System.out.println("Verses 2 before work out " + Verse2CA);
														Verse2CA = Verse2CA.replace("-", "");
													}
													System.out.println("verse1: " + Verse1CA);
													System.out.println("verse2: " + Verse2CA);
												}
											}

										}
									}

									catch (IOException e) {
										e.printStackTrace();
									}

									catch (ParseException e) {
										e.printStackTrace();
									}

									// Make HTTP Request for the feast
									String feastUrlEvangeli = "http://feed.evangelizo.org/v2/reader.php?date="+ currentCADate1.toString().trim()+"&type=liturgic_t&lang=SP&content=GSP";
									httpResponse3 = null;
									httpClient3 = new DefaultHttpClient();
									httpEntity3 = null;
									httpClient3.getParams().setParameter(ClientPNames.COOKIE_POLICY,CookiePolicy.RFC_2109);	
									// The feast title comes from the liturgic_t type of the same
									// feed; it is requested whenever the text was found, even if
									// the source request failed.
									httpGet3 = new HttpGet(feastUrlEvangeli);

									try { httpResponse3 = httpClient3.execute(httpGet3);} 
									catch (ClientProtocolException e) { e.printStackTrace(); } 
									catch (IOException e) { e.printStackTrace(); }

									if(httpResponse3!=null)
									{
										httpEntity3= httpResponse3.getEntity();

										try { 
											// Read the response as a string
											feast = EntityUtils.toString(httpEntity3,"UTF-8");
											System.out.println("The feast: " + feast);

											// The checks go through toUpperCase, so http in lower
											// case also blocks the row.
											if (!(feast.length() <= 1 || feast.toUpperCase().contains("HTTP")
													|| gospelsource.length() <= 1 || gospelsource.toUpperCase().contains("HTTP")
													|| gospeltext.length() <= 1 || gospeltext.toUpperCase().contains("HTTP")))
											{
												gospeltext = gospeltext.replace("&nbsp;&nbsp;", " ");
												// Arguments are table, date key, feast, text, the
												// full source line, the English book with chapter,
												// and the two verses.
												helper.AddGospelCA("Gospel_CA", currentCADate1.toString().trim(), feast, gospeltext, gospelsource, bookCA, Verse1CA, Verse2CA); //Add Entry
											}
										}

										catch (ClientProtocolException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}

										catch (ParseException e) {
											e.printStackTrace();
										}

									}
								}
							}
						}

						catch (IOException e) {
							e.printStackTrace();
						}

						catch (ParseException e) {
							e.printStackTrace();
						}

						//Only save entries with text, book and verses
						if (gospeltext.length() >= 2 && bookCA.length() >= 2 && Verse1CA.length() >= 1 && Verse2CA.length() >= 1)
						{
							// Values are trimmed and the feast, source and text are checked again;
							// a row already stored above is written a second time for the same
							// date, this time with trimmed values.
							String tempgosptext = gospeltext.trim();
							bookCA = bookCA.trim();
							Verse1CA = Verse1CA.trim();
							Verse2CA = Verse2CA.trim();
							String tempgospsource = gospelsource.trim();
							if (feast.length() <= 1 || feast.toUpperCase().contains("HTTP")
									|| tempgospsource.length() <= 1 || tempgospsource.toUpperCase().contains("HTTP")
									|| tempgosptext.length() <= 1 || tempgosptext.toUpperCase().contains("HTTP"))
							{
								System.out.println("Not loading gospel");
							}
							else
							{
								tempgosptext = tempgosptext.replace("&nbsp;&nbsp;", " ");
								helper.AddGospelCA("Gospel_CA", currentCADate1.toString().trim(), feast, tempgosptext, tempgospsource, bookCA, Verse1CA, Verse2CA); //Add Entry
							}
						}
					}

				}

				cal.add(Calendar.DATE, 1);
				countCA++;

			}

			return null;
		}

    }

    /**
     * Keeps the local SR_INDEX_EN table in step with the server: it asks for the server's row
     * count and, when that differs from the local count, downloads every index row and adds them.
     * On finish it always calls LoadAllData, so the language loader starts whether or not this
     * step succeeded.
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

        /**
         * Its dialog stays up while the count request and any index download run.
         */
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
                wmlp.x = wmlp.x+14;
                wmlp.y = -deviceHeight/4;

                pDialog.getWindow().setAttributes(wmlp);

                pDialog.show();

            }

        }

        /**
         * Dismisses this task's dialog before LoadAllData creates the next loader's dialog in the
         * shared pDialog field.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if(pDialog.isShowing())
                pDialog.dismiss();

            LoadAllData();

        }

        /**
         * At most two requests: the count, then the rows only on a mismatch. Every failure is
         * printed and leaves the local table as it was.
         */
        @Override
        protected Void doInBackground(Void... Voids) {
            // Fetch the Sacred Readings Count to compare to the one in the phone
            /* Step 1.  Connect to the database in the cloud to fetch the number of entries
            in the SRIndex for English */
            countResponse = null;
            countClient = new DefaultHttpClient();
            countEntity = null;
            // The count request gets a fresh client with the RFC 2109 cookie policy.
            countClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
            String countUrl = "https://server.example/PHP/app/fetch_sr_index_count.php";
            countGet = new HttpGet(countUrl);

            try {

                countResponse = countClient.execute(countGet);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A single space marks "no count received". It stays so when the request, the body
            // read or the JSON parse fails, and then nothing is reloaded.
            String cloudCount = " ";
            if (countResponse != null) {
                countEntity = countResponse.getEntity();

                String json = null;
                try {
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
                // The body is a JSON array of objects with a "COUNT(*)" key; when several rows
                // come back, the last one's value is used.
                for (int i = 0; PHPArray != null && i < PHPArray.length(); i++) {
                    try {
                        JSONObject JSONRowObject = PHPArray.getJSONObject(i);

                        System.out.println("What is in the row? " + JSONRowObject.getString("COUNT(*)"));
                        cloudCount = JSONRowObject.getString("COUNT(*)");

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }

            }
            // Local row count, compared below as a number with the server's.
            int phoneCount = helper.NumEntriesOnly("SR_INDEX_EN");
            // Only a received count is compared. It is parsed with Integer.parseInt outside any
            // catch, so a value that is not a whole number throws NumberFormatException in the
            // background thread.
            if (!cloudCount.equals(" ")){
                // lets compare
                int numInCloud = Integer.parseInt(cloudCount);
                System.out.println("Number of rows in phone " + phoneCount + " number in cloud " + numInCloud);
                // Any difference, higher or lower, triggers a full download; equal counts skip it.
                if (numInCloud != phoneCount) {                 // lets load the data
                    System.out.println("They are not the same ... LOAD ");
                    entriesResponse = null;
                    entriesClient = new DefaultHttpClient();
                    entriesEntity = null;
                    entriesClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
                    String entriesUrl = "https://server.example/PHP/app/fetch_SR_index_en.php";
                    entriesGet = new HttpGet(entriesUrl);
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

                        // Each row must carry the seven keys ID, SR_ID, SR_ID_DESC, Chapter,
                        // Verse, Book_ID and Point; a row missing one throws JSONException and is
                        // skipped. Values are trimmed and added one by one. The table is not
                        // cleared first, so how a repeated ID is stored depends on
                        // AddTableSRIndex.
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

        /**
         * Shows the shared dialog, centred and moved up by a quarter of the screen height and 14
         * pixels right.
         */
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

        /**
         * Dismisses the dialog, opens MainActivity and finishes the splash.
         */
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

    /**
     * Loader for Spanish from Spain that reads a daily gospel web page with Jsoup. It covers today
     * and the next Days minus one dates, skips a date once Gospel_SP holds exactly one row for it,
     * and otherwise parses the page's gospel block for source, verses, evangelist and text and the
     * page heading for the liturgical title. Nothing is deleted from Gospel_SP here.
     */
    private class LoadSP extends AsyncTask<String, Void, Void>
    {
        /**
         * Same non-cancelable, centred and raised dialog as the other loaders.
         */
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
                wmlp.y = -deviceHeight / 4;

                pDialog.getWindow().setAttributes(wmlp);

                pDialog.show();

            }

        }

        /**
         * Opens MainActivity after the last day, whatever was stored.
         */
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

        String NoOfDays;

        HttpResponse httpResponse = null;

        HttpEntity httpEntity = null;

        /**
         * Dates use yyyyMMdd as the row key and yyyy-MM-dd in the page address. Only the row count
         * is checked before fetching, so a row that exists is not refreshed by this loader.
         */
        @Override
        protected Void doInBackground(String... params) {

            NoOfDays = params[0];
            System.out.println("This is the no of days in do in background " + NoOfDays);

            SimpleDateFormat dtFmt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            final String ALgospelDate = dtFmt.format(new Date());

            String evangelist = " ";
            String verse_start = " ";
            String verse_end = " ";


            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            SimpleDateFormat dtf = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            int noOfDays = Integer.parseInt(NoOfDays);
            // Days 3 gives passes for today and the next two days; there are no past days in this
            // loop.
            for(int i=0; i<noOfDays; i++) {

                String dateTobeUsed = dtf.format(cal.getTime());
                String dateTobeUsedWeb = dateFormat.format(cal.getTime());
                // Cleared for each day so that a page without a usable source does not store the
                // previous day's evangelist or verses.
                evangelist = " "; verse_start = " "; verse_end = " ";

                System.out.println("This is day " + i);

                // A count of exactly one skips the date; zero or several rows lead to a fetch.
                if(helper.NumEntriesCondition("Gospel_SP", "Date", dateTobeUsed.toString())==1) {

                    System.out.println("The gospel is there");
                } else {
                    String gospel_url_web = "https://www.ciudadredonda.org/calendario-lecturas/evangelio-del-dia/?f=" + dateTobeUsedWeb.toString().trim();
                    DefaultHttpClient defaultHttpClient3 = new DefaultHttpClient();
                    HttpGet httpGet3 = new HttpGet("https://www.ciudadredonda.org/calendario-lecturas/evangelio-del-dia/?f=" + dateTobeUsedWeb.toString().trim());

                    BasicResponseHandler responseHandler1 = new BasicResponseHandler();

                    try {

                        String response = defaultHttpClient3.execute(httpGet3, responseHandler1);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    httpResponse = null;
                    httpEntity = null;

                    DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                    defaultHttpClient.getParams().setParameter(
                            ClientPNames.COOKIE_POLICY,
                            CookiePolicy.RFC_2109);

                    HttpGet httpGet = new HttpGet(gospel_url_web);



                    try {
                        httpResponse = defaultHttpClient.execute(httpGet);
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (httpResponse != null) {

                        httpEntity = httpResponse.getEntity();
                        try {
                            EntityUtils.toString(httpEntity, "UTF-8");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Jsoup.connect(gospel_url_web);

                        String gospelSource = " ";
                        String gospelLiturgy = " ";
                        String gospel_text = " ";
                        try {

                            // Jsoup treats timeout 0 as no time limit and maxBodySize 0 as no size
                            // limit; the page is requested with a desktop browser user agent and
                            // parsed into doc.
                            Document doc = Jsoup.connect(gospel_url_web).timeout(0).maxBodySize(0).header("Accept-Encoding", "gzip").userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0\"").get();

                            // Each div with class texto_palabra is inspected, and only those whose
                            // HTML holds one of the three gospel heading phrases are parsed.
                            Elements gospelDivs = doc.select("div.texto_palabra");
                            for(Element e2 : gospelDivs) {

                                String gospelHtml = e2.html();


                                if (gospelHtml.contains("Lectura del santo evangelio según ") || e2.html().contains("Lectura del santo Evangelio según ")
                                        || e2.html().contains("Comienzo del santo evangelio según ")) {

                                    // Line breaks and bold tags are removed so that the heading
                                    // and the reference read as one string.
                                    String e2Source = e2.html().replace("<br>", "").replace("<b>", "").replace("</b>", "");

                                    // The block must hold a colon or a closing parenthesis for any
                                    // field to be extracted.
                                    if(e2Source.contains(":") || (e2Source.contains(")"))) {

                                        // Source line of this element, before it is shortened into gospelSource
                                        String gospelSourceTemp;
                                        // The branches try the heading phrase in its different
                                        // capital letters and keep the text from the heading to
                                        // the end. Two references are rewritten first: a two-range
                                        // Luke reading becomes its second range, and a Mark
                                        // reading without parentheses gets them, so the
                                        // parenthesis rules below can find the verses.
                                        if(e2Source.contains("Lectura del santo evangelio según san ")) {
                                            if (e2Source.contains("Lectura del santo evangelio según san Lucas (1,1-4;4,14-21):")) {
                                              e2Source = e2Source.replace("Lucas (1,1-4;4,14-21):", "Lucas (4,14-21):" );
                                            }
                                            gospelSourceTemp = e2Source.substring(e2Source.indexOf("Lectura del santo evangelio según san "), e2Source.lastIndexOf(""));
                                        }else if(e2Source.contains("Lectura del santo Evangelio según San ")) {
                                            gospelSourceTemp = e2Source.substring(e2Source.indexOf("Lectura del santo Evangelio según San "), e2Source.lastIndexOf(""));
                                        } else if(e2Source.contains("Lectura del santo Evangelio según san ")){
                                            if(e2Source.contains("Lectura del santo Evangelio según san Marcos 4, 1-20")) {
                                                e2Source = e2Source.replace("Lectura del santo Evangelio según san Marcos 4, 1-20", "Lectura del santo Evangelio según san (Marcos 4, 1-20)");
                                                gospelSourceTemp = e2Source.substring(e2Source.indexOf("Lectura del santo Evangelio según san "), e2Source.lastIndexOf(""));
                                                System.out.println("I am in the place for Marcos " +gospelSourceTemp);
                                            } else {
                                                gospelSourceTemp = e2Source.substring(e2Source.indexOf("Lectura del santo Evangelio según san "), e2Source.lastIndexOf(""));
                                            }

                                        } else if(e2Source.contains("Comienzo del santo evangelio según san ")){
                                            gospelSourceTemp = e2Source.substring(e2Source.indexOf("Comienzo del santo evangelio según san "), e2Source.lastIndexOf(""));

                                        } else if(e2Source.contains("Lectura del santo evangelio según San ")){
                                            gospelSourceTemp = e2Source.substring(e2Source.indexOf("Lectura del santo evangelio según San "), e2Source.lastIndexOf(""));

                                        } else if(e2Source.contains("Lectura del santo Evangelio según san Marcos 4, 1-20")){
                                            e2Source = e2Source.replace("Lectura del santo Evangelio según san Marcos 4, 1-20", "Lectura del santo Evangelio según san (Marcos 4, 1-20)");
                                            gospelSourceTemp = e2Source.substring(e2Source.indexOf("Lectura del santo evangelio según San "), e2Source.lastIndexOf(""));
                                            System.out.println("I am in the place for Marcos " +gospelSourceTemp);

                                        } else {
                                            // No known heading: gospelSourceTemp is empty, so the
                                            // source, verse and evangelist steps below find
                                            // nothing in it.
                                            gospelSourceTemp = "";
                                        }
                                        // Example: a heading ending in "san Lucas (4,14-21): ..."
                                        // gives gospel_Verse "4,14-21" and gospelSource "Evangelio
                                        // según san Lucas (4,14-21)", with the heading words
                                        // shortened to Evangelio.
                                        if (gospelSourceTemp.contains(")")) {
                                            if (gospelSourceTemp.contains("(")) {
                                                String gospel_Verse = gospelSourceTemp.substring(gospelSourceTemp.indexOf("("), gospelSourceTemp.indexOf(")")).replace("(", "").replace(")", "");
                                                gospelSource = gospelSourceTemp.substring(0, gospelSourceTemp.indexOf(")") + 1).replaceAll("Lectura del santo evangelio", "Evangelio").replaceAll("Lectura del santo Evangelio", "Evangelio").replaceAll("Comienzo del santo evangelio", "Evangelio");
                                                System.out.println("What is in verses " + gospel_Verse);
                                                // Letters a and b are dropped from verse suffixes;
                                                // verse_start is the text between the comma and the
                                                // first dash, and verse_end the last two characters
                                                // without dashes or dots. "4,14-21" gives "14" and
                                                // "21", and "8,1-9" gives "1" and "9".
                                                if(gospel_Verse.contains(",") && gospel_Verse.contains("-")) {
                                                    gospel_Verse = gospel_Verse.replace("a", "").replace("b", "");
                                                    verse_start = gospel_Verse.substring(gospel_Verse.indexOf(",") + 1, gospel_Verse.indexOf("-"));
                                                    verse_end = gospel_Verse.substring(gospel_Verse.lastIndexOf("") - 2);
                                                    verse_end = verse_end.replace("-", "");
                                                    verse_end = verse_end.replace(".", "");
                                                    verse_start = verse_start.replace("-", "");
                                                    verse_start = verse_start.replace(",", "");
                                                    verse_start = verse_start.replace(".", "");

                                                }
                                            }
                                        }
                                                    // The evangelist runs from san or San to the first
                                                    // comma, then from the first space: "san Lucas (4"
                                                    // becomes " Lucas (4", loses the parenthesis and
                                                    // ends as " Luke 4", leading space included. Without
                                                    // a parenthesis there, evangelist keeps its single
                                                    // space.
                                                    if (gospelSourceTemp.contains("san ") || gospelSourceTemp.contains("San ")) {
                                                        String sanTemp = " ";
                                                        if(gospelSourceTemp.contains("san "))  {
                                                            sanTemp = "san ";
                                                        } else if (gospelSourceTemp.contains("San ")) {
                                                            sanTemp = "San ";
                                                        }


                                                        String gospelEvangelistTemp = " ";

                                                        gospelEvangelistTemp = gospelSourceTemp.substring(gospelSourceTemp.indexOf(sanTemp), gospelSourceTemp.indexOf(","));

                                                        gospelEvangelistTemp = gospelEvangelistTemp.substring(gospelEvangelistTemp.indexOf(" "), gospelEvangelistTemp.lastIndexOf(""));
                                                        if (gospelEvangelistTemp.contains("(")) {
                                                            gospelEvangelistTemp = gospelEvangelistTemp.replace("(", "");

                                                            // Spanish evangelist names are stored in English
                                                            if (gospelEvangelistTemp.contains("Mateo")) {
                                                                gospelEvangelistTemp = gospelEvangelistTemp.replace("Mateo", "Matthew");
                                                            }
                                                            if (gospelEvangelistTemp.contains("Marcos")) {
                                                                gospelEvangelistTemp = gospelEvangelistTemp.replace("Marcos", "Mark");
                                                            }
                                                            if (gospelEvangelistTemp.contains("Lucas")) {
                                                                gospelEvangelistTemp = gospelEvangelistTemp.replace("Lucas", "Luke");
                                                            }
                                                            if (gospelEvangelistTemp.contains("Juan")) {
                                                                gospelEvangelistTemp = gospelEvangelistTemp.replace("Juan", "John");
                                                            }
                                                            evangelist = gospelEvangelistTemp;

                                                        }
                                                    }

                                                    // With "):" present, the text starts after the
                                                    // reference: the first cut keeps "): En aquel
                                                    // tiempo...", the second removes the marker and
                                                    // closing div tags, and the closing acclamation is
                                                    // then removed.
                                                    if (e2Source.contains("):")) {
                                                        gospel_text = e2Source.substring(e2Source.indexOf("):"), e2Source.lastIndexOf(""));

                                                        if (gospel_text.contains("):")) {
                                                            gospel_text = gospel_text.substring(gospel_text.indexOf("):"), gospel_text.lastIndexOf(""));
                                                            gospel_text = gospel_text.replace("):", "");
                                                            gospel_text = gospel_text.replace("</div>", "");
                                                        }

                                                        gospel_text = gospel_text.replace("Palabra del Señor", "");

                                                    } else {

                                                        System.out.println("This is the gospel text just before " +e2Source);

                                                        // Without "):", the first closing parenthesis marks
                                                        // where the text begins, so the bare Mark reference
                                                        // is wrapped in parentheses first to provide one.
                                                        if(e2Source.contains("Marcos 4, 1-20")) {
                                                            e2Source = e2Source.replace("Marcos 4, 1-20", "(Marcos 4, 1-20)");
                                                        }
                                                        System.out.println("This is the gospel text just before after " +e2Source);

                                                        if (e2Source.contains(")")) {
                                                            gospel_text = e2Source.substring(e2Source.indexOf(")"), e2Source.lastIndexOf(""));
                                                        }

                                                       if (gospel_text.contains(")")) {
                                                          gospel_text = gospel_text.substring(gospel_text.indexOf(")"), gospel_text.lastIndexOf(""));
                                                            gospel_text = gospel_text.replace(")", "");
                                                            gospel_text = gospel_text.replace("</div>", "");
                                                        }

                                                        System.out.println("This is gospel text after after " + gospel_text);
                                                        gospel_text = gospel_text.replace("Palabra del Señor", "");
                                                    }
                                                    System.out.println("What is in the gospel_text at the end " +gospel_text);

                                    }
                                    // A block without the closing acclamation prints the whole
                                    // document to the log.
                                    if (!e2Source.contains("Palabra del Señor")) {
                                        System.out.println("What is in the DOC " +doc);
                                    }
                                } else if (e2.html().contains("texto_evangelio")) {
                                    System.out.println("This is a sunday " + doc.select("div.texto_evangelio"));
                                }
                            }

                            // The page heading gives the liturgical title; with several
                            // h1.ar_titulo headings the last one wins. "Lecturas" becomes
                            // "Evangelio", then " _ :" and the leading "Evangelio del " are
                            // removed.
                            Elements titleHeadings = doc.select("h1.ar_titulo");
                            for(Element titleHeading:titleHeadings) {
                                System.out.println("What is in e2 html " +titleHeading.html());
                                gospelLiturgy = titleHeading.html().replace("Lecturas", "Evangelio");
                                System.out.println("What is in gospel Liturgy " + gospelLiturgy);
                                gospelLiturgy = gospelLiturgy.replace(" _ :","");
                                gospelLiturgy = gospelLiturgy.replace("Evangelio del ","");

                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }

                        // The body is trimmed and stored together with the liturgy title, source,
                        // evangelist and verse range under the yyyyMMdd key; a page without one
                        // stores nothing.
                        if (gospel_text.trim().length() > 0) {
                            System.out.println("This is gospel Text being trimmed " + gospel_text);
                            // Every colon in the text is removed, along with pairs of newlines,
                            // and the result is trimmed before storing.
                            gospel_text = gospel_text.replace(":", "").replace("\n\n","").replace("\n\n\n", "");
                            gospel_text = gospel_text.trim();
                            System.out.println("going to put things in db "+dateTobeUsed.toString().trim() + " - " + gospelLiturgy + " - " +gospel_text + " - gospel source "+gospelSource + " - " + evangelist + " - " + verse_start + " - " +  verse_end);
                            // Arguments are table, date key, liturgical title, text, shortened
                            // source, evangelist and the two verses.
                            helper.AddGospelSP("Gospel_SP", dateTobeUsed.toString().trim(), gospelLiturgy, gospel_text, gospelSource, evangelist, verse_start, verse_end);
                        }

                    }
                }
                cal.add(Calendar.DATE, 1); // number of days to add
            }
            return null;
        }

    }

    /**
     * British English loader that reads a daily JSONP mass file. For each date it removes the
     * callback wrapper, parses the JSON, and builds the liturgy title, gospel text, book and
     * verses from the Mass_G entry for Gospel_GB. When Mass_G appears more than once in the raw
     * text, the part from the first Mass_G up to Mass_R1 is parsed on its own and stored in
     * Gospel_GB2.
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

        /**
         * height / -4 gives the same upward shift as -height / 4; for 2400 pixels the dialog's y
         * becomes -600.
         */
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
                windowTry.y = getheight / -4; //to offset above the middle
                pDialog.getWindow().setAttributes(windowTry);
                pDialog.show();
            }
        }

        /**
         * Closes the dialog and replaces the splash with MainActivity.
         */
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

        /**
         * NoOfDays is read and printed but does not set the range; the loop always makes ten
         * passes.
         */
        @Override
        protected Void doInBackground(String... params) {

            //Values passed - NoOfDays
            NoOfDays =params[0];
            System.out.println("This is the no of days in do in background " + NoOfDays);

            SimpleDateFormat startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String currentDateandTime = startDate.format(new Date());

            int i;

            String TTL;
            String gospelDate;
            //Book and verses are cleared for each day, so no day keeps an earlier day's
            String GospelBook;String GospelVerseCH;String GospelVerse2;
            GospelBook=" ";GospelVerseCH=" ";GospelVerse2=" ";

            Calendar c = Calendar.getInstance();
            // c moves three days back only to build the delete cutoff, and it is reset to today
            // right after the delete.
            c.add(Calendar.DATE, -3);

            //Different date formats for different function
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

            //Delete gospels older than three days ago
            String formattedDate = sdf1.format(c.getTime());
            helper.deleteoldgospel("Gospel_GB",formattedDate.toString());
            // c is back at today, so the ten passes below cover today through nine days ahead; i
            // only labels the log line.
            c.setTime(new Date());

            //Load from three days ago up to six days ahead
            for(i=-3;i<7;i++){
                gospelDate = sdf1.format(c.getTime());
                GospelBook=" ";GospelVerseCH=" ";GospelVerse2=" ";
                System.out.println("This is day " + i);
                // Exactly one stored row skips the date; unlike most loaders, the stored fields
                // are not checked.
                if (helper.NumEntriesCondition("Gospel_GB", "Date", gospelDate.toString()) == 1)
                    System.out.println("The gospel is there");
                else{
                    // The JSONP file address takes the yyyyMMdd date between a fixed path and the
                    // file name; this loader uses plain HTTP.
                    String urlexport = "http://universalis.com/europe.england.arundel/"
                            + gospelDate.toString().trim() + "/jsonpmass.js";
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
                    String data = "";
                    try {
                        data = EntityUtils.toString(httpEntity, "UTF-8");
                        // Removing the callback name and every ");" leaves the bare JSON object; a
                        // ");" inside the text is removed as well.
                        data = data.replace("universalisCallback(","").replace(");","");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    //On a parse error nothing is stored below
                    String Gospel = " ";
                    String GospelLiturgy = " ";
                    String ReadingTitle = " ";
                    try {
                        JSONObject massJson = new JSONObject(data);

                        // getJSONObject throws JSONException when Mass_G is missing. That jumps to
                        // the catch with Gospel still a single space, so nothing is stored for the
                        // date.
                        JSONObject gospel = massJson.getJSONObject("Mass_G");

                        int count1=0;
                        int idx = 0;
                        // Counts how often the key name occurs in the raw text, stepping past each
                        // match by its length; a body with two Mass_G sections gives count1 of 2.
                        while ((idx=data.indexOf("Mass_G", idx))!=-1)
                        {
                            count1++;
                            idx+="Mass_G".length();
                        }
                        System.out.println("This is count: " + count1 + " - "+gospelDate.toString());
                        //More than one Mass_G: store the one before Mass_R1 in Gospel_GB2
                        if(count1>1){
                            // Trace: from Mass_G":{...},"Mass_R1":... the cut keeps
                            // Mass_G":{...}," and the prefix makes {"Mass_G":{...},"; dropping the
                            // trailing comma and quote and adding a brace gives an object with one
                            // key.
                            String gospel2 = data.substring(data.indexOf("Mass_G"));
                            System.out.println("This is gospel2 "+gospel2);
                            if(gospel2.contains("Mass_R1")) {
                                gospel2 = "{\"" + gospel2.substring(0, gospel2.indexOf("Mass_R1"));
                                // If the cut does not end in ,", the parse below throws
                                // JSONException. That skips the main-row parsing too, and no row
                                // is then stored.
                                if (gospel2.endsWith(",\"")) {
                                    // Strip off the ",\"" to close the object
                                    gospel2 = gospel2.substring(0, gospel2.length() - 2) + "}";
                                }
                                JSONObject json2 = new JSONObject(gospel2);
                                JSONObject gospel2jsonG2 = json2.getJSONObject("Mass_G");

                                //G2
                                String G2 = gospel2jsonG2.getString("text");
                                // Html.fromHtml turns the HTML text into plain text with tags
                                // removed and entities decoded.
                                G2 = Html.fromHtml(G2).toString();
                                String GospelSource = gospel2jsonG2.getString("source");
                                GospelSource = Html.fromHtml(GospelSource).toString();

                                // The day string is cut after the entity marker, the doubled form
                                // tried first, and the marker is removed; with neither marker the
                                // title becomes a single space.
                                String GospelL = massJson.getString("day");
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
                                GospelL = Html.fromHtml(GospelL).toString();
                                // Leftover brackets, the word "on " and blank lines are removed
                                // from the title.
                                GospelL = GospelL.replace(">","").replace("on ","").replace("\n\n","");

                                TTL="Holy Gospel according to Saint " + GospelSource;
                                // A source such as "Luke 4:14-21" gives book "Luke 4" and verse
                                // part ":14-21". The Gospel_GB2 row is stored only when the source
                                // holds both a colon and a dash.
                                if (GospelSource.contains(":")) {
                                    GospelBook = GospelSource.substring(0, GospelSource.indexOf(":"));
                                    if (GospelSource.contains("-")) {
                                        String GospelVerseC = GospelSource.substring(GospelSource.indexOf(":"), GospelSource.lastIndexOf(""));
                                        System.out.println("This is the verses: " + GospelVerseC);
                                        int l;
                                        int dashCount = 0;
                                        for (l = 0; l < GospelVerseC.length(); l++) {
                                            if (GospelVerseC.charAt(l) == '-')
                                                dashCount++;
                                        }
                                        // One dash: ":14-21" gives 14 and 21. More dashes: verse 1
                                        // is the text up to the first dash and verse 2 the last
                                        // two characters without dashes, so ":1-4,14-21" gives 1
                                        // and 21, and ":1-4,14-9" gives 1 and 9.
                                        if (dashCount == 1) {
                                            GospelVerseCH = GospelVerseC.substring(GospelVerseC.indexOf(":"), GospelVerseC.indexOf("-"));
                                            GospelVerseCH = GospelVerseCH.replace(":", "");
                                            GospelVerse2 = GospelVerseC.substring(GospelVerseC.indexOf("-"), GospelVerseC.lastIndexOf(""));
                                            GospelVerse2 = GospelVerse2.replace("-", "");
                                        } else {
                                            GospelVerseCH = GospelVerseC.substring(GospelVerseC.indexOf(":"), GospelVerseC.indexOf("-"));
                                            GospelVerseCH = GospelVerseCH.replace(":", "");
                                            GospelVerse2 = GospelVerseC.substring(GospelVerseC.lastIndexOf("") - 2, GospelVerseC.lastIndexOf(""));
                                            GospelVerse2 = GospelVerse2.replace("-", "");
                                        }
                                        helper.AddGospelGB2("Gospel_GB2", gospelDate.toString().trim(), GospelL, G2, TTL, GospelBook, GospelVerseCH, GospelVerse2);
                                    }
                                }
                            }
                        }

                        // The main row reads the Mass_G value of the parsed object and builds its
                        // own title, text and reference from it.
                        JSONObject gospelG = massJson.getJSONObject("Mass_G");
                        Gospel = gospelG.getString("text");
                        String GospelSource = gospelG.getString("source");
                        String GospelDay = massJson.getString("day");
                        // Here the title is the day text before the entity marker, whereas the
                        // Gospel_GB2 title above keeps the text after it.
                        if(GospelDay.contains(">&#160;&#160;")){
                            GospelDay=GospelDay.substring(0,GospelDay.indexOf(">&#160;&#160;"));
                            System.out.println("THis is what is in GospelLiturgy" + GospelDay);
                        }
                        GospelLiturgy = Html.fromHtml(GospelDay).toString();
                        GospelLiturgy = GospelLiturgy.replace("\n\n","");
                        Gospel = Html.fromHtml(Gospel).toString();
                        // The standard heading is prefixed to the source as received, before any
                        // HTML decoding.
                        ReadingTitle = "Holy Gospel according to Saint " + GospelSource;
                        // Book and verses follow the same colon and dash rules as the Gospel_GB2
                        // row above.
                        if (GospelSource.contains(":")) {
                            GospelBook = GospelSource.substring(0, GospelSource.indexOf(":"));
                            if (GospelSource.contains("-")) {
                                String GospelVerseC = GospelSource.substring(GospelSource.indexOf(":"), GospelSource.lastIndexOf(""));
                                System.out.println("This is the verses: " + GospelVerseC);
                                int l;
                                int dashCount = 0;
                                for (l = 0; l < GospelVerseC.length(); l++) {
                                    if (GospelVerseC.charAt(l) == '-')
                                        dashCount++;
                                }
                                if (dashCount == 1) {
                                    GospelVerseCH = GospelVerseC.substring(GospelVerseC.indexOf(":"), GospelVerseC.indexOf("-"));
                                    GospelVerseCH = GospelVerseCH.replace(":", "");
                                    GospelVerse2 = GospelVerseC.substring(GospelVerseC.indexOf("-"), GospelVerseC.lastIndexOf(""));
                                    GospelVerse2 = GospelVerse2.replace("-", "");
                                } else {
                                    GospelVerseCH = GospelVerseC.substring(GospelVerseC.indexOf(":"), GospelVerseC.indexOf("-"));
                                    GospelVerseCH = GospelVerseCH.replace(":", "");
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
                    // Runs whenever a response arrived and its gospel text was read. The stored
                    // row makes the check at the top of the loop see one entry, so this date is
                    // not fetched again.
                    if (Gospel.length() > 1)
                        helper.AddGospelGB("Gospel_GB",gospelDate.toString().trim(),GospelLiturgy,Gospel,ReadingTitle,GospelBook,GospelVerseCH,GospelVerse2);
                }
                }
                // Moves one day on every pass, whether or not a row was stored.
                c.add(Calendar.DATE, 1);
            }

            return null;
        }

    }

    /**
     * Dutch loader on the three-part reader feed (text, source line, feast) for Days plus seven
     * dates starting today, storing rows in Gospel_NL. A date is fetched again unless exactly one
     * row exists whose title, text and source all look complete.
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

        /**
         * Same raised, non-cancelable dialog as the other loaders.
         */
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
                windowTry.y = getheight / -4; //to offset above the middle
                pDialog.getWindow().setAttributes(windowTry);
                pDialog.show();
            }
        }

        /**
         * After the loop, closes the dialog and opens MainActivity.
         */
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

        /**
         * Each request's failures are caught on their own; a day reaches the table only when all
         * three parts arrive and pass the checks.
         */
        @Override
        protected Void doInBackground(String... strings) {

            NoOfDays = strings[0];
            System.out.println("This is the no of days in do in background " + NoOfDays);

            final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            final String datenow = formatter.format(new Date());

            //Get the date to delete it if it is more than a week old

            final Calendar cal = Calendar.getInstance();
            // The delete cutoff is seven days back from now.
            cal.add(Calendar.DATE, -7);
            final SimpleDateFormat dateforrow = new SimpleDateFormat("yyyyMMdd");
            final SimpleDateFormat dateforreadings = new SimpleDateFormat("yyyy-MM-dd");
            String oldDate = dateforrow.format(cal.getTime());
            helper.deleteoldgospel("Gospel_NL", oldDate.toString());

            // cal is back at today; with i running from -7 to Days minus one, Days 3 gives ten
            // passes covering today through nine days ahead.
            cal.setTime(new Date());
            int theNoOfDays = Integer.parseInt(NoOfDays);
            // These are cleared for each day, so none carries over from one day to the next
            String AuthorText = " ";
            String Verse1 = " ";
            String Verse2 = " ";


            for (int i = -7; i < theNoOfDays; i++) {

                String eScrivaDate = dateforrow.format(cal.getTime());
                String displayDate = dateforreadings.format(cal.getTime());
                AuthorText = " "; Verse1 = " "; Verse2 = " ";

                System.out.println("This is day " + i);


                // Rows stored for the date; together with the field checks below it decides
                // whether the date is fetched again.
                int NoOfGospels = helper.NumEntriesCondition("Gospel_NL", "Date", eScrivaDate.toString());

                String ExistingFeast = helper.getSimpleColumn("Gospel_NL", "Date", eScrivaDate.toString(), "ThisDay");
                String ExistingGospel = helper.getColumnFromTable("Gospel_NL", "Date", eScrivaDate.toString(), "Text");
                String ExistingSOurce = helper.getColumnFromTable("Gospel_NL", "Date", eScrivaDate.toString(), "Source");

                Boolean isComplete = false;


                // Each stored field must be longer than one character and free of "HTTP" before
                // the next is looked at; failing any one leaves isComplete false.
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

                                        isComplete = true;
                                        System.out.println("Will load " + eScrivaDate.toString());

                                    }
                                }
                            }
                        }
                    }
                }



                // & on two booleans evaluates both sides without short-circuiting, which gives the
                // same result as && here. Only exactly one complete row skips the requests.
                if(NoOfGospels == 1 & isComplete) {

                    System.out.println("The gospel is there");

                }

                else {

                    StringBuilder sb = new StringBuilder();

                    // Text request: the reading type of the reader feed in Dutch for the yyyyMMdd
                    // date.
                    sb.append("https://feed.evangelizo.org/v2/reader.php?date="+eScrivaDate.toString().trim()+"&type=reading&lang=NL&content=GSP");

                    String gospelUrl = sb.toString();

                    httpResponse = null;
                    httpClient = new DefaultHttpClient();
                    httpEntity = null;
                    httpClient.getParams().setParameter(
                            ClientPNames.COOKIE_POLICY,
                            CookiePolicy.RFC_2109);

                    httpGet = new HttpGet(gospelUrl);

                    try {
                        // execute the request
                        httpResponse = httpClient.execute(httpGet);

                    } catch (ClientProtocolException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }


                    if (httpResponse != null) {

                        httpEntity = httpResponse.getEntity();

                        String ThisDay = " ";
                        String TextforDays = " ";
                        String BookReadings = " ";

                        try {
                            String PageText = EntityUtils.toString(httpEntity, "UTF-8");

                            // The text ends at two breaks followed by a newline and another break;
                            // the marker must match exactly, newline included, and a body with
                            // "wrong param" is ignored.
                            if(PageText.contains("<br /><br />\n" +
                                    "<br />") && !PageText.contains("wrong param")) {

                                int textstartposition = 0;
                                int ToTextIndex = PageText.indexOf("<br /><br />\n" +
                                        "<br />");


                                TextforDays = PageText.substring(textstartposition, ToTextIndex);

                                TextforDays = TextforDays.replace("<br />", "\n\n");

                                System.out.println("Gospel Text "+TextforDays);

                                //Book to translate for the day

                                StringBuilder sb5 = new StringBuilder();


                                // Source request: the reading_lt type, sent only when the text was
                                // found.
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

                                        BookReadings = BookReadings.replaceAll("<font dir=\"ltr\">", "");
                                        BookReadings = BookReadings.replaceAll("</font>", "");

                                        System.out.println("Gospel Source " + BookReadings);

                                        if(BookReadings.contains(",")) {

                                            // One two-range Luke reference is reduced to its
                                            // second range first.
                                            if(BookReadings.contains("Lukas 1,1-4.4,14-21.")) {

                                                BookReadings = BookReadings.replace("Lukas 1,1-4.4,14-21.", "Lukas 4,14-21.");

                                            }

                                            // The book name starts at fixed offset 62 and runs to
                                            // the first comma, so the first comma must sit at or
                                            // after index 62.
                                            if(BookReadings.indexOf(",") >= 62) {

                                                int startposition = 62;
                                                int ToAuthor = BookReadings.indexOf(",");

                                                // The name runs from offset 62 to the first comma;
                                                // the replacements below turn, for example, "Lucas
                                                // 4" into "Luke 4", and names not listed stay in
                                                // Dutch.
                                                AuthorText = BookReadings.substring(startposition,ToAuthor);

                                                System.out.println("Author: " + AuthorText);

                                                // The first word of AuthorText, or all of it without a space.
                                                String BooktoTranslate = AuthorText.split(" ")[0];

                                                System.out.println("Book to Translate " + BooktoTranslate);

                                                //adjust the name if needed
                                                if(AuthorText.contains("Matteüs")) {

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
                                                    // From the first comma to the end of the line, for
                                                    // example ",14-21." or ",1-3.11-32.".
                                                    String VersesSubString = BookReadings.substring(FindVerse, BookReadings.lastIndexOf(""));

                                                    System.out.println("This is the verses: " + VersesSubString);

                                                    int count = 0;

                                                    for (int k = 0; k < VersesSubString.length(); k++) {
                                                        char c = VersesSubString.charAt(k);

                                                        if (c == '.') {
                                                            count++;

                                                        }
                                                    }

                                                    // One dot: ",14-21." gives Verse1 "14", from comma
                                                    // to dash, and Verse2 "21", from dash to dot.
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

                                                        if(VersesSubString.contains(",") & VersesSubString.contains(".") & VersesSubString.contains("-")) {

                                                            int LookforDash = VersesSubString.indexOf("-");
                                                            int LookForDot = VersesSubString.indexOf(".");

                                                            // Dot first, as in ",3.5-9.": Verse1 "3" and Verse2
                                                            // "9." from the dash to the end. Dash first, as in
                                                            // ",1-3.11-32.": Verse1 "1" and Verse2 "11-32" once
                                                            // the dots are removed.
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
                                                            Verse1 = VersesSubString.substring(0, VersesSubString.indexOf("-")).replace(",", "");
                                                            // Keeps only the digits, so Verse1 becomes the
                                                            // digits before the first dash.
                                                            Verse1 = Verse1.replaceAll("[^\\d.]", "");
                                                            Verse1 = Verse1.replaceAll("[^0-9]", "");
                                                            Verse1 = Verse1.replace("-","");

                                                            //Verse 2
                                                            Verse2 = VersesSubString.substring(VersesSubString.lastIndexOf("-")).replace(".", "");

                                                            // Verse2 becomes the digits after the last dash.
                                                            Verse2 = Verse2.replaceAll("[^\\d.]", "");
                                                            Verse2 = Verse2.replaceAll("[^0-9]", "");
                                                            System.out.println("Verses 2 before work out " + Verse2);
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

                                            // First store attempt, made as soon as the feast
                                            // arrives; the same checks run again after the try
                                            // block.
                                            if (!(ThisDay.length() <= 1 || ThisDay.contains("HTTP") || BookReadings.length() <= 1 || BookReadings.contains("HTTP") || TextforDays.length() <= 1 || TextforDays.contains("HTTP"))) {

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

                                                // Arguments are table, date key, feast, cleaned
                                                // text, full source line, English book with chapter,
                                                // and the two verses.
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
                        if (ThisDay.length() > 1 && !ThisDay.contains("HTTP") && BookReadings.length() > 1 && !BookReadings.contains("HTTP") && TextforDays.length() > 1 && !TextforDays.contains("HTTP")) {

                            // Second store with the same checks and entity decoding; after a
                            // successful store above it writes the same values for the same date
                            // again.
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


                // Moves one day on every pass.
                cal.add(Calendar.DATE, 1);

            }

            return null;

        }

    }

    /**
     * German loader on the same three-part reader feed for Days plus seven dates starting today,
     * storing rows in Gospel_DE. The book name starts at offset 33 and loses an abbreviation
     * suffix such as " - Mt" before it is translated.
     */
    private class LoadDE extends AsyncTask<String, Void, Void> {
        /**
         * Shows the shared dialog above the centre of the screen; it cannot be cancelled.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Splash.this, R.style.MyTheme);

            if (pDialog != null) {
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

                pDialog.getWindow().setGravity(Gravity.CENTER);

                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                WindowManager.LayoutParams wmlp = pDialog.getWindow().getAttributes();


                wmlp.x = wmlp.x + 14;   //x position
                wmlp.y = -screenHeight / 4;
                pDialog.getWindow().setAttributes(wmlp);

                pDialog.show();
            }
        }

        /**
         * Replaces the splash with MainActivity once every date is processed.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            Intent intent=new Intent(Splash.this,MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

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

        /**
         * Each of the three requests per day uses a fresh client and its own catch, so a failed
         * source or feast request leaves that part blank rather than ending the task.
         */
        @Override
        protected Void doInBackground(String... d) {
            NoOfDays = d[0];
            System.out.println("This is the no of days in do in background " + NoOfDays);
            @SuppressLint("SimpleDateFormat") String todaydate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -7);

            SimpleDateFormat maindatabasedate = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat urldatedate = new SimpleDateFormat("yyyy-MM-dd");
            String dateToDeleteFrom = maindatabasedate.format(cal.getTime());
            helper.deleteoldgospel("Gospel_DE", dateToDeleteFrom.toString());

            // cal is reset to today, so counter starting at -7 only adds seven passes: Days 3
            // covers today through nine days ahead.
            cal.setTime(new Date());
            int counter = -7;
            int nofdays = Integer.parseInt(NoOfDays);
            // Author and verses are cleared for each day, so no day keeps an earlier day's values
            String author = " ";
            String verset1 = " ";
            String verset2 = " ";
            while (counter <nofdays) {

                String gospelDate = maindatabasedate.format(cal.getTime());
                String urldate = urldatedate.format(cal.getTime());
                author = " "; verset1 = " "; verset2 = " ";
                System.out.println("This is day "+counter);

                int Sqlite_return = helper.NumEntriesCondition("Gospel_DE", "Date", gospelDate.toString());
                String checkForThisDay = helper.getSimpleColumn("Gospel_DE", "Date", gospelDate.toString(),"ThisDay");
                String checkForText = helper.getColumnFromTable("Gospel_DE", "Date", gospelDate.toString(),"Text");
                String checkForSource = helper.getColumnFromTable("Gospel_DE", "Date", gospelDate.toString(),"Source");

                Boolean notNull = true;
                // A stored row counts as complete only when ThisDay, Text and Source are each
                // longer than one character and none contains "HTTP". Otherwise notNull is set to
                // false here, which forces a refetch, so " " placeholders get retried on a later
                // run.
                if (checkForThisDay.length() <= 1 || checkForThisDay.contains("HTTP") || checkForText.length() <= 1 || checkForText.contains("HTTP") || checkForSource.length() <= 1 || checkForSource.contains("HTTP")) {
                    notNull = false;
                }else{

                    System.out.println("Will load " + gospelDate.toString());
                }
                // Exactly one row with complete fields skips the requests.
                if (Sqlite_return == 1 && notNull) {
                    System.out.println("The gospel is there");


                } else {

                    String gospelUrlLink = "https://feed.evangelizo.org/v2/reader.php?date=" + gospelDate.toString().trim() + "&type=reading&lang=DE&content=GSP";

                    gospelHttpResponse = null;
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
                    if (gospelHttpResponse != null) {
                        gospelHttpEntity = gospelHttpResponse.getEntity();
                        String theFeast = " ";
                        String gospelText = " ";
                        String gospelSource = " ";
                        try {
                            // HTTP.UTF_8 names UTF-8, used when the response declares no charset.
                            String gospelUnSorted = EntityUtils.toString(gospelHttpEntity, HTTP.UTF_8);

                            // The text marker and the "wrong param" rule are the same as in the
                            // other reader-feed loaders.
                            if (gospelUnSorted.contains("<br /><br />\n<br />") && !gospelUnSorted.contains("wrong param")) {
                                gospelText = gospelUnSorted.substring(0, gospelUnSorted.indexOf("<br /><br />\n<br />"));

                                gospelText = gospelText.replace("<br />", "\n\n");
                                System.out.println("Gospel Text " + gospelText);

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

                                        gospelSource = gospelSource.replaceAll("<font dir=\"ltr\">", "");
                                        gospelSource = gospelSource.replaceAll("</font>", "");
                                        System.out.println("Gospel Source " + gospelSource);
                                        if (gospelSource.contains(",")) {
                                            if (gospelSource.contains("Lukas 1,1-4.4,14-21.")) {

                                                gospelSource = gospelSource.replace("Lukas 1,1-4.4,14-21.", "Lukas 4,14-21.");
                                            }
                                            if (gospelSource.indexOf(",") >= 33) {
                                                // Author is the text from index 33 to the first
                                                // comma, which must lie at or after index 33.
                                                author = gospelSource.substring(33, gospelSource.indexOf(","));
                                                System.out.println("Author: "+author);
                                                // The abbreviation suffixes are removed before
                                                // translation, so a name such as "Matthäus - Mt 5"
                                                // becomes "Matthäus 5" and then "Matthew 5".
                                                if (author.contains(" - Mt")) {
                                                    author = author.replace(" - Mt", "");

                                                }
                                                if (author.contains(" - Mk")) {
                                                    author = author.replace(" - Mk", "");

                                                }
                                                if (author.contains(" - Lk")) {
                                                    author = author.replace(" - Lk", "");

                                                }
                                                if (author.contains(" - Joh")) {
                                                    author = author.replace(" - Joh", "");

                                                }



                                                // The first word of author, or all of it without a space.
                                                String Book = author.split(" ")[0];
                                                System.out.println("Book to Translate "+Book);
                                                if (author.contains("Matthäus")) {
                                                    author= author.replace("Matthäus","Matthew");

                                                }
                                                if (author.contains("Markus")) {
                                                    author= author.replace("Markus","Mark");

                                                }
                                                if (author.contains("Lukas")) {
                                                    author= author.replace("Lukas","Luke");

                                                }
                                                if (author.contains("Johannes")) {
                                                    author= author.replace("Johannes","John");

                                                }

                                                if (gospelSource.contains("-")) {
                                                    String verses = gospelSource.substring(gospelSource.indexOf(","), gospelSource.lastIndexOf(""));
                                                    System.out.println("This is the verses: " + verses);

                                                    int countOf = 0;
                                                    for (int i = 0; i < verses.length(); i++) {
                                                        if (verses.charAt(i) == '.')
                                                            countOf++;
                                                    }
                                                    // One dot: ",16-20." gives verset1 "16" and verset2
                                                    // "20".
                                                    if (countOf == 1) {

                                                        verset1 = verses.substring(verses.indexOf(","), verses.indexOf("-"));
                                                        verset1 = verset1.replace(",", "");
                                                        verset2 = verses.substring(verses.indexOf("-"), verses.indexOf("."));
                                                        verset2 = verset2.replace("-", "");

                                                    } else {
                                                        if (verses.contains(",") && verses.contains(".") && verses.contains("-")) {
                                                            // Dot first, as in ",3.5-9.": verset1 "3" and
                                                            // verset2 "9." from the dash on. Dash first, as in
                                                            // ",1-3.11-32.": verset1 "1" and verset2 "11-32".
                                                            if (verses.indexOf(".") < verses.indexOf("-")) {
                                                                verset1 = verses.substring(verses.indexOf(","), verses.indexOf("."));
                                                                verset1 = verset1.replace(",", "");
                                                                verset2 = verses.substring(verses.indexOf("-"), verses.length());
                                                                verset2 = verset2.replace("-", "");

                                                            } else {
                                                                verset1 = verses.substring(verses.indexOf(","), verses.indexOf("-"));
                                                                verset1 = verset1.replace(",", "");
                                                                verset2 = verses.substring(verses.indexOf("."), verses.length());
                                                                verset2 = verset2.replace(".", "");

                                                            }
                                                        } else {
                                                            // This branch takes the digits before the first
                                                            // dash and after the last one: ",12-25" gives "12"
                                                            // and "25".
                                                            verset1 = verses.substring(0, verses.indexOf("-")).replace(",", "");
                                                            verset1 = verset1.replaceAll("[^\\d.]", "");
                                                            verset1 = verset1.replaceAll("[^0-9]", "");
                                                            verset1 = verset1.replace("-", "");
                                                            verset2 = verses.substring(verses.lastIndexOf("-")).replace(".", "");
                                                            verset2 = verset2.replaceAll("[^\\d.]", "");
                                                            verset2 = verset2.replaceAll("[^0-9]", "");
                                                            System.out.println("Verses 2 before work out "+verset2);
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

                                            // Any occurrence of that phrase is removed from the
                                            // source line before the checks.
                                            gospelSource = gospelSource.replace("di Gesù Cristo ", "");

                                            // Nothing is added when the feast, the source or the
                                            // text is missing or holds "HTTP".
                                            if (theFeast.length() <= 1 || theFeast.contains("HTTP") || gospelSource.length() <= 1 || gospelSource.contains("HTTP") || gospelText.length() <= 1 || gospelText.contains("HTTP")) {
                                            } else {
                                                gospelText = gospelText.replace("&nbsp;&nbsp;", " ");
                                                if (gospelText.contains("&quot;")) {
                                                    gospelText = gospelText.replace("&quot;", "\"");
                                                }
                                                if (gospelText.contains("&#039;")) {
                                                    gospelText = gospelText.replace("&#039;", "'");
                                                }
                                                helper.AddGospelDE("Gospel_DE", gospelDate.toString().trim(), theFeast, gospelText, gospelSource, author, verset1, verset2);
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
                        // The row is added only when the feast, the source and the text are each
                        // longer than one character and free of "HTTP"; after a successful add
                        // above it replaces that row with the same values.
                        if (theFeast.length() > 1 && !theFeast.contains("HTTP") && gospelSource.length() > 1 && !gospelSource.contains("HTTP") && gospelText.length() > 1 && !gospelText.contains("HTTP")) {
                            gospelText = gospelText.replace("&nbsp;&nbsp;", " ");
                            if (gospelText.contains("&quot;")) {
                                gospelText = gospelText.replace("&quot;", "\"");
                            }
                            if (gospelText.contains("&#039;")) {
                                gospelText = gospelText.replace("&#039;", "'");
                            }
                            helper.AddGospelDE("Gospel_DE", gospelDate.toString().trim(), theFeast, gospelText, gospelSource, author, verset1, verset2);
                        }

                    }


                }


                // Date and counter advance together, so the loop ends after Days plus seven
                // passes.
                cal.add(Calendar.DATE, 1);
                counter++;
            }
            return null;

        }

    }

    /**
     * Polish loader on the three-part reader feed for today and the next Days minus one dates,
     * storing rows in Gospel_PL. The book name begins at offset 17, and the Polish gospel names
     * are translated to English.
     */
    private class LoadPL extends AsyncTask<String, Void, Void> {
        /**
         * Same non-cancelable dialog, shifted right and above the centre.
         */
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
                params.y = -height/4;
                pDialog.getWindow().setAttributes(params);
                pDialog.show();
            }
        }

        /**
         * Opens MainActivity when the loop ends, stored or not.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            Intent i = new Intent(Splash.this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }

        String NoOfDays;

        HttpGet httpGet;

        HttpResponse httpResponse=null;

        DefaultHttpClient httpClient=new DefaultHttpClient();

        HttpEntity httpEntity=null;

        HttpGet httpGet2;

        HttpResponse httpResponse2=null;

        DefaultHttpClient httpClient2=new DefaultHttpClient();

        HttpEntity httpEntity2=null;

        HttpGet httpGet3;

        HttpResponse httpResponse3=null;

        DefaultHttpClient httpClient3=new DefaultHttpClient();

        HttpEntity httpEntity3=null;

        /**
         * cal2 supplies the delete cutoff seven days back, while cal starts today, so only today
         * and later dates are requested.
         */
        @Override
		protected Void doInBackground(String... arg0) {
			NoOfDays=arg0[0];
			
			System.out.println("This is the no of days in do in background "+NoOfDays);
			
			Calendar cal=Calendar.getInstance();
			SimpleDateFormat dateformat=new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat dateformatmonth=new SimpleDateFormat("yyyy-MM-dd");
			String forPLDate=new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
			
			Calendar cal2=Calendar.getInstance();
			cal2.add(Calendar.DAY_OF_MONTH, -7);
			SimpleDateFormat dateformatZero=new SimpleDateFormat("yyyyMMdd");
			String forPLDateZero=dateformatZero.format(cal2.getTime());
			
			/*Remove gospels older than a week*/
			helper.deleteoldgospel("Gospel_PL", forPLDateZero.toString());
			
			cal.setTime(new Date());
			
			// Days 3 gives three passes: today and the next two days.
			int daysInSettings=Integer.parseInt(NoOfDays);
					
			// These three live outside the day loop and are cleared for each day, so a day whose
			// source has no comma, or no comma at or after index 17, keeps a single space, not
			// the author and verses parsed for an earlier day.
			String author= " ";
			String verse=" ";
			String verse2=" ";
			
			
			for (int i=0;i<daysInSettings;i++){
				
				 forPLDate=dateformat.format(cal.getTime());
				String mytodatePL=dateformatmonth.format(cal.getTime());
				author=" "; verse=" "; verse2=" ";
				
				System.out.println("This is day "+i);
				
				int entries=helper.NumEntriesCondition("Gospel_PL", "Date", forPLDate.toString());
				String storedDay=helper.getSimpleColumn("Gospel_PL", "Date", forPLDate.toString(), "ThisDay");
				String storedText=helper.getColumnFromTable("Gospel_PL", "Date", forPLDate.toString(), "Text");
				String storedSource=helper.getColumnFromTable("Gospel_PL", "Date", forPLDate.toString(), "Source");
				
				//a stored gospel is only kept when its day, text and source are filled and hold no HTTP error
				Boolean isComplete=true;
				if (storedDay.length()>1&&!storedDay.contains("HTTP")&&storedText.length()>1
						&&!storedText.contains("HTTP")&&storedSource.length()>1&&!storedSource.contains("HTTP")){
					System.out.println("Will load "+forPLDate.toString());
				}else{
					isComplete=false;
				}
				
				// A date is skipped only when exactly one stored row has all three fields
				// complete.
				if (entries==1&&isComplete){
					System.out.println("The gospel is there");
				}else{
					
				// Text request over plain HTTP for the yyyyMMdd date in Polish.
				String url2="http://feed.evangelizo.org/v2/reader.php?date="+
						forPLDate.toString().trim()+"&type=reading&lang=PL&content=GSP";
				
				
				httpResponse=null;
				httpClient=new DefaultHttpClient();
				httpEntity=null;
				
				httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
				
				httpGet=new HttpGet(url2);
				
				 try {
					 httpResponse=httpClient.execute(httpGet);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				if (httpResponse!=null){
				httpEntity=httpResponse.getEntity();
				
				String feastTitle=" ";
				String gospeltext=" ";
				String source=" ";
				 
				 try {
	                        String retSrc = EntityUtils.toString(httpEntity, 
	                        		HTTP.UTF_8);
	                       
	                      // This loader treats three consecutive breaks with no newline between
	                      // them as the end of the text.
	                      if (retSrc.contains("<br /><br /><br />")&&!(retSrc.contains("wrong param"))){
	                        	gospeltext=retSrc.substring(0,retSrc.indexOf("<br /><br /><br />"));
	                       	 
	                        	gospeltext=gospeltext.replace("<br />", "\n\n");
	                       	 System.out.println("Gospel Text "+gospeltext);
	                         
	                       	 	//source of the reading
								String url3="http://feed.evangelizo.org/v2/reader.php?date="+
										forPLDate.toString().trim()+"&type=reading_lt&lang=PL&content=GSP";
								
								
								httpResponse2=null;
								httpClient2=new DefaultHttpClient();
								httpEntity2=null;
								
								httpClient2.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
								
								httpGet2=new HttpGet(url3);
								
								 try {
									 httpResponse2=httpClient2.execute(httpGet2);
								} catch (ClientProtocolException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								
								if (httpResponse2!=null){
									 httpEntity2=httpResponse2.getEntity();
									 
								 try {	
									 source= EntityUtils.toString(
									                    		httpEntity2, 
					                        		HTTP.UTF_8);

										 source=source.replaceAll("<font dir=\"ltr\">","");    
										 source=source.replaceAll("</font>", "");
	                                            System.out.println("Gospel Source "+source);
	                                            
	                                            if(source.contains(",")){	
	                                           // One two-range Luke reference is reduced to its
	                                           // second range.
	                                           if (source.contains("\u0141ukasza 1,1-4.4,14-21."))
	                                        	   source=source.replace
	                                        	   ("\u0141ukasza 1,1-4.4,14-21.", "\u0141ukasza 4,14-21.");
	                                          
	                                        if (source.indexOf(",")>=17){
	                                            // The author runs from index 17 up to the first
	                                            // comma. The check above keeps the first comma at
	                                            // or after index 17.
	                                            author=source.substring(17, source.indexOf(","));
	                                            
	                                            
	                                            System.out.println("Author: "+author);
	                                            
	                                            // The first word is only printed.
	                                            String bookto=author.split(" ")[0];
	                                            
	                                            System.out.println("Book to Translate "+bookto);
	                                            
	                                            // Polish gospel names become English; for example
	                                            // "Łukasza 4" becomes "Luke 4".
	                                            if (author.contains("Mateusza"))
	                                            	author=author.replace("Mateusza", "Matthew");
	                                            if (author.contains("Marka"))
	                                            	author=author.replace("Marka", "Mark");
	                                            if (author.contains("\u0141ukasza"))
	                                            	author=author.replace("\u0141ukasza", "Luke");
	                                            if (author.contains("Jana"))
	                                            	author=author.replace("Jana", "John");
	                                            
	                                            
	                                            
	                                            if(source.contains("-")){
	                                                String verses=source.substring
	                                                		(source.indexOf(","), 
	                                                				source.lastIndexOf(""));
	                                                
	                                                System.out.println("This is the verses: "+verses);
	                                                
	                                                int occurrences=0;
	                                                
	                                                for (int n=0;n<verses.length();n++){
	                                                    if (verses.charAt(n)=='.') occurrences++;
	                                                }
	                                                
	                                                // Same three verse rules as the other feed loaders:
	                                                // one dot gives comma-to-dash and dash-to-dot; more
	                                                // dots with a dash pick by which comes first;
	                                                // otherwise only the digits around the dashes are
	                                                // kept.
	                                                if (occurrences==1){
	                                                	
	                                                	verse=verses.substring(verses.indexOf(","), verses.indexOf("-"));
	                                                	verse=verse.replace(",", "");
	                                                	
	                                                	verse2=verses.substring(verses.indexOf("-"), verses.indexOf("."));
	                                                	verse2=verse2.replace("-", "");
	                                                	
	                                                }else if((verses.contains(","))&&(verses.contains("."))
	                                                		&&(verses.contains("-"))){
	                                                	
	                                                	if (verses.indexOf(".")<verses.indexOf("-")){
	                                                		verse=verses.substring(verses.indexOf(","),
		                                                			verses.indexOf("."));
		                                                		verse=verse.replace(",", "");
	                                                	
	                                                		verse2=verses.substring(verses.indexOf("-"), 
	                                                				verses.length());
	                                                		verse2=verse2.replace("-", "");
	                                                	}else{
	                                                		verse=verses.substring(verses.indexOf(","),
	                                                    				verses.indexOf("-"));
	                                                    		verse=verse.replace(",", "");
                                                	
	                                                		verse2=verses.substring(verses.indexOf("."),
		                                                		verses.length());
	                                                		verse2=verse2.replace(".", "");
	                                                	}
	                                                }else{
	                                                	verse=verses.substring(0, verses.indexOf("-")).replace(",", "");
	                                                	verse=verse.replaceAll("[^\\d.]", "");
	                                                	verse=verse.replaceAll("[^0-9]", "");
	                                                	// Only digits are left at this point: the start
	                                                	// verse keeps those before the first dash and the
	                                                	// end verse those after the last one, whatever the
	                                                	// number of digits.
	                                                	verse=verse.replace("-", "");
	                                                	
                                                		verse2=verses.substring(verses.lastIndexOf("-")).replace(".", "");
                                                		verse2=verse2.replaceAll("[^\\d.]", "");
	                                                 verse2=verse2.replaceAll("[^0-9]", "");
	                                                	 System.out.println("Verses 2 before work out "+verse2);
                                                	   verse2=verse2.replace("-", "");
	                                                }
	                                                
                                                  System.out.println("verse1: "+verse);
                                                  System.out.println("verse2: "+verse2);
	                                                }
	                                        }
	                                            }
								 }catch (ParseException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
								 
								 	//feast of the day
									String url4="http://feed.evangelizo.org/v2/reader.php?date="+
											forPLDate.toString().trim()+"&type=liturgic_t&lang=PL&content=GSP";
									
									httpResponse3=null;
									httpClient3=new DefaultHttpClient();
									httpEntity3=null;
									
									httpClient3.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
									
									httpGet3=new HttpGet(url4);
									
									 try {
										 httpResponse3=httpClient3.execute(httpGet3);
									} catch (ClientProtocolException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
									
									if (httpResponse3!=null){
										httpEntity3=httpResponse3.getEntity();
										
										// An I/O error here goes to the outer catch for this day;
										// feastTitle stays a single space, so the check below
										// stores nothing.
										feastTitle=EntityUtils.toString(httpEntity3, HTTP.UTF_8);
										System.out.println("The feast: "+feastTitle);
										// The phrase is removed from the source before the checks.
										source=source.replace("di Ges\u00f9 Cristo ", "");
										
										if (feastTitle.length()>1&&!feastTitle.contains("HTTP")
												&&source.length()>1&&!source.contains("HTTP")
												&&gospeltext.length()>1&&!gospeltext.contains("HTTP")){
											gospeltext=gospeltext.replace("&nbsp;&nbsp;", " ");
											helper.AddGospelPL("Gospel_PL" , forPLDate.toString().trim() , feastTitle, gospeltext, 
													source,author,verse,verse2);
										}
									}
								}
	                      }
				 }catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
		                     
		       // This stores a non-null first response only when the title, text and source
		       // are each longer than one character and free of "HTTP", so a response without
		       // the triple break or with "wrong param" is not stored.
		       String gospeltextcompare=gospeltext.replace("&nbsp;&nbsp;", " ");
		                       
		       if (feastTitle.length()>1&&!feastTitle.contains("HTTP")
		    		   &&source.length()>1&&!source.contains("HTTP")
		    		   &&gospeltext.length()>1&&!gospeltext.contains("HTTP"))
		      helper.AddGospelPL("Gospel_PL" , forPLDate.toString().trim() , feastTitle, gospeltextcompare, 
		    			 source,author,verse,verse2);
				}
				}
				 // add on DAY_OF_MONTH carries over into the next month and year as needed.
				 cal.add(Calendar.DAY_OF_MONTH, +1);}
			
			
			return null;
		}

    }

    /**
     * Portuguese loader on the three-part reader feed for Days plus seven dates starting today,
     * storing rows in Gospel_PT. The book name starts at offset 21.
     */
    private class LoadPT extends AsyncTask<String, Void, Void>{
        String NoOfDays;

        HttpGet httpGet;

        HttpResponse httpResponse=null;

        DefaultHttpClient httpClient=new DefaultHttpClient();

        HttpEntity httpEntity=null;

        HttpGet httpGet2;

        HttpResponse httpResponse2=null;

        DefaultHttpClient httpClient2=new DefaultHttpClient();

        HttpEntity httpEntity2=null;

        HttpGet httpGet3;

        HttpResponse httpResponse3=null;

        DefaultHttpClient httpClient3=new DefaultHttpClient();

        HttpEntity httpEntity3=null;

        /**
         * Dialog shown before the background work; it cannot be cancelled.
         */
        @Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog=new ProgressDialog(Splash.this, R.style.MyTheme);
			if (pDialog!=null){
				pDialog.setCancelable(false);
				pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
				pDialog.getWindow().setGravity(Gravity.CENTER);
				int heightPixels=getResources().getDisplayMetrics().heightPixels;
				//shift the dialog slightly right and into the upper part of the screen
				WindowManager.LayoutParams attributes=pDialog.getWindow().getAttributes();
				attributes.x+=14;
				attributes.y=heightPixels/-4;
				pDialog.getWindow().setAttributes(attributes);
				pDialog.show();
			}
		}

        /**
         * Opens MainActivity when all dates are done.
         */
        @Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog.isShowing()){
				pDialog.dismiss();
			}
			Intent intent=new Intent(Splash.this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}

        /**
         * forloopbool records whether the stored row for the current date looks complete; it is
         * set on every pass before it is read.
         */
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
            // The cutoff is seven days back, and cal is reset to today just below.
            helper.deleteoldgospel("Gospel_PT",oldgospel.toString());

            //Start again from today
            cal.setTime(new Date());

            //Cleared for each day, so none is kept from one day to the next
            String author = " ";
            String verse1 = " ";
            String verse2 = " ";

            // Integer.parseInt runs on every check of the condition; with cal reset to today, Days
            // 3 gives ten passes starting today.
            for (int i=-7;i<Integer.parseInt(NoOfDays);i++){


                String datefourmat = sdf2.format(cal.getTime());
                String humandate = sdf3.format(cal.getTime());
                author = " "; verse1 = " "; verse2 = " ";
                System.out.println("This is day " + i);
                int numentries = helper.NumEntriesCondition("Gospel_PT","Date",datefourmat.toString());

                //Additional verification on content
                String thisDay = helper.getSimpleColumn("Gospel_PT", "Date",datefourmat.toString(), "ThisDay");
                String gospeltext = helper.getColumnFromTable("Gospel_PT", "Date",datefourmat.toString(), "Text");
                String gospelsource = helper.getColumnFromTable("Gospel_PT", "Date",datefourmat.toString(), "Source");
                // All three fields must be longer than one character and free of HTTP.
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
                            thehtmlrequest = EntityUtils.toString(httpEntity, HTTP.UTF_8);


                            // A response counts as usable only when it has the triple break and no
                            // "wrong param" text. Without the marker nothing is parsed, and the
                            // store below leaves the day out.
                            if (thehtmlrequest.contains("<br /><br />\n<br />")  && !thehtmlrequest.contains("wrong param")){

                                //Overall string
                                gosptxtmod = thehtmlrequest.substring(0, thehtmlrequest.indexOf("<br /><br />\n<br />"));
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

                                        gospeltxor2 = gospeltxor2.replaceAll("<font dir=\"ltr\">", "");
                                        System.out.println("Gospel Source 2" + gospeltxor2);


                                        gospeltxor2 = gospeltxor2.replaceAll("</font>", "");
                                        System.out.println("Gospel Source 3" + gospeltxor2);

                                        // gospeltxor takes the cleaned line; the replacements
                                        // below change gospeltxor only.
                                        gospeltxor = gospeltxor2;

                                        System.out.println("Gospel Source " + gospeltxor);


                                        if (gospeltxor.contains(",")){

                                            if (gospeltxor.contains("Lucas 1,1-4.4,14-21.")){
                                                gospeltxor = gospeltxor.replace("Lucas 1,1-4.4,14-21.", "Lucas 4,14-21.");
                                            }

                                            if (gospeltxor.indexOf(",")>=21){
                                                // The reference text is taken to start at index 21.
                                                // The first comma must lie at or after that index.
                                                author = gospeltxor.substring(21, gospeltxor.indexOf(","));
                                                System.out.println("Author: " + author);

                                                // The author's first word, or all of it without a space.
                                                String bookname = author.split(" ")[0];
                                                System.out.println("Book to Translate " + bookname);
                                                // Portuguese names become English: "Lucas 18"
                                                // becomes "Luke 18" and "João 3" becomes "John 3".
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

                                                    // For "Lucas 18,1-8." the verses are ",1-8." with
                                                    // one dot: verse1 "1" and verse2 "8".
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
                                                            // For "Lucas 15,1-3.11-32." the dash comes first, so
                                                            // the else branch runs: verse1 "1" and verse2
                                                            // "11-32" once the dots are removed.
                                                            if (periodposition<dashposition){
                                                                verse1 = verses.substring(verses.indexOf(","),verses.indexOf("."));
                                                                verse1 = verse1.replace(",","");
                                                                verse2 = verses.substring(verses.indexOf("-"),verses.length());
                                                                verse2 = verse2.replace("-", "");
                                                            }else{
                                                                verse1 = verses.substring(verses.indexOf(","),verses.indexOf("-"));
                                                                verse1 = verse1.replace(",","");
                                                                verse2 = verses.substring(verses.indexOf("."),verses.length());
                                                                verse2 = verse2.replace(".", "");
                                                            }
                                                        }else{
                                                            // This branch keeps the digits of the reference
                                                            // before the first dash and after the last one.
                                                            verse1 = verses.substring(0,verses.indexOf("-")).replace(",","");
                                                            verse1 = verse1.replaceAll("[^\\d.]", "");
                                                            verse1 = verse1.replaceAll("[^0-9]","");
                                                            verse1 = verse1.replace("-", "");
                                                            verse2 = verses.substring(verses.lastIndexOf("-")).replace(".","");
                                                            verse2 = verse2.replaceAll("[^\\d.]", "");
                                                            verse2 = verse2.replaceAll("[^0-9]","");
                                                            System.out.println("Verses 2 before work out " + verse2);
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
                                            feast = EntityUtils.toString(httpEntity3, HTTP.UTF_8);
                                            System.out.println("The feast: " + feast);
                                            // The phrase is removed from the source line before
                                            // the checks.
                                            gospeltxor = gospeltxor.replace("di Ges\u00f9 Cristo ","");


                                            //Skip storing when any part of the gospel is absent
                                            if (feast.length()<=1 || feast.contains("HTTP") || gospeltxor.length()<=1 || gospeltxor.contains("HTTP") || gosptxtmod.length()<=1 || gosptxtmod.contains("HTTP")) {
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

                        //Stored again when every part was retrieved
                        if (feast.length()>1 && !feast.contains("HTTP") && gospeltxor.length()>1 && !gospeltxor.contains("HTTP") && gosptxtmod.length()>1 && !gosptxtmod.contains("HTTP")) {
                            // The same entity clean-up as above runs here, so this store writes
                            // the same text.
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
                // Next day, whatever happened to this one.
                cal.add(Calendar.DAY_OF_MONTH,1);
            }
            return null;


        }

    }

    /**
     * Italian loader on the three-part reader feed for Days plus seven dates starting today,
     * storing rows in Gospel_IT. The book name starts at offset 35.
     */
    private class LoadIT extends AsyncTask<String, Void, Void> {
        /**
         * Non-cancelable dialog, centred and then raised by a quarter of the screen height.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Splash.this,R.style.MyTheme);


            if (pDialog != null) {
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pDialog.getWindow().setGravity(Gravity.CENTER);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int heightPx = metrics.heightPixels;
                WindowManager.LayoutParams wmlp = pDialog.getWindow().getAttributes();

                wmlp.x += 14;   //x position
                wmlp.y = -heightPx / 4;   //y position

                pDialog.getWindow().setAttributes(wmlp);

                pDialog.show();
            }
        }

        /**
         * Closes the dialog and opens MainActivity.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pDialog.isShowing())
                pDialog.dismiss();
            Intent showMain = new Intent(Splash.this, MainActivity.class);
            showMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(showMain);
            finish();
        }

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

        /**
         * Network and parse errors for each request are printed and leave that part blank, which
         * keeps the day out of the table.
         */
        @Override
        protected Void doInBackground(String... urls) {
            NoOfDays = urls[0];
            System.out.println("This is the no of days in do in background " + NoOfDays);

            final Calendar c = Calendar.getInstance();
            // Seven days back, used only as the delete cutoff.
            c.add(Calendar.DATE, -7);
            SimpleDateFormat myDate = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat readDate = new SimpleDateFormat("yyyy-MM-dd");
            String ndays2 = myDate.format(c.getTime());
            helper.deleteoldgospel("Gospel_IT", ndays2.toString());
            // Reset to today, so a running from -7 only adds seven passes to the range.
            c.setTime(new Date()); // Now use today date.
            int daysToRun = Integer.parseInt(NoOfDays);

            String abook = " ";
            String vers1 = " ";
            String vers2 = " ";

            for (int a = -7; a < daysToRun; a++) {
                String ndays = myDate.format(c.getTime());
                String showdate = readDate.format(c.getTime());
                abook = " "; vers1 = " "; vers2 = " ";
                System.out.println("This is day " + a);

                int numdays = helper.NumEntriesCondition("Gospel_IT", "Date", ndays.toString());
                String showday = helper.getSimpleColumn("Gospel_IT", "Date", ndays.toString(), "ThisDay");
                String showtext = helper.getColumnFromTable("Gospel_IT", "Date",ndays.toString(), "Text");
                String showsource = helper.getColumnFromTable("Gospel_IT", "Date",ndays.toString(), "Source");

                // load becomes true only when all six nested conditions hold.
                Boolean load = false;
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

                // A single complete row is kept; otherwise the date is fetched.
                if (numdays == 1 && load) {
                    System.out.println("The gospel is there");
                } else {
                    //Get Feed from Evangelizo Website
                    String url = "https://feed.evangelizo.org/v2/reader.php?date=" + ndays.toString().trim() + "&type=reading&lang=IT&content=GSP";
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
                    if (httpResponse != null) {
                        httpEntity = httpResponse.getEntity();

                        //Feast of the day, text of the Gospel and source of the Gospel
                        String feast = " ";
                        String gospelText = " ";
                        String gospelSource = " ";

                        // The gospel text is everything before the first "<br /><br />\n<br />"
                        // marker. If the marker is missing or the body contains "wrong param", the
                        // source and feast requests are skipped and feast, gospelText and gospelSource
                        // keep their defaults.
                        try {
                            //Convert HTTPResponse into a String that we can work with
                            String response = EntityUtils.toString(httpEntity, "UTF-8");
                            //Does the String have anything worth retrieving
                            if (response.contains("<br /><br />\n<br />") && !response.contains("wrong param")) {
                                //Find the position of <br /><br />\n<br /> where the Text of the Gospel ends
                                int n = response.indexOf("<br /><br />\n<br />");
                                //Extract from String the Text of the Gospel
                                gospelText = response.substring(0, n);

                                //Replace strange data returned by the feed
                                gospelText = gospelText.replace("<br />", "\n\n");
                                //Output to LogCat the text of the Gospel
                                System.out.println("Gospel Text " + gospelText);

                                //Get Source of Gospel from Evangelizo Website
                                String url2 = "https://feed.evangelizo.org/v2/reader.php?date=" + ndays.toString().trim() + "&type=reading_lt&lang=IT&content=GSP";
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
                                        gospelSource = EntityUtils.toString(httpEntity2, "UTF-8");

                                        //Replace strange data returned by the feed
                                        gospelSource = gospelSource.replaceAll("<font dir=\"ltr\">", "");
                                        gospelSource = gospelSource.replaceAll("</font>", "");

                                        //Output to LogCat the source of the feed
                                        System.out.println("Gospel Source " + gospelSource);
                                        if (gospelSource.contains(",")) {
                                            // One two-range Luke reference is reduced to its
                                            // second range.
                                            if (gospelSource.contains("Luca 1,1-4.4,14-21.")) {
                                                gospelSource = gospelSource.replace("Luca 1,1-4.4,14-21.", "Luca 4,14-21.");
                                            }
                                            // The book name runs from index 35 up to the first
                                            // comma, which must sit at or after index 35.
                                            if (gospelSource.indexOf(",") >= 35) {
                                                abook = gospelSource.substring(35, gospelSource.indexOf(","));

                                                System.out.println("Author: " + abook);
                                                // The first word of abook, or all of it without a space.
                                                String atogospel = abook.split(" ")[0];

                                                System.out.println("Book to Translate " + atogospel);

                                                // Italian names become English; for example
                                                // "Giovanni 3" becomes "John 3".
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
                                                if (gospelSource.contains("-")) {
                                                    int stsp = gospelSource.indexOf(",");
                                                    int stid = gospelSource.lastIndexOf("");
                                                    String vers = gospelSource.substring(stsp, stid);

                                                    System.out.println("This is the verses: " + vers);

                                                    int charCount = 0;
                                                    for (int z = 0; z < vers.length(); z++) {
                                                        if (vers.charAt(z) == '.') {
                                                            charCount++;
                                                        }
                                                    }
                                                    // One dot: ",16-21." gives vers1 "16" and vers2
                                                    // "21".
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
                                                        // Dot first takes comma-to-dot and dash-to-end; dash
                                                        // first takes comma-to-dash and dot-to-end with the
                                                        // dots removed.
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
                                                        // This branch keeps digits only. vers1 is the digits
                                                        // before the first dash and vers2 those after the
                                                        // last one.
                                                        vers1 = vers.substring(0, vers.indexOf("-")).replace(",", "");
                                                        vers1 = vers1.replaceAll("[^\\d.]", "");
                                                        vers1 = vers1.replaceAll("[^0-9]", "");
                                                        vers1 = vers1.replace("-", "");
                                                        vers2 = vers.substring(vers.lastIndexOf("-")).replace(".", "");
                                                        vers2 = vers2.replaceAll("[^\\d.]", "");
                                                        vers2 = vers2.replaceAll("[^0-9]", "");
                                                        System.out.println("Verses 2 before work out " + vers2);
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
                                            feast = EntityUtils.toString(httpEntity3, "UTF-8");
                                            System.out.println("The feast: " + feast);
                                            // The phrase is removed from the source line before
                                            // the checks.
                                            gospelSource = gospelSource.replace("di Ges\u00f9 Cristo ", "");

                                            if (feast.length() > 1 && !feast.contains("HTTP") && gospelSource.length() > 1
                                                    && !gospelSource.contains("HTTP") && gospelText.length() > 1 && !gospelText.contains("HTTP")) {
                                                gospelText = gospelText.replace("&nbsp;&nbsp;", " ");
                                                if (gospelText.contains("&quot;")) {
                                                    gospelText = gospelText.replace("&quot;", "\"");
                                                }
                                                if (gospelText.contains("&#039;")) {
                                                    gospelText = gospelText.replace("&#039;", "'");
                                                }
                                                helper.AddGospelIT("Gospel_IT", ndays.toString().trim(), feast, gospelText, gospelSource, abook, vers1, vers2);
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

                        // save repeats the same six conditions; when the store above ran, this
                        // writes the same date again with the same values.
                        Boolean save = false;
                        if (feast.length() > 1 && !feast.contains("HTTP") && gospelSource.length() > 1
                                && !gospelSource.contains("HTTP") && gospelText.length() > 1 && !gospelText.contains("HTTP")) {
                            save = true;
                        }

                        if (save) {
                            gospelText = gospelText.replace("&nbsp;&nbsp;", " ");
                            if (gospelText.contains("&quot;")) {
                                gospelText = gospelText.replace("&quot;", "\"");
                            }
                            if (gospelText.contains("&#039;")) {
                                gospelText = gospelText.replace("&#039;", "'");
                            }
                            helper.AddGospelIT("Gospel_IT", ndays.toString().trim(), feast, gospelText, gospelSource, abook, vers1, vers2);
                        }
                    }
                }
                c.add(Calendar.DATE, 1); // Adds a day
            }


            return null;
        }

    }

    /**
     * French loader on the three-part reader feed for Days plus seven dates starting today,
     * storing rows in Gospel_FR. Its locals verses2 and verses3 first hold the stored title and
     * text for the check, then the fetched source line and text.
     */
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

        /**
         * Same dialog set-up as the other loaders.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Splash.this, R.style.MyTheme);
            if (pDialog != null) {
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pDialog.getWindow().setGravity(Gravity.CENTER);
                //Move the dialog up by a quarter of the screen height
                int heightPixels = getResources().getDisplayMetrics().heightPixels;
                WindowManager.LayoutParams attributes = pDialog.getWindow().getAttributes();
                attributes.x += 14;
                attributes.y = heightPixels / -4;
                pDialog.getWindow().setAttributes(attributes);
                pDialog.show();
            }
        }

        /**
         * Closes the dialog and opens MainActivity.
         */
        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            Intent intent = new Intent(Splash.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        /**
         * Each request uses a fresh client with the RFC 2109 cookie policy; a failed one leaves
         * its part blank and the day unsaved.
         */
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
            String move = sdf_db.format(c.getTime());
            //delete old readings
            helper.deleteoldgospel("Gospel_FR", move.toString());
            //Back to today
            c.setTime(new Date());

            int no_days = Integer.parseInt(NoOfDays);
            // Language code placed into each of the three request addresses.
            String abbr = "FR";
            String feast;

            String verses2;
            String verses3;
            //Book and verses are cleared for each day, so none is kept from one day to the next
            String verse2 = " ";
            String verse1 = " ";
            String author = " ";
            String sourceColumn;
            Boolean gospel;
            //Get gospel for each day from a week ago onwards
            for (int i = -7; i < no_days; i++) {
                System.out.println("This is day " + i);
                String date_db = sdf_db.format(c.getTime());
                String date_mv = sdf_mv.format(c.getTime());
                author = " "; verse1 = " "; verse2 = " ";
                //check if a complete gospel is already stored
                int NumGospelSource = helper.NumEntriesCondition("Gospel_FR", "Date", date_db.toString());
                verses2 = helper.getSimpleColumn("Gospel_FR", "Date", date_db.toString(), "ThisDay");
                verses3 = helper.getColumnFromTable("Gospel_FR", "Date", date_db.toString(), "Text");
                sourceColumn = helper.getColumnFromTable("Gospel_FR", "Date", date_db.toString(), "Source");
                gospel = false;

                // The first failing field decides; all three must be longer than one character and
                // free of HTTP for gospel to become true.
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

                // Fetch when the row count is not exactly one or a stored field is incomplete.
                if (NumGospelSource != 1 || !gospel) {
                    String website = ("https://feed.evangelizo.org/v2/reader.php" + "?date=" + date_db.toString().trim() + "&type=reading" + "&lang=" + abbr + "&content=GSP");
                    httpResponse = null;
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
                    if (httpResponse != null) {
                        httpEntity = httpResponse.getEntity();
                        // The values read from the table are cleared so the checks below test only
                        // what this fetch returns.
                        feast = " ";
                        verses3 = " ";
                        verses2 = " ";

                        try {
                            String response = EntityUtils.toString(httpEntity,"UTF-8");
                            // The text ends at the break, newline, break marker.
                            if (response.contains("<br /><br />\n<br />") && !response.contains("wrong param")){
                                verses3 = response.substring(0,response.indexOf("<br /><br />\n<br />"));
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
                                            // One two-range Luke reference is reduced to its
                                            // second range.
                                            if (verses2.contains("Luc 1,1-4.4,14-21.")){
                                                verses2 = verses2.replace("Luc 1,1-4.4,14-21.", "Luc 4,14-21.");
                                            }
                                            // The book name starts at the fixed offset 37 and runs
                                            // to the first comma, which must sit at or after
                                            // index 37 to take this path.
                                            if (verses2.indexOf(",") >= 37) {
                                                author = verses2.substring(37, verses2.indexOf(","));

                                                System.out.println("Author: " + author);
                                                String Book = author.split(" ")[0];
                                                System.out.println("Book to Translate " + Book);

                                                // French gospel names are turned into English ones
                                                // in author only. verses2 keeps the French wording.
                                                if (author.contains("Matthieu")) {
                                                    author = author.replace("Matthieu", "Matthew");
                                                }
                                                if (author.contains("Marc")) {
                                                    author = author.replace("Marc", "Mark");
                                                }
                                                if (author.contains("Luc")) {
                                                    author = author.replace("Luc", "Luke");
                                                }
                                                if (author.contains("Jean")) {
                                                    author = author.replace("Jean", "John");
                                                }

                                                if (verses2.contains("-")) {
                                                    String verses = verses2.substring(verses2.indexOf(","), verses2.lastIndexOf(""));
                                                    System.out.println("This is the verses: " + verses);
                                                    //check how many full stops
                                                    int count = 0;
                                                    for (int l = 0; l < verses.length(); l++) {
                                                        if (verses.charAt(l) == '.')
                                                            count++;
                                                    }
                                                    // With one full stop such as ",14-21.", verse1
                                                    // becomes "14" (comma to dash) and verse2 becomes
                                                    // "21" (dash to stop).
                                                    if (count == 1) {
                                                        //This has a dash between verse one and two
                                                        verse1 = verses.substring(verses.indexOf(","), verses.indexOf("-"));
                                                        verse1 = verse1.replace(",", "");

                                                        verse2 = verses.substring(verses.indexOf("-"), verses.indexOf("."));
                                                        verse2 = verse2.replace("-", "");
                                                    } else if (verses.contains(",") && verses.contains(".") && verses.contains("-")) {
                                                        if (verses.indexOf(".") < verses.indexOf("-")) {
                                                            verse1 = verses.substring(verses.indexOf(","), verses.indexOf("."));
                                                            verse1 = verse1.replace(",", "");

                                                            verse2 = verses.substring(verses.indexOf("-"), verses.length());
                                                            verse2 = verse2.replace("-", "");
                                                        } else {
                                                            verse1 = verses.substring(verses.indexOf(","), verses.indexOf("-"));
                                                            verse1 = verse1.replace(",", "");

                                                            verse2 = verses.substring(verses.indexOf("."), verses.length());
                                                            verse2 = verse2.replace(".", "");
                                                        }
                                                    } else {
                                                        //get the digits before the first dash
                                                        verse1 = verses.substring(0, verses.indexOf("-")).replace(",", "");
                                                        verse1 = verse1.replaceAll("[^\\d.]", "");
                                                        verse1 = verse1.replaceAll("[^0-9]", "");
                                                        verse1 = verse1.replace("-", "");
                                                        //and those after the last one
                                                        verse2 = verses.substring(verses.lastIndexOf("-")).replace(".", "");
                                                        //Keep just digits
                                                        verse2 = verse2.replaceAll("[^\\d.]", "");
                                                        verse2 = verse2.replaceAll("[^0-9]", "");
                                                        System.out.println("Verses 2 before work out " + verse2);
                                                        verse2 = verse2.replace("-", "");
                                                    }
                                                    System.out.println("verse1: " + verse1);
                                                    System.out.println("verse2: " + verse2);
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
                                        // An I/O error reading the feast goes to the outer catch;
                                        // feast then stays a single space and nothing is stored.
                                        feast = EntityUtils.toString(httpEntity3,"UTF-8");
                                        System.out.println("The feast: " + feast);

                                        // The French phrase is removed from the source line before
                                        // the checks and the store.
                                        verses2 = verses2.replace("de Jésus Christ", "");
                                        //Add to Database
                                        if (feast.length() <= 1 || feast.contains("HTTP") || verses2.length() <= 1 || verses2.contains("HTTP") || verses3.length() <= 1 || verses3.contains("HTTP")) {
                                            //don't save
                                        } else {
                                            verses3 = verses3.replace("&nbsp;&nbsp;", " ");
                                            if (verses3.contains("&quot;")) {
                                                verses3 = verses3.replace("&quot;", "\"");
                                            }
                                            if (verses3.contains("&#039;")) {
                                                verses3 = verses3.replace("&#039;", "'");
                                            }
                                            helper.AddGospelFR("Gospel_FR", date_db.toString().trim(), feast, verses3, verses2, author, verse1, verse2);
                                        }
                                    }
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        //Add to Database what was loaded
                        if (feast.length() <= 1 || feast.contains("HTTP") || verses2.length() <= 1 || verses2.contains("HTTP") || verses3.length() <= 1 || verses3.contains("HTTP")) {
                            //don't save
                        } else {
                            String text = verses3.replace("&nbsp;&nbsp;", " ");
                            if (text.contains("&quot;")) {
                                text = text.replace("&quot;", "\"");
                            }
                            if (text.contains("&#039;")) {
                                text = text.replace("&#039;", "'");
                            }
                            // This saves the day only when the feast, text and source were all
                            // loaded.
                            helper.AddGospelFR("Gospel_FR", date_db.toString().trim(), feast, text, verses2, author, verse1, verse2);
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
     * Loader for Spanish outside Spain on the three-part reader feed with language SP, for Days
     * plus seven dates starting today, storing rows in Gospel_ES. The book name starts at offset
     * 20.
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

        /**
         * Dialog shown before the background work, above the centre.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Splash.this, R.style.MyTheme);
            if (pDialog != null) {
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                pDialog.getWindow().setGravity(Gravity.CENTER);
                int Height;

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                Height = metrics.heightPixels;
                WindowManager.LayoutParams ll = pDialog.getWindow()
                        .getAttributes();
                ll.x = ll.x + 14;
                ll.y = Height / -4;
                pDialog.getWindow().setAttributes(ll);

                pDialog.show();
            }
        }

        /**
         * Closes the dialog and opens MainActivity.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            Intent intent = new Intent(Splash.this,
                    MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        /**
         * Its variables outlive each pass: data and SourceLine are reset when a response arrives,
         * BibleBook and the verses at the start of each pass, and feast at its end.
         */
        @SuppressLint("SimpleDateFormat")
		@Override
		protected Void doInBackground(String... params) {

			NoOfDays = params[0];
			System.out.println("This is the no of days in do in background " + NoOfDays);

			SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			Date now = new Date();

			//Get a date a week back in time, older gospels are deleted.
			Boolean isValid = false;
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, -7);
			// Calendar.toString prints all of its fields, not a formatted date.
			System.out.println("What is here c.add " + c.toString());
			SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat fmt2 = new SimpleDateFormat("yyyy-MM-dd");

			String theDateForAPICall;
			// Seven days back, used as the delete cutoff; the variable is reused below for the
			// yyyy-MM-dd form of each day.
			String TheDateToSee = fmt.format(c.getTime());

			//Remove the gospels older than a week from the database
			helper.deleteoldgospel("Gospel_ES", TheDateToSee.toString());

			// Reset to today, so i from -7 only adds seven passes: Days 3 covers today through
			// nine days ahead.
			c.setTime(new Date());

			int iTotalLoad = Integer.parseInt(NoOfDays);
			System.out.println("Days to load " + iTotalLoad);

			//Look for each day in the database
			//and only load the gospel if it is not there
			int thetotaldiff = -7; //Start a week back from today
			String ThisDay = " ", ThisText = " ", SourceLine = " ", feast = " ";
			// BibleBook, Verse1 and Verse2 are reset per day, so a day whose source line yields
			// no values does not keep the previous day's.
			String BibleBook = " ", Verse1 = " ", Verse2 = " ", Verses = "";

			//If the gospel is in the database we will use that one,
			//otherwise we will make the API call to load it and
			//add it to the database.
			for (int i = thetotaldiff; i < iTotalLoad; i++) {

				theDateForAPICall = fmt.format(c.getTime());
				TheDateToSee = fmt2.format(c.getTime());
				BibleBook = " "; Verse1 = " "; Verse2 = " ";

				System.out.println("This is day " + i);

				// Rows for the date; a refetch happens unless this is exactly one and the fields
				// are complete.
				int IsThereEntryinDB = helper.NumEntriesCondition("Gospel_ES", "Date", theDateForAPICall.toString());

				ThisDay = helper.getSimpleColumn("Gospel_ES", "Date", theDateForAPICall.toString(), "ThisDay");
				ThisText = helper.getColumnFromTable("Gospel_ES", "Date", theDateForAPICall.toString(), "Text");
				SourceLine = helper.getColumnFromTable("Gospel_ES", "Date", theDateForAPICall.toString(), "Source");
				isValid = true;
				if (ThisDay.length() > 1 && !ThisDay.contains("HTTP") && ThisText.length() > 1 && !ThisText.contains("HTTP") &&
						SourceLine.length() > 1 && !SourceLine.contains("HTTP")) {
					//the entry in the database is complete
					System.out.println("Will load " + theDateForAPICall.toString());
				} else {
					isValid = false;
				}

				if (IsThereEntryinDB == 1 && isValid) {
					System.out.println("The gospel is there");
				} else {

					String strURL;

					strURL = "https://feed.evangelizo.org/v2/reader.php?date=" + theDateForAPICall.toString().trim() + "&type=reading&lang=SP&content=GSP";

					httpResponse = null;
					httpClient = new DefaultHttpClient();
					httpEntity = null;
					String data;
					String jSonStr;

					httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY,
							CookiePolicy.RFC_2109);

					// Creating HTTP Get
					httpGet = new HttpGet(strURL);

					// making HTTP Request
					try {
						httpResponse = httpClient.execute(httpGet);

					} catch (ClientProtocolException e) {
						e.printStackTrace();
					}

					catch (IOException e) {
						e.printStackTrace();
					}

					if (httpResponse != null) {
						httpEntity = httpResponse.getEntity();
						data = " ";
						// SourceLine still held the stored value from the check above and is
						// cleared here, so the checks below only see what this fetch returns.
						SourceLine = " ";
						try {

							jSonStr = EntityUtils.toString(httpEntity, HTTP.UTF_8);
							System.out.println("This is what is in jSonStr ES " + jSonStr);

							// The text runs up to the marker, with breaks turned into blank lines.
							if (jSonStr.contains("<br /><br />\n<br />") && !jSonStr.contains("wrong param")) {
								data = jSonStr.substring(0, jSonStr.indexOf("<br /><br />\n<br />"));
								data = data.replace("<br />", "\n\n");

								System.out.println("Gospel Text " + data);

								//Getting the source line for the information
								strURL = "https://feed.evangelizo.org/v2/reader.php?date=" + theDateForAPICall.toString().trim() + "&type=reading_lt&lang=SP&content=GSP";

								httpResponse2 = null;
								httpClient2 = new DefaultHttpClient();
								httpEntity2 = null;

								// Creating HTTP Get
								httpGet2 = new HttpGet(strURL);


								httpClient2.getParams().setParameter(ClientPNames.COOKIE_POLICY,
										CookiePolicy.RFC_2109);

								// making HTTP Request
								try {
									httpResponse2 = httpClient2.execute(httpGet2);

								} catch (ClientProtocolException e) {
									e.printStackTrace();

								} catch (IOException e) {
									e.printStackTrace();
								}


								if (httpResponse2 != null) {

									httpEntity2 = httpResponse2.getEntity();

									//A failure while reading the source line does not stop the load
									try {
										SourceLine = EntityUtils.toString(httpEntity2, HTTP.UTF_8);

										SourceLine = SourceLine.replaceAll("<font dir=\"ltr\">", "");

										SourceLine = SourceLine.replaceAll("</font>", "");
										System.out.println("Gospel Source " + SourceLine);

										if (SourceLine.contains(",")) {
											// One two-range Luke reference is reduced to its
											// second range.
											if (SourceLine.contains("Lucas 1,1-4.4,14-21.")) {
												SourceLine = SourceLine.replace("Lucas 1,1-4.4,14-21.", "Lucas 4,14-21.");
											}
											// The book name starts at index 20, so the first comma
											// must not come before it.
											if (SourceLine.indexOf(",") >= 20) {
												BibleBook = SourceLine.substring(20, SourceLine.indexOf(","));

												System.out.println("Author: " + BibleBook);
												// The first word of BibleBook, or all of it without a space.
												String BookToTranslate = BibleBook.split(" ")[0];

												System.out.println("Book to Translate " + BookToTranslate);

												// Spanish names become English; for example "Juan 3"
												// becomes "John 3".
												if (BibleBook.contains("Mateo")) {
													BibleBook = BibleBook.replace("Mateo", "Matthew");
												}

												if (BibleBook.contains("Marcos")) {
													BibleBook = BibleBook.replace("Marcos", "Mark");
												}

												if (BibleBook.contains("Lucas")) {
													BibleBook = BibleBook.replace("Lucas", "Luke");
												}

												if (BibleBook.contains("Juan")) {
													BibleBook = BibleBook.replace("Juan", "John");
												}

												//Get here the verses from SourceLine
												if (SourceLine.contains("-")) {

													//Get here the verse listing from SourceLine, without the Book and the
													//chapter.
													Verses = SourceLine.substring(SourceLine.indexOf(","), SourceLine.lastIndexOf(""));

													System.out.println("This is the verses: " + Verses);

													//Get here the number of . in Verses
													int characterCount = 0;
													for (int k = 0; k < Verses.length(); k++) {
														if (Verses.charAt(k) == '.') {
															characterCount++;
														}
													}

													if (characterCount == 1) {
														//Verse1: before the -, Verse2: between the - and the .
														Verse1 = Verses.substring(Verses.indexOf(","), Verses.indexOf("-"));
														Verse1 = Verse1.replace(",", "");
														Verse2 = Verses.substring(Verses.indexOf("-"), Verses.indexOf("."));
														Verse2 = Verse2.replace("-", "");

													} else {
														if (Verses.contains(",") && Verses.contains(".") && Verses.contains("-")) {
															int dashIndex = Verses.indexOf('-');
															int dotIndex = Verses.indexOf('.');

															if (dotIndex < dashIndex) {
																Verse1 = Verses.substring(Verses.indexOf(","), Verses.indexOf("."));

																Verse1 = Verse1.replace(",", "");
																Verse2 = Verses.substring(Verses.indexOf("-"), Verses.length());
																Verse2 = Verse2.replace("-", "");
															} else {
																Verse1 = Verses.substring(Verses.indexOf(","), Verses.indexOf("-"));
																Verse1 = Verse1.replace(",", "");
																Verse2 = Verses.substring(Verses.indexOf("."), Verses.length());
																Verse2 = Verse2.replace(".", "");
															}

														} else {
															//Keep only the digits: those before the first dash
															//for Verse1, those after the last dash for Verse2
															Verse1 = Verses.substring(0, Verses.indexOf("-")).replace(",", "");
															Verse1 = Verse1.replaceAll("[^\\d.]", "");
															Verse1 = Verse1.replaceAll("[^0-9]", "");
															Verse1 = Verse1.replace("-", "");
															Verse2 = Verses.substring(Verses.lastIndexOf("-")).replace(".", "");

															Verse2 = Verse2.replaceAll("[^\\d.]", "");
															Verse2 = Verse2.replaceAll("[^0-9]", "");

															System.out.println("Verses 2 before work out " + Verse2);
															Verse2 = Verse2.replace("-", "");
														}

													}

													System.out.println("verse1: " + Verse1);
													System.out.println("verse2: " + Verse2);
												}
											}
										}
									} catch (ParseException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}


									//Getting the liturgical title of the day
									strURL = "https://feed.evangelizo.org/v2/reader.php?date=" + theDateForAPICall.toString().trim() + "&type=liturgic_t&lang=SP&content=GSP";

									httpResponse3 = null;
									httpClient3 = new DefaultHttpClient();
									httpEntity3 = null;

									// Creating HTTP Get
									httpGet3 = new HttpGet(strURL);


									httpClient3.getParams().setParameter(ClientPNames.COOKIE_POLICY,
											CookiePolicy.RFC_2109);

									// making HTTP Request
									try {
										httpResponse3 = httpClient3.execute(httpGet3);

									} catch (ClientProtocolException e) {
										e.printStackTrace();

									} catch (IOException e) {
										e.printStackTrace();
									}

									if (httpResponse3 != null) {

										httpEntity3 = httpResponse3.getEntity();
										// An I/O error here goes to the outer catch; feast is then
										// still a single space, so the final check stores nothing.
										feast = EntityUtils.toString(httpEntity3, HTTP.UTF_8);

										System.out.println("The feast: " + feast);

										// The HTTP checks go through toUpperCase, so they ignore
										// case.
										if (feast.length() <= 1 || feast.toUpperCase().contains("HTTP") || SourceLine.length() <= 1 || SourceLine.toUpperCase().contains("HTTP")
												|| data.length() <= 1 || data.toUpperCase().contains("HTTP")) {
											//Nothing valid to store
										} else {

											if (data.contains("&nbsp;&nbsp;")) {
												data = data.replace("&nbsp;&nbsp;", " ");
											}

											if (data.contains("&quot;")) {
												data = data.replace("&quot;", "\"");
											}

											if (data.contains("&#039;")) {
												data = data.replace("&#039;", "'");
											}

											//Insert in the database
											helper.AddGospelES("Gospel_ES", theDateForAPICall.toString().trim(), feast, data, SourceLine, BibleBook, Verse1, Verse2);
										}
									} else {
										// Without a title the check below stores nothing
										// either.
										feast = " ";
									}
								}
							} else {
								// Without the marker, or with "wrong param", all three parts are
								// blanked and nothing is stored.
								data = " ";
								feast = " ";
								SourceLine = " ";
							}
						} catch (ParseException e) {

							e.printStackTrace();
						} catch (IOException e) {

							e.printStackTrace();
						}

						//Store the gospel when the text, the book and the verses are there
						if (data.length() >= 2 && BibleBook.length() >= 2 && Verse1.length() >= 1 && Verse2.length() >= 1) {
							// Trimmed values are checked again; a row stored above is written once
							// more for the same date.
							String GospelText = data.trim();
							BibleBook = BibleBook.trim();
							Verse1 = Verse1.trim();
							Verse2 = Verse2.trim();
							String GospelSource = SourceLine.trim();
							if (feast.length() <= 1 || feast.toUpperCase().contains("HTTP") || GospelSource.length() <= 1
									|| GospelSource.toUpperCase().contains("HTTP") || GospelText.length() <= 1
									|| GospelText.toUpperCase().contains("HTTP")) {
								System.out.println("Not loading gospel");
							} else {
								String CleanText = GospelText.replace("&nbsp;&nbsp;", " ");
								if (CleanText.contains("&quot;")) {
									CleanText = CleanText.replace("&quot;", "\"");
								}
								if (CleanText.contains("&#039;")) {
									CleanText = CleanText.replace("&#039;", "'");
								}
								helper.AddGospelES("Gospel_ES", theDateForAPICall.toString().trim(), feast, CleanText, GospelSource, BibleBook, Verse1,
										Verse2);
							}
						}
					}
				}

				c.add(Calendar.DATE, 1);
				// feast is reset after each pass so a value from one day never reaches the next
				// day's store.
				feast = " ";
			} //for loop with the number of days to add to the database
			return null;
		}

    }

    // ---------------------------------------------------
    // Class is used to load the gospel for the language....
    // ---------------------------------------------------
    private class LoadEN extends AsyncTask<String, Void, Void> {
        /**
         * LoadEN uses the three-part reader feed with language code AM for Days plus seven dates
         * starting today and stores rows in Gospel_EN; this field keeps the Days argument as text.
         */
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

        /**
         * Dialog shown before any request and raised above the centre.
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
                wmlp.y = height / -4;   //y position

                pDialog.getWindow().setAttributes(wmlp);
                pDialog.show();
            }

        }

        /**
         * Opens MainActivity once all dates are handled.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismiss the progress dialog
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Start next activity
            Intent i = new Intent(Splash.this,
                    MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }

        //Done this via http
        @Override
        protected Void doInBackground(String... args) {

            // For each day, reuses the stored row when it looks complete; otherwise it requests
            // text, source and liturgical title from the feed and stores a row. Network and parse
            // failures are printed, and the day is then skipped. Runtime exceptions are not caught
            // here.
            Calendar cDate;

            // dt is replaced by each pass's date before it is used.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String dt = simpleDateFormat.format(new Date());
            NoOfDays = args[0];

            System.out.println("This is the no of days in do in background " + NoOfDays);

            cDate = Calendar.getInstance();

            /* *
             * Start a week back in case one of the dates was wiped somewhere.
            */
            cDate.add(Calendar.DATE, -7);
            SimpleDateFormat tdf = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat fdf = new SimpleDateFormat("yyyy-MM-dd");
            // Cutoff seven days back, as yyyyMMdd.
            String CutoffDate = tdf.format(cDate.getTime()).toString();

            System.out.println("This is today " + CutoffDate);

            helper.deleteoldgospel("Gospel_EN", CutoffDate.toString());


            cDate.setTime(new Date());  //reinitialise the date

            // Days 3 gives ten passes, today through nine days ahead, because cDate was reset to
            // today above.
            int PeriodDays = Integer.parseInt(NoOfDays) ;

            System.out.println("This is the days to load " + PeriodDays);

            // cleared for each day: only overwritten when that day's source can be parsed
            String SourceChapter = " ";
            String StartVerse = " ";
            String EndVerse = " ";

            for (int day = -7 ; day < PeriodDays; day++) { //load for the period days
                dt = tdf.format(cDate.getTime()).toString().trim();
                SourceChapter = " "; StartVerse = " "; EndVerse = " ";

                System.out.println("This is day " + day);
                System.out.println("This is the dt " + dt.toString());

                // Rows stored for the date; all three stored fields must pass the checks below
                // before the row counts as usable.
                int numgosp = helper.NumEntriesCondition("Gospel_EN", "Date", dt.toString());
                String thisday = helper.getSimpleColumn("Gospel_EN", "Date", dt.toString(), "ThisDay");
                String gospel = helper.getColumnFromTable("Gospel_EN", "Date", dt.toString(), "Text");
                String source = helper.getColumnFromTable("Gospel_EN", "Date", dt.toString(), "Source");
                Boolean go = true;

                if (thisday.length() > 1 && (!thisday.contains("HTTP")) &&
                        gospel.length() > 1 && (!gospel.contains("HTTP")) &&
                        source.length() > 1 && (!source.contains("HTTP"))) {
                    System.out.println("Will load " + dt.toString());
                } else {
                    //then load the gospel again
                    go = false;
                }

                // Fetch unless exactly one usable row exists.
                if ((numgosp != 1) || (!go)) {
                    //then we don't have it, so download the gospel and add the row
                    System.out.println("Going to load for day " + dt.toString());
                    // Text request: the reading type in language AM for the yyyyMMdd date.
                    String URL = "https://feed.evangelizo.org/v2/reader.php?date=" + dt.toString().trim() + "&type=reading&lang=AM&content=GSP";
                    httpResponse = null;
                    httpClient = new DefaultHttpClient();
                    httpEntity = null;
                    httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);

                    httpGet = new HttpGet(URL);

                    try {
                        httpResponse = httpClient.execute(httpGet);

                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    if (httpResponse != null) {
                        String GospelText = " ";
                        String Liturgical = " ";
                        String GospelSource = " ";
                        httpEntity = httpResponse.getEntity();
                        try {
                            String output = EntityUtils.toString(httpEntity, "UTF-8");
                            System.out.println("This is the gospel " + output);
                            //Now we will clean up the gospel
                            if ((output.contains("<br /><br />\n<br />")) && (!output.contains("wrong param"))) {
                                // Everything before the marker is the text, and each remaining
                                // break becomes a blank line.
                                GospelText = output.substring(0, output.indexOf("<br /><br />\n<br />"));
                                GospelText = GospelText.replace("<br />", "\n\n");

                                String URL2 = "https://feed.evangelizo.org/v2/reader.php?date=" + dt.toString().trim() + "&type=reading_lt&lang=AM&content=GSP";
                                httpResponse2 = null;
                                httpClient2 = new DefaultHttpClient();
                                httpEntity2 = null;
                                httpClient2.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);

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
                                        GospelSource = EntityUtils.toString(httpEntity2, "UTF-8");
                                        //now clean out the code
                                        GospelSource = GospelSource.replaceAll("<font dir=\"ltr\">", "");
                                        GospelSource = GospelSource.replaceAll("</font>", "");
                                        System.out.println("Gospel Source " + GospelSource);

                                        if (GospelSource.contains(",")) {
                                            //change the source and chapter here
                                            if (GospelSource.contains("Luke 1:1-4.4:14-21.")) {
                                                GospelSource = GospelSource.replace("Luke 1:1-4.4:14-21.", "Luke 4:14-21.");
                                            }

                                            if (GospelSource.indexOf(",") >= 47) {
                                                int indsource = 47; //fixed offset where the source starts
                                                // Taken only when the first comma lies at index 47 or
                                                // later.
                                                SourceChapter = GospelSource.substring(indsource, GospelSource.indexOf(","));
                                                //now we need to work out the verses
                                                if (GospelSource.contains("-")) {
                                                    String VerseString = GospelSource.substring(GospelSource.indexOf(","), GospelSource.lastIndexOf(""));
                                                    System.out.println("This is the verses: " + VerseString);
                                                    //now we have to create start and end verses
                                                    //at this stage we only have period in the verse string if the verses from 2 different chapters


                                                    //work out no of times .
                                                    int count = 0;
                                                    // count is the number of dots, which picks one of
                                                    // the three verse rules.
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
                                                        if ((VerseString.contains(",")) && (VerseString.contains(".")) && (VerseString.contains("-"))) {
                                                            //get location of -
                                                            int locv = VerseString.indexOf("-");
                                                            if (VerseString.indexOf(".") < locv) { //. occurs 1st
                                                                //then it is in the form
                                                                //,3:16.17:22-27.
                                                                //,12:54.17:1-2.

                                                                StartVerse = VerseString.substring(VerseString.indexOf(","), VerseString.indexOf("."));
                                                                // Example: ",12:54.17:1-2." gives StartVerse "12:54"
                                                                // and, from the dash to the end, EndVerse "2." with
                                                                // its dot kept.
                                                                StartVerse = StartVerse.replace(",", "");
                                                                EndVerse = VerseString.substring(VerseString.indexOf("-"), VerseString.length());
                                                                EndVerse = EndVerse.replace("-", "");
                                                            } else { // - occurs 1st
                                                                //then it is in the form
                                                                //,3:16-20.21-23.
                                                                StartVerse = VerseString.substring(VerseString.indexOf(","), VerseString.indexOf("-"));
                                                                StartVerse = StartVerse.replace(",", "");
                                                                // Example: ",3:16-20.21-23." gives StartVerse "3:16"
                                                                // and EndVerse "21-23" once the dots are removed.
                                                                EndVerse = VerseString.substring(VerseString.indexOf("."), VerseString.length());
                                                                EndVerse = EndVerse.replace(".", "");
                                                            }
                                                        } else {
                                                            //no period in the verses: keep the digits before the first -
                                                            StartVerse = VerseString.substring(0, VerseString.indexOf("-")).replace(",", "");
                                                            // Digits only: ",3:16-23" gives StartVerse "316",
                                                            // since the colon is removed too, and EndVerse "23".
                                                            StartVerse = StartVerse.replaceAll("[^\\d.]", "");
                                                            StartVerse = StartVerse.replaceAll("[^0-9]","");
                                                            StartVerse = StartVerse.replace("-", "");

                                                            //the end verse is taken from the digits after the last -
                                                            EndVerse = VerseString.substring(VerseString.lastIndexOf("-")).replace(".", "");
                                                            EndVerse = EndVerse.replaceAll("[^\\d.]", "");
                                                            EndVerse = EndVerse.replaceAll("[^0-9]", "");
                                                            System.out.println("Verses 2 before work out " + EndVerse);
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
                                    System.out.println("Liturgical date " + URL3);
                                    httpResponse3 = null;
                                    httpClient3 = new DefaultHttpClient();
                                    httpEntity3 = null;
                                    httpClient3.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);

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
                                            // "of Jesus Christ " is removed from the source line
                                            // once the title has arrived.
                                            GospelSource = GospelSource.replaceAll("of Jesus Christ ", "");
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
                        if (Liturgical.length() <= 1 || Liturgical.toUpperCase().contains("HTTP")
                                || GospelSource.length() <= 1 || GospelSource.toUpperCase().contains("HTTP")
                                || GospelText.length() <= 1 || GospelText.toUpperCase().contains("HTTP")) {
                            System.out.println("The text is not right ... DO NOT LOAD");
                        } else {
                            // Only GospelText gets these entity replacements. Liturgical and GospelSource
                            // are stored as received, apart from the font-tag removal above.
                            GospelText = GospelText.replace("&nbsp;&nbsp;", " ");
                            if (GospelText.contains("&quot;")) {
                                GospelText = GospelText.replace("&quot;", "\"");
                            }
                            if (GospelText.contains("&#039;")) {
                                GospelText = GospelText.replace("&#039;", "'");
                            }

                            // SourceChapter, StartVerse and EndVerse are declared outside the
                            // loop and cleared for each day, so they hold this day's values or
                            // a single space.
                            helper.AddGospelEN("Gospel_EN", dt.toString().trim(), Liturgical, GospelText, GospelSource, SourceChapter, StartVerse, EndVerse);
                        }
                    }//end of if HTTP response ok

                } else {
                    // A usable stored row is left as it is.
                    System.out.println("The gospel is there " + dt.toString());
                }//end of if on the gospel existing


                //add a day
                cDate.add(Calendar.DATE, 1);  // number of days to add

            }


            return null;
        }

    }
}
