/*
 * Shows an information screen whose language, text size and purchase label all come from stored
 * settings. onCreate reads the language code and font size from row ID 1 of UserTable through the
 * SQLite helper. It switches the app resources to the matching locale before inflating the layout,
 * sizes the header image to the screen width, and scales the text views to the stored size. It
 * also writes an uppercased, localized weekday-and-date line, and a Free or Premium suffix taken
 * from a SharedPreferences flag. Picking a size from the context menu stores it and restarts the
 * activity so onCreate applies it, while the back key returns to MainActivity.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * About screen: applies the stored language and font settings, shows
 * the localized date and the version with its Free or Premium status, and offers a font size
 * context menu.
 */
public class AboutUsActivity extends AppCompatActivity {


  // declaring Global Variable Class
    private GlobalClass globalVariable;
    /**
     * Locale picked by the second language switch in onCreate for the date formats; the default
     * branch leaves it unassigned.
     */
    Locale dpdlocale;
    /**
     * Language code read from UserTable row 1, such as "EN", "GB" or "SP"; both switches in
     * onCreate branch on it.
     */
    String UserLang;
    /**
     * Font size as stored in the database, as text; onContextItemSelected reloads it before
     * comparing it with the chosen menu entry.
     */
    String UserFont;
    ImageView header;
    String CurrentVersion;
    /**
     * Localized prefix for the font menu header; onCreateContextMenu appends the current stored
     * size to it.
     */
    String FontSizeTitle;
    /**
     * Language label chosen by the first switch in onCreate, with "English" used for unknown
     * codes.
     */
    String FirebaseTopic1;
    /**
     * Suffix "_Full" or "_Free", chosen from the purchase flag in SharedPreferences.
     */
    String FirebaseTopic2;
    String TypeVersion;
    TextView copyright;
    /**
     * Database helper created at the start of onCreate and reused by the context menu callbacks to
     * read and write the font size.
     */
    eScrivaLiteSQLiteHelper helper;


    TextView firstPara,secondPara,credits,dateView,DailyGospel,DailyGospelDetail,DailyGospelUK,DailyGospelES,
            Writings,Idea,Design,Version, donate;
    Button donateBtn;
    // declaring variable to hold context menu 'font_size'
    ImageButton font_size, searchBtn;
    /**
     * Value chosen from the screen-size bucket in onCreate, from 15 for small screens up to 40 for
     * unknown sizes.
     */
    int fontSize;
    /**
     * Button height chosen with the screen-size bucket: 55 on xlarge screens, 35 on large, and 25
     * otherwise.
     */
    int btnHeight;
    int btnWidth;
    private ImageView backgroundImage;

    private int lastTopValue = 0;
    /**
     * Stored font size parsed to an int; a stored value that is not numeric makes Integer.parseInt
     * throw and onCreate fail.
     */
    int userFontSize;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        // The helper must exist before the switch below, because both the language and the font
        // size come from the database.
        super.onCreate(savedInstanceState);
        helper = new eScrivaLiteSQLiteHelper(getBaseContext());

        // The row is looked up with ID "1", so the settings are taken from that single user row.
        UserLang = helper.getColumnFromTable("UserTable", "ID", "1", "Language");

        UserFont = helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");
        userFontSize = Integer.parseInt(UserFont);


        // Runs before setContentView, so the layout inflated below already resolves its strings
        // from the chosen locale's resources.
        switch(UserLang) {




//_________________________________________________________________________________________________________________________
            case "GB":
                // "GB" shares the plain English locale with "EN" and differs only in the topic
                // label.
                Locale localeGBuk = new Locale("en");
                Locale.setDefault(localeGBuk);
                Configuration configGBuk = new Configuration();
                configGBuk.locale = localeGBuk;
                getBaseContext().getResources().updateConfiguration(configGBuk, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(localeGBuk);
                FirebaseTopic1 = "EnglishGB";

                break;

            case "DE":
                Locale localeDEde = new Locale("de");
                Locale.setDefault(localeDEde);
                Configuration configDEde = new Configuration();
                configDEde.locale = localeDEde;
                getBaseContext().getResources().updateConfiguration(configDEde, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(localeDEde);
                FirebaseTopic1 = "German";

                break;

            case "EN":
                Locale localeENen = new Locale("en");
                Locale.setDefault(localeENen);
                Configuration configENen = new Configuration();
                configENen.locale = localeENen;
                getBaseContext().getResources().updateConfiguration(configENen, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(localeENen);
                FirebaseTopic1 = "English";

                break;

            case "ES":
                Locale localeESes = new Locale("es");
                Locale.setDefault(localeESes);
                Configuration configESes = new Configuration();
                configESes.locale = localeESes;
                getBaseContext().getResources().updateConfiguration(configESes, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(localeESes);
                FirebaseTopic1 = "Spanish";

                break;

            case "CA":
                Locale localeCAca = new Locale("ca");
                Locale.setDefault(localeCAca);
                Configuration configCAca = new Configuration();
                configCAca.locale = localeCAca;
                getBaseContext().getResources().updateConfiguration(configCAca, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(localeCAca);
                FirebaseTopic1 = "Catalan";

                break;

            case "FR":
                Locale localeFRfr = new Locale("fr");
                Locale.setDefault(localeFRfr);
                Configuration configFRfr = new Configuration();
                configFRfr.locale = localeFRfr;
                getBaseContext().getResources().updateConfiguration(configFRfr, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(localeFRfr);
                FirebaseTopic1 = "French";

                break;

            case "PT":
                Locale localePTpt = new Locale("pt");
                Locale.setDefault(localePTpt);
                Configuration configPTpt = new Configuration();
                configPTpt.locale = localePTpt;
                getBaseContext().getResources().updateConfiguration(configPTpt, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(localePTpt);
                FirebaseTopic1 = "Portuguese";

                break;

            // "SP" uses the same Spanish resources as "ES" and differs only in the topic label.
            case "SP":
                Locale localeSPes = new Locale("es");
                Locale.setDefault(localeSPes);
                Configuration configSPes = new Configuration();
                configSPes.locale = localeSPes;
                getBaseContext().getResources().updateConfiguration(configSPes, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(localeSPes);
                FirebaseTopic1 = "SpanishSP";

                break;

            case "PL":
                Locale localePLpl = new Locale("pl");
                Locale.setDefault(localePLpl);
                Configuration configPLpl = new Configuration();
                configPLpl.locale = localePLpl;
                getBaseContext().getResources().updateConfiguration(configPLpl, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(localePLpl);
                FirebaseTopic1 = "Polish";

                break;

            case "IT":
                Locale localeITit = new Locale("it");
                Locale.setDefault(localeITit);
                Configuration configITit = new Configuration();
                configITit.locale = localeITit;
                getBaseContext().getResources().updateConfiguration(configITit, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(localeITit);
                FirebaseTopic1 = "Italian";

                break;

            case "NL":
                Locale localeNLnl = new Locale("nl");
                Locale.setDefault(localeNLnl);
                Configuration configNLnl = new Configuration();
                configNLnl.locale = localeNLnl;
                getBaseContext().getResources().updateConfiguration(configNLnl, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(localeNLnl);
                FirebaseTopic1 = "Dutch";

                break;

            case "HU":
                Locale localeHUhu = new Locale("hu");
                Locale.setDefault(localeHUhu);
                Configuration configHUhu = new Configuration();
                configHUhu.locale = localeHUhu;
                getBaseContext().getResources().updateConfiguration(configHUhu, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(localeHUhu);
                FirebaseTopic1 = "Hungarian";

                break;

            // Any code not listed, including an empty string, falls back to English resources.
            default:

                Locale localeDEFault = new Locale("en");
                Locale.setDefault(localeDEFault);
                Configuration configDEFault = new Configuration();
                configDEFault.locale = localeDEFault;
                getBaseContext().getResources()
                        .updateConfiguration(configDEFault, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(localeDEFault);
                FirebaseTopic1 = "English";



                break;
        }

        // Detect the current screen size


        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            // Every screen-size branch inflates the same about_us layout and differs only in the
            // three size values.
            fontSize = 30;
            setContentView(R.layout.about_us);
            System.out.println("Size of scrreen XLARGE");
            btnHeight = 55;
            btnWidth = 55;
        }

        else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE) {

            fontSize = 25;
            setContentView(R.layout.about_us);
            System.out.println("Size of scrreen LARGE");
            btnHeight = 35;
            btnWidth = 35;
        }

        else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_SMALL) {

            fontSize = 15;
            setContentView(R.layout.about_us);
            System.out.println("Size of scrreen SMALL");
            btnHeight = 25;
            btnWidth = 25;
        }

        else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_NORMAL){

            fontSize = 20;
            setContentView(R.layout.about_us);
            System.out.println("Size of scrreen UNKNWON");
            btnHeight = 25;
            btnWidth = 25;
        }

        else {

            // Reached when the size bits match none of the four known buckets, for example an
            // undefined screen layout.
            fontSize = 40;
            setContentView(R.layout.about_us);
            System.out.println("Size of scrreen UNKNWON");
            btnHeight = 25;
            btnWidth = 25;
        }

        // Reads the full display size in pixels so the header can fill the screen width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int heightDisplay = displayMetrics.heightPixels;
        int widthDisplay = displayMetrics.widthPixels;

        // Keeps a 715:260 width-to-height ratio; for a 1080 pixel wide screen, 260*1080 = 280800,
        // and 280800/715 is 392 after integer division.
        int height = (260*widthDisplay)/715;

        header = (ImageView) findViewById(R.id.gospelImage);
        header.getLayoutParams().height = height;
        header.getLayoutParams().width = widthDisplay;
        // requestLayout is needed because changing the layout params alone does not trigger a new
        // measure pass.
        header.requestLayout();

        dateView = (TextView) findViewById(R.id.date);
        // The application context is cast to GlobalClass to get the app-wide version string shown
        // below.
        globalVariable = (GlobalClass) getApplicationContext();
        CurrentVersion =  globalVariable.getCurrentVersion();

        font_size = (ImageButton) findViewById(R.id.font_size);


        searchBtn = (ImageButton) findViewById(R.id.search);
        // current time
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Both this and cal hold the current time, but only day is formatted for display.
        Date day = Calendar.getInstance().getTime();
        System.out.println("Current time => " + cal);
        // this is format for day and Date
        SimpleDateFormat daydate = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
        // English defaults that the second language switch replaces for every listed language
        // code.
        SimpleDateFormat weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        // this is format for streaming day (yyyyMMdd)
        SimpleDateFormat streaming = new SimpleDateFormat("yyyyMMdd");


        // referencing TextViews
        secondPara = (TextView) findViewById(R.id.secondPara);

        credits = (TextView) findViewById(R.id.credits);

        DailyGospel = (TextView) findViewById(R.id.dailyGospel);

        DailyGospelDetail = (TextView) findViewById(R.id.dailyGospeldetail);

        DailyGospelUK = (TextView) findViewById(R.id.dailyGospelUK);

        DailyGospelES = (TextView) findViewById(R.id.dailyGospelES);

        Writings = (TextView) findViewById(R.id.writings);

        Idea = (TextView) findViewById(R.id.idea);

        Design = (TextView) findViewById(R.id.design);

        copyright = (TextView) findViewById(R.id.copyright);

        Version = (TextView) findViewById(R.id.version);


        // With no stored purchase flag the default false applies, so the version line shows Free.
        if(getPurchaseValueFromPref()){


            // Appends to the text already in the layout, giving the layout label, a space, the
            // version and " - Premium".
            Version.setText(Version.getText() + " " + CurrentVersion + " - Premium");
            FirebaseTopic2 = "_Full";
        }
        else{

            Version.setText(Version.getText() + " " + CurrentVersion + " - Free");
            FirebaseTopic2 = "_Free";
        }


        // Sizes are passed without a unit, so setTextSize treats them as scaled pixels.
        secondPara.setTextSize(userFontSize);
        credits.setTextSize(userFontSize);
        DailyGospel.setTextSize(userFontSize);
        DailyGospelDetail.setTextSize(userFontSize);
        DailyGospelUK.setTextSize(userFontSize);
        DailyGospelES.setTextSize(userFontSize);
        Writings.setTextSize(userFontSize);
        Idea.setTextSize(userFontSize);
        Design.setTextSize(userFontSize);
        // Kept 4 units below the body text, so a stored size of 14 gives 10 here.
        copyright.setTextSize(userFontSize - 4);
        Version.setTextSize(userFontSize);






        // Picks the date formats and the font menu title for the stored language; "GB" and "EN"
        // share English, and "ES" and "SP" share the es-ES locale.
        switch (UserLang) {


            case "EN":
                daydate = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
                weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                dpdlocale = Locale.ENGLISH;
                FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";

                break;

            case "GB":

                daydate = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
                weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                dpdlocale = Locale.ENGLISH;
                FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";

                break;

            case "ES":

                Locale localeEs = new Locale("es", "ES");
                daydate = new SimpleDateFormat("EEEE dd MMMM", localeEs);
                weekday = new SimpleDateFormat("EEEE", localeEs);
                dpdlocale = localeEs;
                FontSizeTitle = "Selecciona el tamaño del texto.\nTamaño actual: ";

                break;

            case "CA":

                Locale localeCA = new Locale("ca", "");
                daydate = new SimpleDateFormat("EEEE dd MMMM", localeCA);
                weekday = new SimpleDateFormat("EEEE", localeCA);
                dpdlocale = localeCA;
                FontSizeTitle = "Seleccioneu Mida de tipus de lletra.\nFontSize actual: ";

                break;

            case "SP":

                Locale localeSP = new Locale("es", "ES");
                daydate = new SimpleDateFormat("EEEE dd MMMM", localeSP);
                weekday = new SimpleDateFormat("EEEE", localeSP);
                dpdlocale = localeSP;
                FontSizeTitle = "Selecciona el tamaño del texto.\nTamaño actual: ";

                break;

            case "PT":

                Locale localePT = new Locale("pt", "PT");
                daydate = new SimpleDateFormat("EEEE dd MMMM", localePT);
                weekday = new SimpleDateFormat("EEEE", localePT);
                dpdlocale = localePT;
                FontSizeTitle = "Selecciona o tamanho de letra.\nTamanho de letra: ";

                break;

            case "FR":

                daydate = new SimpleDateFormat("EEEE dd MMMM", Locale.FRENCH);
                weekday = new SimpleDateFormat("EEEE", Locale.FRENCH);
                dpdlocale = Locale.FRENCH;
                FontSizeTitle = "Sélection de taille de police.\nTaille de police actuelle: ";

                break;

            case "DE":

                daydate = new SimpleDateFormat("EEEE dd MMMM", Locale.GERMAN);
                weekday = new SimpleDateFormat("EEEE", Locale.GERMAN);
                dpdlocale = Locale.GERMAN;

                FontSizeTitle = "Wähle die Schriftgröße.\nAktuelle Fontgröße: ";

                break;

            case "IT":

                daydate = new SimpleDateFormat("EEEE dd MMMM", Locale.ITALIAN);
                weekday = new SimpleDateFormat("EEEE", Locale.ITALIAN);
                dpdlocale = Locale.ITALIAN;

                FontSizeTitle = "Seleziona dimensione del testo.\nDimensione attuale: ";

                break;

            case "PL":

                Locale localePL = new Locale("pl", "PL");
                daydate = new SimpleDateFormat("EEEE dd MMMM", localePL);
                weekday = new SimpleDateFormat("EEEE", localePL);
                dpdlocale = localePL;

                FontSizeTitle = "Wybierz rozmiar czcionki.\nWybrany rozmiar czcionki. ";

                break;

            case "NL":

                Locale localeNL = new Locale("nl", "NL");
                daydate = new SimpleDateFormat("EEEE dd MMMM", localeNL);
                weekday = new SimpleDateFormat("EEEE", localeNL);
                dpdlocale = localeNL;

                FontSizeTitle = "Selecteer lettergrootte.\nHuidige FontSize: ";

                break;

            case "HU":

                Locale localeHU = new Locale("hu", "HU");
                daydate = new SimpleDateFormat("EEEE dd MMMM", localeHU);
                weekday = new SimpleDateFormat("EEEE", localeHU);
                dpdlocale = localeHU;

                FontSizeTitle = "Betűméret.\nJelenlegi betűméret: ";

                break;

            default:


                // Only the date format and title are set here, and the English weekday formatter
                // created above stays in place.
                daydate = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
                FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";

                break;


        }// end of switch statement


        String dateString;


        System.out.println("This is the chosen date " + day);


        // displays the date formatted in the respective language
        dateString = daydate.format(day);


        // The pattern gives the full weekday name, a two-digit day and the full month name, all
        // uppercased for display.
        dateView.setText(dateString.toUpperCase());


        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Moves to ThemeActivity and finishes this screen, so back from there does not
                // come here.
                Intent search = new Intent(AboutUsActivity.this, ThemeActivity.class);
                startActivity(search);
                finish();
            }






        });


        // opens the font size context menu

        font_size.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Registering on every click is needed because openContextMenu only works on a
                // view registered for a context menu.
                registerForContextMenu(font_size);

                openContextMenu(font_size);


            }

        });


    }



    /** 
     * @return The SharedPreferences object for this application 
     */ 
    private SharedPreferences getPreferenceObject() { 
            // Mode 0 is Context.MODE_PRIVATE, so the preference file is readable only by this app.
            return getApplicationContext().getSharedPreferences(PREF_FILE, 0); 
    } 
    /** 
     * @return The Editor object of SharedPreferences for this application 
     */ 
    private SharedPreferences.Editor getPreferenceEditObject() { 
            // A new editor is made on every call, so each change must be committed on the editor
            // that this method returns.
            SharedPreferences pref = getApplicationContext().getSharedPreferences(PREF_FILE, 0); 
            return pref.edit(); 
    } 
    
    public static final String PREF_FILE = "MyPref"; 
    /**
     * Preference key for the purchase flag read in onCreate to choose the Free or Premium label.
     */
    public static final String PURCHASE_KEY = "escriva1928"; 
    
    /** 
     * Retrive boolean value from SharedPreferences for this application.  
     * It can be used to check purchased or not purchased  
     *  
     * @return purchased or not purchased  
     */ 
    private boolean getPurchaseValueFromPref() { 
            // Returns false when the key was never written.
            return getPreferenceObject().getBoolean(PURCHASE_KEY, false); 
    } 
    
    /** 
     * Save boolean value to SharedPreferences for this application.  
     * It can be used to check purchased or not purchased  
     */ 
    private void savePurchaseValueToPref(boolean value) { 
            // commit writes to disk before returning, so a read right after it sees the new value.
            getPreferenceEditObject().putBoolean(PURCHASE_KEY, value).commit(); 
    } 

@Override
public void onCreateContextMenu(ContextMenu menu, View v,

		ContextMenu.ContextMenuInfo menuInfo) {

	// The menu is filled only for the font size button; any other registered view gets the default
	// menu.
	super.onCreateContextMenu(menu, v, menuInfo);

	// This if uses the font_size menu

	if (v.getId() == R.id.font_size) {

		MenuInflater inflater = getMenuInflater();


        // Extra-large screens get the fontmenu_large layout and all other sizes get the standard
        // fontmenu.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {


            inflater.inflate(R.menu.fontmenu_large, menu);

        }

        else{

            inflater.inflate(R.menu.fontmenu, menu);

        }

		// The header re-reads the stored size from the database, so it shows the saved value, not
		// the one parsed in onCreate.
		menu.setHeaderTitle(FontSizeTitle + helper.getColumnFromTable("UserTable", "ID", "1", "FontSize"));

	}

}

/**
 * Reloads the stored size, compares it with the chosen entry, and on a change saves it and
 * restarts the screen; choosing the current size, or Cancel, changes nothing.
 */
@Override
public boolean onContextItemSelected(MenuItem item) {

	// function that selects font size

	UserFont = helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");


		// Each menu ID from D14 to D34 maps to the size in its name; picking D20 while the stored
		// size is "18" saves "20" and reloads.
		if(item.getItemId() == R.id.D34) {

			if(!"34".equals(UserFont)){

				// The new size must be saved before the restart, because the recreated activity
				// reads it back from UserTable in onCreate.
				helper.PutUserFontSize("UserTable","34");

				// finish and then startActivity with the same intent rebuilds the screen, so every
				// text view gets the new size.
				finish();
				startActivity(getIntent());


			}

		}


        if(item.getItemId() == R.id.D32) {

            if(!"32".equals(UserFont)){

                helper.PutUserFontSize("UserTable","32");

                finish();
                startActivity(getIntent());


            }

        }


    if(item.getItemId() == R.id.D30) {

        if(!"30".equals(UserFont)){

            helper.PutUserFontSize("UserTable","30");

            finish();
            startActivity(getIntent());


        }

    }



    if(item.getItemId() == R.id.D28) {

        if(!"28".equals(UserFont)){

            helper.PutUserFontSize("UserTable","28");

            finish();
            startActivity(getIntent());


        }

    }



	if(item.getItemId() == R.id.D26) {

		if(!"26".equals(UserFont)){

			helper.PutUserFontSize("UserTable","26");

            finish();
            startActivity(getIntent());


		}

	}



	if(item.getItemId() == R.id.D24) {

		if(!"24".equals(UserFont)){

			helper.PutUserFontSize("UserTable","24");

            finish();
            startActivity(getIntent());


		}

	}



	if(item.getItemId() == R.id.D22) {

		if(!"22".equals(UserFont)){

			helper.PutUserFontSize("UserTable","22");

            finish();
            startActivity(getIntent());


		}

	}



	// Cancel only closes the menu, since nothing is written and no restart happens.
	if(item.getItemId() == R.id.Cancel) {


	}



	if(item.getItemId() == R.id.D20) {

		if(!"20".equals(UserFont)){

			helper.PutUserFontSize("UserTable","20");

            finish();
            startActivity(getIntent());


		}

	}



	if(item.getItemId() == R.id.D18) {

		if(!"18".equals(UserFont)){

			helper.PutUserFontSize("UserTable","18");

            finish();
            startActivity(getIntent());


		}

	}



	if(item.getItemId() == R.id.D16) {

		if(!"16".equals(UserFont)){

			helper.PutUserFontSize("UserTable","16");

            finish();
            startActivity(getIntent());


		}

	}



	if(item.getItemId() == R.id.D14) {

		if(!"14".equals(UserFont)){

			helper.PutUserFontSize("UserTable","14");

            finish();
            startActivity(getIntent());


		}

	}


	// Every path ends here, so the item is also handed on to the default handling.
	return super.onContextItemSelected(item);

}


    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and MainActivity is then started so
        // back always leads there.
        super.onBackPressed();
        Intent i = new Intent(AboutUsActivity.this, MainActivity.class);

        startActivity(i);
        finish();

        // Must follow startActivity and finish so the custom slide animation replaces the default
        // transition.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

} // AboutUsActivity Class
