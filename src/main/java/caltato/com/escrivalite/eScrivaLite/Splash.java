package caltato.com.escrivalite.eScrivaLite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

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
import java.util.ArrayList;
import java.util.Locale;
import org.json.JSONObject;

/*
 * Startup screen: chooses a layout for the screen, picks the user's language,
 * copies the bundled database into place and starts the data load for that language.
 */
public class Splash extends Activity{


    String FontSize;
    ProgressDialog pDialog;

    private GlobalClass globalVariable;
    String Version;
    /**
     * Link parameters and errors from the Branch session are ignored here.
     */
    private Branch.BranchReferralInitListener branchReferralInitListener = new Branch.BranchReferralInitListener() {

        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
        }
    };

    String DaysToLoad;
    Boolean AreWeConnected;
    eScrivaLiteSQLiteHelper helper;
    String UserLang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        globalVariable = (GlobalClass) getApplicationContext();
        // Version is compared with the Version column of UserTable to decide whether the bundled
        // database replaces the installed one.
        Version  = "5.1.16";
        globalVariable.setCurrentVersion("6.2.20");


        setContentView(R.layout.splash);

        FirebaseMessaging.getInstance().subscribeToTopic("allDevices");
        // After masking, 1 is small, 3 is large and 4 is xlarge. Normal (2) and undefined (0) fall
        // to the last branch, with font size "18" and the small layout.
        int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        // handle xlarge screenSize device
        if (screenSize  == 4) {
            FontSize = "20";
            System.out.println("This is the screen size Xlarge"+getResources().getConfiguration().screenLayout);
            setContentView(R.layout.splash);
        }
        else if (screenSize == 3) {
            System.out.println("This is the screen size Large "+getResources().getConfiguration().screenLayout);
            FontSize = "16";
            setContentView(R.layout.splash);
        }
        else if (screenSize == 1) {
            FontSize = "14";
            System.out.println("This is the screen size small"+getResources().getConfiguration().screenLayout);
            setContentView(R.layout.splash_small);
        }
        else {
            setContentView(R.layout.splash_small);
            System.out.println("This is the screen size unknown"+getResources().getConfiguration().screenLayout);
            FontSize = "18";
        }

        Locale l = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);
        System.out.println("This is the locale first "+l);


        helper = new eScrivaLiteSQLiteHelper(getBaseContext());
        AssetManager assetManager = getResources().getAssets();
        System.out.println("Locale: " + Locale.getDefault().getLanguage());

        // Language codes are uppercased, for example "en" becomes "EN". English in GB becomes
        // "GB", Spanish in ES becomes "SP", and anything unlisted falls back to "EN". Every code
        // produced here needs a matching case in LoadAllData.
        UserLang = Locale.getDefault().getLanguage().toUpperCase();
        System.out.println("THis is the Lang here "+UserLang);
        if (UserLang.equals("EN") || UserLang.equals("ES") || UserLang.equals("FR") || UserLang.equals("IT") || UserLang.equals("PT") || UserLang.equals("PL") || UserLang.equals("DE") || UserLang.equals("NL") || UserLang.equals("HU") || UserLang.equals("CA")){
            // Supported language: keep it, refined by country for English and Spanish
            System.out.println("THis is the User Lang here "+UserLang);
            if (UserLang.equals("EN")){
                System.out.println("I am in the IF for EN ");
                String country = getResources().getConfiguration().locale.getCountry();
                System.out.println("This is the country "+getResources().getConfiguration().locale.getCountry());
                if (country.equals("GB")){
                    UserLang = "GB";
                }
                else {
                    UserLang = "EN";
                }
            }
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
            UserLang = "EN";
        }
        System.out.println("User Language "+UserLang);

        System.out.println("Copying the database now");
        // file2 below expects eScrivaLite.db inside this directory.
        String DB_PATH = "/data/data/" + getPackageName() + "/databases/";
        System.out.println("Path 1 "  + Environment.getExternalStorageDirectory().getPath());
        System.out.println("Path 1 "  + getFilesDir().getPath());
        System.out.println("Path 1 "  + DB_PATH );
        String[] files = null;

        try {
            // Every asset under "database" is copied, but the existence check always looks for
            // eScrivaLite.db.
            files = assetManager.list("database");

            File filer = new File(DB_PATH);

            File[] filerlist = filer.listFiles();

            for(int i=0; i<filerlist.length ; i++)
            {
                Log.d("Files", "FileName:" + filerlist[i].getName());
            }


            System.out.println("This is what is in files "+files.toString());
        } catch (Exception e) {
            Log.e("read clipart ERROR", e.toString());
            e.printStackTrace();
        }

        for(int i=0; i<files.length; i++)
        {
            System.out.println("I am in the for Loop");
            String fileName = files[i];

            try {

                InputStream in = assetManager.open("database/"+fileName);
                System.out.println("This is the in "+in.toString());
                File fname2 = new File(DB_PATH);
                System.out.println("The directory exists? "+fname2.exists());
                System.out.println("The directory exists 2? "+fname2.isDirectory());


                OutputStream out;
                File file2 = new File(DB_PATH+"eScrivaLite.db");


                if(fname2.exists() && fname2.isDirectory() && file2.exists()) {
                    // Back up the user's favourites and bookmarks before the database may be replaced
                    int NFavs = helper.NumEntriesOnly("favorites");
                    ArrayList<Favourites> FavList;
                    if (NFavs > 0) {
                        FavList = helper.GetFavorites("favorites", "ID");
                    }
                    else {
                        FavList = null;
                    }
                    int NBookMarks = helper.NumEntriesOnly("bookmarks");
                    ArrayList<BookMarks> BookList;
                    if (NBookMarks > 0) {
                        BookList = helper.GetBookMarks("bookmarks", "ID");
                    }
                    else {
                        BookList = null;
                    }

                    System.out.println("The directory exists IF "+fname2.toString());
                    // The stored language, font size and days are read now and written back after
                    // the copy, so the user's saved choices win over the values detected on this
                    // start.
                    String versionFromTable = helper.SimpleSelect("UserTable","Version");
                    String langFromDB = helper.SimpleSelect("UserTable","Language");
                    String fontFromDB = helper.SimpleSelect("UserTable","FontSize");
                    String daysFromDB = helper.SimpleSelect("UserTable","Days");

                    System.out.println("The directory exists hello "+versionFromTable);
                    System.out.println("This is the dbversion "+Version);
                    // DB exists but it is an older version than the present one: replace it and restore the user's settings
                    if (!versionFromTable.equals(Version)){
                        System.out.println("Deleting the old database");
                        // The parent of the cache directory is the app's own data directory, so
                        // every entry in it is removed recursively, not only the database. The
                        // values kept for the restore must therefore be read before this point.
                        File dir = getCacheDir();

                        File directory = new File(dir.getParent());

                        if (directory.exists()) {
                            String[] fileNames = directory.list();
                            for (String tempFileName : fileNames) {
                                File tempFile = new File(directory, tempFileName);
                                if (deleteDir(tempFile)) {
                                    Log.i("delete", String.format("*** DELETED -> (%s) ***", tempFile.getAbsolutePath()));
                                }
                            }
                        }

                        System.out.println("Deleting the old database - done");

                        File dir2 = new File(DB_PATH);
                        // The databases directory was removed with the rest of the data directory,
                        // so it is recreated before writing.
                        dir2.mkdirs();

                        out = new FileOutputStream(DB_PATH+"/"+fileName);
                        System.out.println("The file does not exist here");


                        copyFile(in, out);


                        in.close();
                        out.flush();
                        out.close();

                        // These writes go into the freshly copied file; doing them before the copy
                        // would lose them.
                        helper.PutUserDefaults("UserTable",langFromDB,fontFromDB);
                        helper.PutUserDays("UserTable",daysFromDB);
                        if (NFavs > 0 ){
                            for (Favourites fav : FavList){
                                String IDFav = fav.getID();
                                String BookNameFav = fav.getBookname();
                                String PointFav = fav.getPoint();
                                helper.AddFavorites("favorites", IDFav , BookNameFav, PointFav);
                            }

                        }

                        if (NBookMarks > 0 ){
                            for (BookMarks book : BookList){
                                String IDbook = book.getID();
                                String BookNameBook = book.getBookname();
                                String BookIDBook = book.getBookid();
                                String PointBook = book.getPoint();
                                String LangBook = book.getLang();
                                helper.AddBookMarks("bookmarks",IDbook , BookNameBook, BookIDBook, PointBook,LangBook);
                            }

                        }
                    }

                }
                else {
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
                Log.e("copy clipart ERROR", e.toString());
                e.printStackTrace();
            }

        }


        // Without a network the data load is skipped and MainActivity opens directly, clearing
        // activities above it.
        if(isOnline()){
            System.out.println("I am online");
            LoadAllData();
        }else{
            System.out.println("I am NOT online");
            Intent i = new Intent(Splash.this, MainActivity.class);

            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(i);
            finish();
        }
    }

    /**
     * Starts the Branch session with the launch intent's link data, or with null when there is no
     * intent.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Branch init
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(this.getIntent() != null ? this.getIntent().getData() : null).init();
        System.out.println("THis is the link JSON 3 "+getIntent().getData());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit();
    }
    /**
     * Works depth first, deleting children before the directory itself. It stops at the first
     * child that cannot be deleted and returns false, leaving the remaining entries in place.
     * Plain files are deleted directly.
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
     * Copies in 1 KB chunks until end of stream. Neither stream is closed here; the caller flushes
     * and closes them.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Copies an asset of the same name to the app's database path. Reading stops when read returns
     * 0 or -1.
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

        // A null active network means no connection at all, and is reported as offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
    ///// Load data
    public void LoadAllData(){
        // The language comes from row ID 1 of UserTable, not from the one detected in onCreate.
        // After an upgrade, the stored language is the one that is loaded.
        UserLang = helper.getColumnFromTable("UserTable", "ID", "1", "Language");
        System.out.println("This is the language "+UserLang);


        DaysToLoad = helper.getColumnFromTable("UserTable", "ID", "1", "Days");
        // Each code stored by onCreate, including "GB" and "SP", selects its own loader. Unknown
        // codes load English.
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
}
