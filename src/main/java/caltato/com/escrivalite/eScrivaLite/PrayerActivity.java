/*
 * Shows a prayer text from the local SQLite database in the user's stored language and font size.
 * The text sits under a header image scaled to the screen width and a date line formatted for that
 * language. onCreate reads language and font size from row ID 1 of UserTable, sets the default
 * locale, picks sizes by screen class, then wires a search button to ThemeActivity and a font
 * button to a context menu. The menu's title uses FontSizeTitle, which onCreate sets first.
 * onContextItemSelected stores the chosen size and restarts the activity so onCreate applies it.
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

public class PrayerActivity extends AppCompatActivity {

    private ImageView backgroundImage;
    ImageView header;
    Locale dpdlocale;
    /**
     * FirebaseTopic1 gets a topic name from the first language switch in onCreate; EN and unknown
     * codes both give "English", while GB and SP get their own names even though they share the en
     * and es locales.
     */
    String FirebaseTopic1, FirebaseTopic2;
    String CurrentVersion, TypeVersion;
    /**
     * FontSizeTitle is filled by the second language switch in onCreate and later read by
     * onCreateContextMenu, so the menu must not open before onCreate has run.
     */
    String UserLang, Day, UserFont, prayer, FontSizeTitle;
    private int lastTopValue = 0;
    /**
     * fontSize comes from the screen size class, while userFontSize is the stored database value
     * and is the one applied to the prayer text.
     */
    int fontSize, userFontSize;
    /**
     * Name of the shared preferences file opened in mode 0 (private) by both preference helpers
     * below.
     */
    public static final String PREF_FILE = "MyPref";
    ImageButton searchBtn;
    ImageButton font_size;
    TextView dateView;
    eScrivaLiteSQLiteHelper helper;
    /**
     * Button height and width chosen per screen class in onCreate: 55 on XLARGE, 35 on LARGE, 25
     * otherwise.
     */
    int btnHeight;
    int btnWidth;

    private GlobalClass globalVariable;
    TextView PrayerCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalVariable = (GlobalClass) getApplicationContext();

        // Every read of the user's settings and the font size write in onContextItemSelected go
        // through this helper.
        helper = new eScrivaLiteSQLiteHelper(getBaseContext());
        // Row ID "1" of UserTable holds the user's settings; both language and font size are read
        // from it.
        UserLang = helper.getColumnFromTable("UserTable", "ID", "1", "Language"); //to find the user's chosen language
        UserFont = helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");
        // The stored FontSize must be a decimal integer string such as "20"; anything else makes
        // parseInt throw and onCreate fails.
        userFontSize = Integer.parseInt(UserFont);
        // The prayer text is looked up under the "PRAYERCARD" key for the chosen language code.
        prayer = helper.SimpleSelect("PRAYERCARD", UserLang);
        // set the app locale and the topic name for the user's language
        switch (UserLang) {
            case "EN":
                Locale locale = new Locale("en");
                Locale.setDefault(locale);
                Configuration configuration = new Configuration();
                configuration.locale = locale;
                // Updating the base context's resources here, before setContentView below, makes
                // the layout and string lookups use the chosen language.
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locale);
                FirebaseTopic1 = "English";
                break;
            case "GB":
                locale = new Locale("en");
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locale);
                FirebaseTopic1 = "EnglishGB";
                break;
            case "CA":
                locale = new Locale("ca");
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locale);
                FirebaseTopic1 = "Catalan";
                break;
            case "FR":
                locale = new Locale("fr");
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locale);
                FirebaseTopic1 = "French";
                break;
            case "DE":
                locale = new Locale("de");
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locale);
                FirebaseTopic1 = "German";
                break;
            case "IT":
                locale = new Locale("it");
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locale);
                FirebaseTopic1 = "Italian";
                break;
            case "PL":
                locale = new Locale("pl");
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locale);
                FirebaseTopic1 = "Polish";
                break;
            case "NL":
                locale = new Locale("nl");
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locale);
                FirebaseTopic1 = "Dutch";
                break;
            case "HU":
                locale = new Locale("hu");
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locale);
                FirebaseTopic1 = "Hungarian";
                break;
            case "ES":
                locale = new Locale("es");
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locale);
                FirebaseTopic1 = "Spanish";
                break;
            // SP maps to the same es locale as ES; only the topic name differs.
            case "SP":
                locale = new Locale("es");
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locale);
                FirebaseTopic1 = "SpanishSP";
                break;
            case "PT":
                locale = new Locale("pt");
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locale);
                FirebaseTopic1 = "Portuguese";
                break;
            // Any code not listed falls back to English.
            default:
                locale = new Locale("en");
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locale);
                FirebaseTopic1 = "English";
                break;
        }
        // The masked screenLayout bits give the size class; every branch inflates the same layout,
        // so the findViewById calls below work in all cases. For example, a LARGE screen gives
        // fontSize 25 and 35x35 buttons, and an undefined size reaches the final branch with
        // fontSize 40.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // on a large screen device ...
            fontSize = 30;
            setContentView(R.layout.prayer);
            System.out.println("Size of scrreen XLARGE");
            btnHeight = 55;
            btnWidth = 55;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            //for 7" tablet devices
            fontSize = 25;
            setContentView(R.layout.prayer);
            System.out.println("Size of scrreen LARGE");
            btnHeight = 35;
            btnWidth = 35;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            fontSize = 15;
            setContentView(R.layout.prayer);
            System.out.println("Size of scrreen SMALL");
            btnHeight = 25;
            btnWidth = 25;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            fontSize = 20;
            setContentView(R.layout.prayer);
            System.out.println("Size of scrreen UNKNWON");
            btnHeight = 25;
            btnWidth = 25;
        } else {
            fontSize = 40;
            setContentView(R.layout.prayer);
            System.out.println("Size of scrreen UNKNWON");
            btnHeight = 25;
            btnWidth = 25;
        }

        // Full display size in pixels; the width drives the header size below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        header = (ImageView) findViewById(R.id.gospelImage);

        // Keeps the header at a 715:260 width-to-height ratio, multiplying before dividing so
        // integer division loses less. For example, width 1080 gives 280800 / 715 = 392 pixels
        // high.
        int heightImage = ((width * 260) / 715);

        // The existing LayoutParams object is edited in place; the change only shows after the
        // layout pass requested next.
        header.getLayoutParams().height = heightImage;
        header.getLayoutParams().width = width;
        // Issue the layout request
        header.requestLayout();

        // TextView Setup
        dateView = (TextView) findViewById(R.id.date);

        // Same application context as at the start of onCreate, cast to GlobalClass to read the
        // app-wide version string.
        globalVariable = (GlobalClass) getApplicationContext();
        CurrentVersion = globalVariable.getCurrentVersion();

        font_size = (ImageButton) findViewById(R.id.font_size);
        searchBtn = (ImageButton) findViewById(R.id.search);

        PrayerCard = (TextView) findViewById(R.id.PrayerCarrd);

        //Get the current date
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // The date shown comes from this separate Calendar instance; cal is used only for the log
        // line above.
        Date date = Calendar.getInstance().getTime();
        System.out.println("Current time => " + cal);

        // English formatters are the starting values; the language switch below replaces them. The
        // "yyyyMMdd" pattern uses the default locale set by the first switch.
        SimpleDateFormat spf = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
        SimpleDateFormat dpd = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        SimpleDateFormat sql = new SimpleDateFormat("yyyyMMdd");

        // The prayer uses the stored userFontSize, not the screen-based fontSize. The int is taken
        // as scaled pixels, so a stored "20" shows 20sp text.
        PrayerCard.setText(prayer);
        PrayerCard.setTextSize(userFontSize);


        //READ Language code from database
        switch (UserLang) {
            // Each case sets the date formatters, dpdlocale and the font menu title to match the
            // language code.
            case "EN":
                spf = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
                dpd = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                dpdlocale = Locale.ENGLISH;
                FontSizeTitle = "Select Font Size.\n" +
                        "Current FontSize: ";
                break;
            case "GB":
                spf = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
                dpd = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                dpdlocale = Locale.ENGLISH;
                FontSizeTitle = "Select Font Size.\n" +
                        "Current FontSize: ";
                break;
            case "HU":
                Locale locale = new Locale("hu", "HU");
                spf = new SimpleDateFormat("EEEE dd MMMM", locale);
                dpd = new SimpleDateFormat("EEEE", locale);
                dpdlocale = locale;
                FontSizeTitle = "Betűméret.\n" +
                        "Jelenlegi betűméret: ";
                break;
            case "NL":
                locale = new Locale("nl", "NL");
                spf = new SimpleDateFormat("EEEE dd MMMM", locale);
                dpd = new SimpleDateFormat("EEEE", locale);
                dpdlocale = locale;
                FontSizeTitle = "Selecteer lettergrootte.\n" +
                        "Huidige FontSize: ";
                break;
            case "PL":
                locale = new Locale("pl", "PL");
                spf = new SimpleDateFormat("EEEE dd MMMM", locale);
                dpd = new SimpleDateFormat("EEEE", locale);
                dpdlocale = locale;
                FontSizeTitle = "Wybierz rozmiar czcionki.\n" +
                        "Wybrany rozmiar czcionki. ";
                break;
            case "DE":
                spf = new SimpleDateFormat("EEEE dd MMMM", Locale.GERMAN);
                dpd = new SimpleDateFormat("EEEE", Locale.GERMAN);
                dpdlocale = Locale.GERMAN;
                FontSizeTitle = "Wähle die Schriftgröße.\n" +
                        "Aktuelle Fontgröße: ";
                break;
            case "FR":
                spf = new SimpleDateFormat("EEEE dd MMMM", Locale.FRENCH);
                dpd = new SimpleDateFormat("EEEE", Locale.FRENCH);
                dpdlocale = Locale.FRENCH;
                FontSizeTitle = "Sélection de taille de police.\n" +
                        "Taille de police actuelle: ";
                break;
            case "IT":
                spf = new SimpleDateFormat("EEEE dd MMMM", Locale.ITALIAN);
                dpd = new SimpleDateFormat("EEEE", Locale.ITALIAN);
                dpdlocale = Locale.ITALIAN;
                FontSizeTitle = "Seleziona dimensione del testo.\n" +
                        "Dimensione attuale: ";
                break;
            case "ES":
                locale = new Locale("es", "ES");
                spf = new SimpleDateFormat("EEEE dd MMMM", locale);
                dpd = new SimpleDateFormat("EEEE", locale);
                dpdlocale = locale;
                FontSizeTitle = "Selecciona el tamaño del texto.\n" +
                        "Tamaño actual: ";
                break;
            case "SP":
                locale = new Locale("es", "ES");
                spf = new SimpleDateFormat("EEEE dd MMMM", locale);
                dpd = new SimpleDateFormat("EEEE", locale);
                dpdlocale = locale;
                FontSizeTitle = "Selecciona el tamaño del texto.\n" +
                        "Tamaño actual: ";
                break;
            case "CA":
                // Catalan is built as a language-only locale with an empty country.
                locale = new Locale("ca", "");
                spf = new SimpleDateFormat("EEEE dd MMMM", locale);
                dpd = new SimpleDateFormat("EEEE", locale);
                dpdlocale = locale;
                FontSizeTitle = "Seleccioneu Mida de tipus de lletra.\n" +
                        "FontSize actual: ";
                break;
            case "PT":
                locale = new Locale("pt", "PT");
                spf = new SimpleDateFormat("EEEE dd MMMM", locale);
                dpd = new SimpleDateFormat("EEEE", locale);
                dpdlocale = locale;
                FontSizeTitle = "Selecciona o tamanho de letra.\n" +
                        "Tamanho de letra: ";
                break;
            // For unknown codes only spf and the title are replaced; dpd keeps the English
            // formatter from above and dpdlocale stays null.
            default:
                spf = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
                FontSizeTitle = "Select Font Size.\n" +
                        "Current FontSize: ";
                break;
        }
        System.out.println("This is the chosen date " + date);
        // The pattern gives the full weekday name, a two-digit day of month and the full month
        // name in the chosen locale. The result is uppercased using the default locale set
        // earlier.
        String dateString = spf.format(date);
        dateView.setText(dateString.toUpperCase());

        //SEARCH BUTTON
        searchBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v) {
                // Opens ThemeActivity and finishes this one, so back from there does not return
                // here.
                Intent intent = new Intent(PrayerActivity.this, ThemeActivity.class);
                startActivity(intent);
                finish();
                //Change Activity===========================
            }
        });
        //FONT SIZE BUTTON
        font_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //create a ContextMenu
                registerForContextMenu(font_size);
                // Registering on each click is repeated harmlessly; openContextMenu then triggers
                // onCreateContextMenu for this button.
                openContextMenu(font_size);
            }
        });
    }


    /**
     * Both preference helpers open the same PREF_FILE; edits from the editor take effect only once
     * the caller applies or commits them.
     */
    private SharedPreferences getPreferenceObject() {
        return this.getApplicationContext().getSharedPreferences(PREF_FILE, 0);
    }

    private SharedPreferences.Editor getPreferenceEditObject() {
        SharedPreferences pref = this.getApplicationContext().getSharedPreferences(PREF_FILE, 0);
        SharedPreferences.Editor editor = pref.edit();
        return editor;
    }

    /**
     * Builds a menu only for the font button; XLARGE screens get the fontmenu_large resource and
     * all others the plain fontmenu.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v.getId() == R.id.font_size) {
            MenuInflater inflater = getMenuInflater();
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                inflater.inflate(R.menu.fontmenu_large, menu);
            } else {
                inflater.inflate(R.menu.fontmenu, menu);
            }
            // The title appends the size freshly read from the database, e.g. "Select Font
            // Size.\nCurrent FontSize: 20" for English.
            menu.setHeaderTitle(FontSizeTitle + helper.getColumnFromTable("UserTable", "ID", "1", "FontSize"));

        }
    }

    /**
     * Re-reads the stored size, then checks each size item. The item ids differ, so at most one
     * branch matches. A branch writes only when the chosen size differs from the stored one, then
     * restarts the activity so onCreate applies it. For example, stored "20" and D24 chosen stores
     * "24", and the new instance shows 24sp text. Choosing the current size or Cancel changes
     * nothing.
     */
    public boolean onContextItemSelected(MenuItem item) {
        UserFont = helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");
        if (item.getItemId() == R.id.D34) {
            if (!"34".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "34");
                // finish and startActivity with the same intent replace this instance with a new
                // one that rereads the font size.
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId() == R.id.D32) {
            if (!"32".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "32");
                finish();
                startActivity(getIntent());
            }

        }
        if (item.getItemId() == R.id.D30) {
            if (!"30".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "30");
                finish();
                startActivity(getIntent());
            }

        }
        if (item.getItemId() == R.id.D28) {
            if (!"28".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "28");
                finish();
                startActivity(getIntent());
            }

        }
        if (item.getItemId() == R.id.D26) {
            if (!"26".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "26");
                finish();
                startActivity(getIntent());
            }

        }
        if (item.getItemId() == R.id.D24) {
            if (!"24".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "24");
                finish();
                startActivity(getIntent());
            }

        }
        if (item.getItemId() == R.id.D22) {
            if (!"22".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "22");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId() == R.id.Cancel) {
            //nothing happens
        }
        if (item.getItemId() == R.id.D20) {
            if (!"20".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "20");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId() == R.id.D18) {
            if (!"18".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "18");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId() == R.id.D16) {
            if (!"16".equals(UserFont)) {

                helper.PutUserFontSize("UserTable", "16");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId() == R.id.D14) {
            if (!"14".equals(UserFont)) {

                helper.PutUserFontSize("UserTable", "14");
                finish();
                startActivity(getIntent());
            }
        }
        // The superclass result is returned for every item, whether or not a branch above handled
        // it.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first. MainActivity is then started explicitly, and the
        // custom animations replace the default transition.
        super.onBackPressed();
        Intent intent = new Intent(PrayerActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

}
