/*
 * Displays one day of a chosen novena: its titles, reflection and one or two prayers read from the
 * local database, shown in the user's stored language and font size. onCreate takes the novena and
 * day from the launching intent, writes them back to the shared GlobalClass object, applies a
 * locale, inflates and fills the layout, and sets a tick image from whether a matching row exists
 * in the novenas table. onClick toggles that row and the tick. The font-size button opens a
 * context menu whose choice is saved to UserTable, and the activity then restarts with its
 * original intent so onCreate applies the new size. Back navigation stores the novena in
 * GlobalClass and opens ThemeByPointActivity.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;


/**
 * Keeps its state in package-visible fields that onCreate fills once and that the click, menu and
 * back handlers read again later.
 */
public class NovenaPrayerActivity extends AppCompatActivity {

    ImageButton doneBtn , font_size, searchBtn;
    /**
     * Count returned for this novena day's row in the novenas table; above zero means the day is
     * marked done. onCreate sets it, and onClick re-reads it after each add or delete so the next
     * tap goes the opposite way.
     */
    int favsnum;
    /**
     * NovenaSelected is used both as a key in NOVENA_TITLES and as the name of the table holding
     * the per-day rows, in which NovenaDaySelected is the Day value.
     */
    String NovenaSelected, NovenaDaySelected;
    String Novena, Day, Prayer, Prayer2, Reflection;
    eScrivaLiteSQLiteHelper helper;
    /**
     * FontSizeTitle is set by the second language switch in onCreate and becomes the prefix of the
     * font menu header.
     */
    String NovenaID, FontSizeTitle, PrayerForTitle , PrayerForTitle2, DayTitle, NovenaDayTitle , ReflectionTitle;
    TextView TitleText1, Text1 , TitleText2, Text2, NovenaTitle, Novenaday, Novenadaytitle, Reflectiontitle, reflectiondetail;


    ImageView header;
    /**
     * fontSize, btnWidth and btnHeight are assigned per screen size class in onCreate.
     */
    int fontSize;
    int btnWidth;
    int btnHeight;
    TextView dateView;
    /**
     * Locale picked for dates in the second language switch; it stays null when the language code
     * matches no case.
     */
    Locale dpdlocale;

    /**
     * Name of the SharedPreferences file opened by the two preference accessors.
     */
    public static final String PREF_FILE = "MyPref";
    Context context;
    private ImageView backgroundImage;
    TextView donate;
    /**
     * Base size for every text view; titles add 2 to 4 to it. A stored value of 20 gives 24 for
     * the novena and prayer titles, 23 for the day line, 22 for the day and reflection titles, and
     * 20 for body text.
     */
    int userFontSize;
    private int lastTopValue = 0;
    /**
     * Application object cast to GlobalClass; it carries the selected novena, day and ID between
     * activities.
     */
    private GlobalClass globalVariable;
    String CurrentVersion;
    String FirebaseTopic1;
    String FirebaseTopic2;
    String UserLang;
    String UserFont;
    String TypeVersion;


    /**
     * The language switch runs before setContentView, so resources resolved while the layout is
     * inflated already use the chosen locale. All database reads for the page also happen before
     * any view is touched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalVariable = ((GlobalClass) getApplicationContext());

        //Starting Novena Activity...
        helper = new eScrivaLiteSQLiteHelper(getBaseContext());
        // Both user settings come from the row with ID "1" of UserTable. A code matching no case
        // in the language switches falls back to English.
        UserLang = helper.getColumnFromTable("UserTable","ID", "1", "Language");
        UserFont = helper.getColumnFromTable("UserTable","ID", "1", "FontSize");
        // Integer.parseInt throws NumberFormatException unless the stored FontSize holds only a
        // whole number such as "20".
        userFontSize = Integer.parseInt(UserFont);
        NovenaSelected = globalVariable.getNovenaSelected(); // Starting point...
        //Added from GlobalClass
        NovenaDaySelected = globalVariable.getNovenaDaySelected(); //Starting point...
        // The intent does not override NovenaID, so it comes only from GlobalClass. Joined with
        // the day, it forms the ID key of the done row: for example, ID "7" and day "3" give "73".
        NovenaID =  globalVariable.getNovenaIDSelected();
        // Intent extras override the values just read from GlobalClass, and they are written back
        // just below so the global state matches this screen. The launching intent must carry
        // NovenaSelected: if it is absent, getStringExtra returns null and the contains() call
        // below throws.
        NovenaSelected = getIntent().getStringExtra("NovenaSelected");
        NovenaDaySelected = getIntent().getStringExtra("NovenaDaySelected");
        // Novena is only the heading text. If the extra is missing, the title view shows empty
        // text, because TextView treats null as "".
        Novena = getIntent().getStringExtra("Novena");
        globalVariable.setNovenaDaySelected(NovenaDaySelected);
        globalVariable.setNovenaSelected(NovenaSelected);
        System.out.println("Novena Selected " + NovenaSelected + " and day: " + NovenaDaySelected );

        //Logging Analytic for Novena
        BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM).
                setCustomerEventAlias(NovenaSelected).
                setDescription("Novena");
        // Records a Branch VIEW_ITEM event whose alias is the novena name, so each novena opened
        // is counted separately.
        event.logEvent(this);

        //Obtaining Contents from Database
        DayTitle = helper.getColumnFromTable("NOVENA_TITLES", "Novena", NovenaSelected, "Day");
        // The day's own title is read from the novena's table, while the generic Day label above
        // comes from NOVENA_TITLES.
        NovenaDayTitle = helper.getColumnFromTable(NovenaSelected, "Day", NovenaDaySelected, "Title");
        ReflectionTitle = helper.getColumnFromTable("NOVENA_TITLES", "Novena", NovenaSelected, "Reflection");
        PrayerForTitle = helper.getColumnFromTable("NOVENA_TITLES", "Novena", NovenaSelected, "Text1");
        // Novenas whose name contains "FORGIVE" have a single prayer, so their Text2 columns are
        // never read and Prayer2 stays null. The same test below hides the second block, and the
        // two checks must stay in step.
        if (!NovenaSelected.contains("FORGIVE")) {
            PrayerForTitle2 = helper.getColumnFromTable("NOVENA_TITLES", "Novena", NovenaSelected, "Text2");
            Prayer2 = helper.getColumnFromTable(NovenaSelected, "Day", NovenaDaySelected, "Text2");
        }

        // Reflection and the first prayer are read for every novena; only Text2 depends on the
        // FORGIVE test.
        Reflection = helper.getColumnFromTable(NovenaSelected, "Day", NovenaDaySelected, "Reflection");
        Prayer = helper.getColumnFromTable(NovenaSelected, "Day", NovenaDaySelected, "Text1");
        // Apply the language the user has chosen
        switch (UserLang) {
            // Each case sets the default Locale, pushes a Configuration holding that locale into
            // the base context's resources, and records a topic name. GB and EN both load English
            // and ES and SP both load Spanish; each pair differs only in its topic string.
            case "GB":
                Locale locGB = new Locale("en");
                Locale.setDefault(locGB);
                Configuration configGB = new Configuration();
                configGB.locale = locGB;
                getBaseContext().getResources().updateConfiguration(configGB, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locGB);
                FirebaseTopic1 = "EnglishGB";
                break;
            case "EN":
                Locale locEN = new Locale("en");
                Locale.setDefault(locEN);
                Configuration configEN = new Configuration();
                configEN.locale = locEN;
                getBaseContext().getResources().updateConfiguration(configEN, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locEN);
                FirebaseTopic1 = "English";
                break;
            case "DE":
                Locale locDE = new Locale("de");
                Locale.setDefault(locDE);
                Configuration configDE = new Configuration();
                configDE.locale = locDE;
                getBaseContext().getResources().updateConfiguration(configDE, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locDE);
                FirebaseTopic1 = "German";
                break;
            case "ES":
                Locale locES = new Locale("es");
                Locale.setDefault(locES);
                Configuration configES = new Configuration();
                configES.locale = locES;
                getBaseContext().getResources().updateConfiguration(configES, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locES);
                FirebaseTopic1 = "Spanish";
                break;
            case "SP":
                Locale locSP = new Locale("es");
                Locale.setDefault(locSP);
                Configuration configSP = new Configuration();
                configSP.locale = locSP;
                getBaseContext().getResources().updateConfiguration(configSP, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locSP);
                FirebaseTopic1 = "SpanishSP";
                break;
            case "IT":
                Locale locIT = new Locale("it");
                Locale.setDefault(locIT);
                Configuration configIT = new Configuration();
                configIT.locale = locIT;
                getBaseContext().getResources().updateConfiguration(configIT, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locIT);
                FirebaseTopic1 = "Italian";
                break;
            case "HU":
                Locale locHU = new Locale("hu");
                Locale.setDefault(locHU);
                Configuration configHU = new Configuration();
                configHU.locale = locHU;
                getBaseContext().getResources().updateConfiguration(configHU, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locHU);
                FirebaseTopic1 = "Hungarian";
                break;
            case "CA":
                Locale locCA = new Locale("ca");
                Locale.setDefault(locCA);
                Configuration configCA = new Configuration();
                configCA.locale = locCA;
                getBaseContext().getResources().updateConfiguration(configCA, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locCA);
                FirebaseTopic1 = "Catalan";
                break;
            case "FR":
                Locale locFR = new Locale("fr");
                Locale.setDefault(locFR);
                Configuration configFR = new Configuration();
                configFR.locale = locFR;
                getBaseContext().getResources().updateConfiguration(configFR, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locFR);
                FirebaseTopic1 = "French";
                break;
            case "PT":
                Locale locPT = new Locale("pt");
                Locale.setDefault(locPT);
                Configuration configPT = new Configuration();
                configPT.locale = locPT;
                getBaseContext().getResources().updateConfiguration(configPT, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locPT);
                FirebaseTopic1 = "Portuguese";
                break;
            case "PL":
                Locale locPL = new Locale("pl");
                Locale.setDefault(locPL);
                Configuration configPL = new Configuration();
                configPL.locale = locPL;
                getBaseContext().getResources().updateConfiguration(configPL, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locPL);
                FirebaseTopic1 = "Polish";
                break;
            case "NL":
                Locale locNL = new Locale("nl");
                Locale.setDefault(locNL);
                Configuration configNL = new Configuration();
                configNL.locale = locNL;
                getBaseContext().getResources().updateConfiguration(configNL, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locNL);
                FirebaseTopic1 = "Dutch";
                break;
            // Any other code, including an empty one, gets English resources and the English
            // topic.
            default:
                Locale locDef = new Locale("en");
                Locale.setDefault(locDef);
                Configuration configDef = new Configuration();
                configDef.locale = locDef;
                getBaseContext().getResources().updateConfiguration(configDef, getBaseContext().getResources().getDisplayMetrics());
                Locale.setDefault(locDef);
                FirebaseTopic1 = "English";
                break;
        }

        // Only the screen size class is checked here; every branch inflates the same layout. The
        // texts below take the user's stored size, not this fontSize.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            fontSize = 30;
            setContentView(R.layout.novena);
            System.out.println("Size of scrreen XLARGE");
            btnHeight = 55;
            btnWidth = 55;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            fontSize = 25;
            setContentView(R.layout.novena);
            System.out.println("Size of scrreen LARGE");
            btnHeight = 35;
            btnWidth = 35;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            fontSize = 15;
            setContentView(R.layout.novena);
            System.out.println("Size of scrreen SMALL");
            btnHeight = 25;
            btnWidth = 25;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            fontSize = 20;
            setContentView(R.layout.novena);
            System.out.println("Size of scrreen UNKNWON");
            btnHeight = 25;
            btnWidth = 25;
        } else {
            // Reached when the size bits match none of the four classes, for example
            // SCREENLAYOUT_SIZE_UNDEFINED.
            fontSize = 40;
            setContentView(R.layout.novena);
            System.out.println("Size of scrreen UNKNWON");
            btnHeight = 25;
            btnWidth = 25;
        }

        // Get HEIGHT & WIDTH of the SCREEN
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills metrics with the default display's size in pixels; the header sizing below uses
        // only the width.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        // Header keeps a 715:260 aspect ratio
        int heightImage = width * 260 / 715;

        header = (ImageView) findViewById(R.id.gospelImage);

        // On a display 1080 pixels wide, heightImage is 1080 * 260 / 715 = 392 after integer
        // division. Multiplying before dividing matters, since 260 / 715 alone is 0 in int
        // arithmetic. requestLayout makes the new size take effect.
        header.getLayoutParams().height = heightImage;
        header.getLayoutParams().width = width;
        header.requestLayout();

        //Date
        dateView = (TextView) findViewById(R.id.date);

        // Fetches the same application object as at the top of onCreate and reads the app version
        // from it.
        globalVariable = ((GlobalClass) getApplicationContext());
        CurrentVersion = globalVariable.getCurrentVersion();

        font_size = (ImageButton)findViewById(R.id.font_size);
        searchBtn = (ImageButton)findViewById(R.id.search);

            /**** Choosing the time for the day****/
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // date is the moment shown in the header; cal holds the same instant and is only printed.
        final Date date = Calendar.getInstance().getTime();

        System.out.println("Current time => " + cal);

        // These English formatters are defaults; the later language switch replaces sdf, which
        // alone formats the displayed date.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
        SimpleDateFormat sdfday = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        SimpleDateFormat sdfmyformat = new SimpleDateFormat("yyyyMMdd");

        NovenaTitle = (TextView) findViewById(R.id.NovenaTitle);
        Novenaday = (TextView) findViewById(R.id.Novenaday);
        Novenadaytitle = (TextView) findViewById(R.id.Novenadaytitle);
        Reflectiontitle = (TextView) findViewById(R.id.Reflectiontitle);
        reflectiondetail = (TextView) findViewById(R.id.reflectiondetail);
        TitleText1 = (TextView) findViewById(R.id.TitleText1);
        Text1 = (TextView) findViewById(R.id.Text1);
        TitleText2 = (TextView) findViewById(R.id.TitleText2);
        Text2 = (TextView) findViewById(R.id.Text2);
        // All sizes are offsets from the stored user size and go through setTextSize(int), which
        // takes scaled pixels.
        NovenaTitle.setTextSize(userFontSize+4);
        NovenaTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        NovenaTitle.setTypeface(null, Typeface.BOLD);
        Novenaday.setTextSize(userFontSize+3);
        Novenaday.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        Novenaday.setTypeface(null, Typeface.BOLD);
        Novenadaytitle.setTextSize(userFontSize+2);
        Novenadaytitle.setTypeface(null, Typeface.BOLD);
        Reflectiontitle.setTextSize(userFontSize+2);
        reflectiondetail.setTextSize(userFontSize);
        reflectiondetail.setTypeface(null, Typeface.ITALIC);
        TitleText1.setTextSize(userFontSize+4);
        // OR-ing UNDERLINE_TEXT_FLAG into the current flags adds an underline while keeping the
        // paint's other flags.
        TitleText1.setPaintFlags(TitleText1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        Text1.setTextSize(userFontSize);
        NovenaTitle.setText(Novena);
        // Combines the Day label from NOVENA_TITLES with the selected day; a label "Day" and day
        // "3" show as "Day - 3".
        Novenaday.setText(DayTitle + " - " + NovenaDaySelected);
        Novenadaytitle.setText(NovenaDayTitle);
        Reflectiontitle.setText(ReflectionTitle);
        reflectiondetail.setText(Reflection);
        TitleText1.setText(PrayerForTitle);
        Text1.setText(Prayer);
        if (!NovenaSelected.contains("FORGIVE")) {
            TitleText2.setTextSize(userFontSize+4);
            TitleText2.setPaintFlags(TitleText2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            Text2.setTextSize(userFontSize);
            TitleText2.setText(PrayerForTitle2);
            Text2.setText(Prayer2);
        } else {
            // The texts are cleared and the views made INVISIBLE, which still reserves their space
            // in the layout, unlike GONE.
            TitleText2.setText("");
            Text2.setText("");
            TitleText2.setVisibility(View.INVISIBLE);
            Text2.setVisibility(View.INVISIBLE);
        }

        //Tick / Done
        doneBtn = (ImageButton)findViewById(R.id.donetick);

        // Uses the same three column/value pairs as the delete in onClick: composite ID, novena
        // and day. The tick shown here and the row removed there therefore refer to one key.
        favsnum = helper.NumEntriesThree("novenas", "ID", NovenaID + NovenaDaySelected, "Novena_ID", NovenaSelected, "Day", NovenaDaySelected);
        if (favsnum > 0) {
            doneBtn.setImageResource(R.drawable.greentick);
        }else{
            doneBtn.setImageResource(R.drawable.greytick);
        }
        System.out.println("Is it done? " + favsnum);

        // Picks the date locale and the localized font-menu header for each language. The default
        // case sets only sdf and the header, leaving sdfday at its English default and dpdlocale
        // null. CA uses Catalan with no country, and ES and SP both use Spanish of Spain.
        switch (UserLang) {
            case "GB":
                sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
                sdfday = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                dpdlocale = Locale.ENGLISH;
                FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";
                break;
            case "EN":
                sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
                sdfday = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                dpdlocale = Locale.ENGLISH;
                FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";
                break;
            case "DE":
                sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.GERMAN);
                sdfday = new SimpleDateFormat("EEEE", Locale.GERMAN);
                dpdlocale = Locale.GERMAN;
                FontSizeTitle = "Wähle die Schriftgröße.\nAktuelle Fontgröße: ";
                break;
            case "ES":
                Locale localeES = new Locale("es", "ES");
                sdf = new SimpleDateFormat("EEEE dd MMMM", localeES);
                sdfday = new SimpleDateFormat("EEEE", localeES);
                dpdlocale = localeES;
                FontSizeTitle = "Selecciona el tamaño del texto.\nTamaño actual: ";
                break;
            case "SP":
                Locale localeSP = new Locale("es", "ES");
                sdf = new SimpleDateFormat("EEEE dd MMMM", localeSP);
                sdfday = new SimpleDateFormat("EEEE", localeSP);
                dpdlocale = localeSP;
                FontSizeTitle = "Selecciona el tamaño del texto.\nTamaño actual: ";
                break;
            case "IT":
                sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.ITALIAN);
                sdfday = new SimpleDateFormat("EEEE", Locale.ITALIAN);
                dpdlocale = Locale.ITALIAN;
                FontSizeTitle = "Seleziona dimensione del testo.\nDimensione attuale: ";
                break;
            case "HU":
                Locale localeHU = new Locale("hu", "HU");
                sdf = new SimpleDateFormat("EEEE dd MMMM", localeHU);
                sdfday = new SimpleDateFormat("EEEE", localeHU);
                dpdlocale = localeHU;
                FontSizeTitle = "Betűméret.\nJelenlegi betűméret: ";
                break;
            case "CA":
                Locale localeCA = new Locale("ca", "");
                sdf = new SimpleDateFormat("EEEE dd MMMM", localeCA);
                sdfday = new SimpleDateFormat("EEEE", localeCA);
                dpdlocale = localeCA;
                FontSizeTitle = "Seleccioneu Mida de tipus de lletra.\nFontSize actual: ";
                break;
            case "FR":
                sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.FRENCH);
                sdfday = new SimpleDateFormat("EEEE", Locale.FRENCH);
                dpdlocale = Locale.FRENCH;
                FontSizeTitle = "Sélection de taille de police.\nTaille de police actuelle: ";
                break;
            case "PT":
                Locale localePT = new Locale("pt", "PT");
                sdf = new SimpleDateFormat("EEEE dd MMMM", localePT);
                sdfday = new SimpleDateFormat("EEEE", localePT);
                dpdlocale = localePT;
                FontSizeTitle = "Selecciona o tamanho de letra.\nTamanho de letra: ";
                break;
            case "PL":
                Locale localePL = new Locale("pl", "PL");
                sdf = new SimpleDateFormat("EEEE dd MMMM", localePL);
                sdfday = new SimpleDateFormat("EEEE", localePL);
                dpdlocale = localePL;
                FontSizeTitle = "Wybierz rozmiar czcionki.\nWybrany rozmiar czcionki. ";
                break;
            case "NL":
                Locale localeNL = new Locale("nl", "NL");
                sdf = new SimpleDateFormat("EEEE dd MMMM", localeNL);
                sdfday = new SimpleDateFormat("EEEE", localeNL);
                dpdlocale = localeNL;
                FontSizeTitle = "Selecteer lettergrootte.\nHuidige FontSize: ";
                break;
            default:
                sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
                FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";
                break;
        }

        System.out.println("This is the chosen date " + date);

        // The pattern "EEEE dd MMMM" gives the full weekday name, a two-digit day of month and the
        // full month name. The result is upper-cased for display below.
        String currentdate = sdf.format(date); // Convert Date to desired Format

        // Currently using the specific day and month
        dateView.setText(currentdate.toUpperCase());

        // Opens ThemeActivity and finishes this screen, so it is not left on the back stack behind
        // the search screen.
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentHome = new Intent(NovenaPrayerActivity.this, ThemeActivity.class);
                startActivity(intentHome);
                finish();
            }

        });

        // The button is registered for a context menu on each tap and the menu is opened at once.
        // Android then calls onCreateContextMenu to build it and onContextItemSelected for the
        // choice.
        font_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerForContextMenu(font_size);
                openContextMenu(font_size);
            }
        });
    }


    // SharedPreferences accessors
    private SharedPreferences getPreferenceObject() {
        // Mode 0 is Context.MODE_PRIVATE; the same PREF_FILE name is used by both accessors.
        return getApplicationContext().getSharedPreferences(PREF_FILE, 0);
    }

    /**
     * Each call returns a fresh Editor; its changes are stored only once commit or apply is called
     * on it.
     */
    private SharedPreferences.Editor getPreferenceEditObject() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(PREF_FILE, 0);
        return pref.edit();
    }




    /**
     * Toggles the done mark for this novena day. With a positive count it deletes the row keyed by
     * NovenaID plus the day; otherwise it adds one. In both cases it swaps the tick image and
     * re-reads the count, so favsnum matches the table before the next tap. The image follows the
     * branch taken, not the re-read count.
     */
    public void onClick(View v) {
        if (favsnum > 0) {
            // Deletes by the same ID, Novena_ID and Day values that onCreate counted, so the row
            // removed is the one that turned the tick green.
            helper.DeleteRowThree("novenas","ID",NovenaID + NovenaDaySelected,"Novena_ID",NovenaSelected,"Day", NovenaDaySelected);
            doneBtn.setImageResource(R.drawable.greytick);
            System.out.println("Deleted Novena");
            System.out.println("Novena is being Deleted " + NovenaID + " - " + NovenaSelected+ " - " +NovenaDaySelected);
            favsnum = helper.NumEntriesThree("novenas", "ID", NovenaID + NovenaDaySelected, "Novena_ID", NovenaSelected, "Day", NovenaDaySelected);
        } else {
            // Passes the composite ID, novena and day in the same combination the count query
            // uses, so the re-read below sees the new row.
            helper.AddNovenas("novenas", NovenaID + NovenaDaySelected, NovenaSelected, NovenaDaySelected);
            doneBtn.setImageResource(R.drawable.greentick);
            System.out.println("Added Novena: " + NovenaID + " - " + NovenaSelected+ " - " +NovenaDaySelected);
            System.out.println("Novena is being Added " + NovenaID + " - " + NovenaSelected+ " - " +NovenaDaySelected);
            favsnum = helper.NumEntriesThree("novenas", "ID", NovenaID + NovenaDaySelected, "Novena_ID", NovenaSelected, "Day", NovenaDaySelected);
        }
    }


    /**
     * Builds the menu only for the font-size button. XLARGE screens get the larger menu resource,
     * and the header joins the localized prompt with the size read fresh from UserTable, for
     * example "Select Font Size.\nCurrent FontSize: 20".
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuinfo) {
        super.onCreateContextMenu(menu, v, menuinfo);

        if (v.getId() == R.id.font_size) {
            MenuInflater inflater = getMenuInflater();
            if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    == Configuration.SCREENLAYOUT_SIZE_XLARGE){
                inflater.inflate(R.menu.fontmenu_large, menu);
            }else {
                inflater.inflate(R.menu.fontmenu, menu);
            }
            // The size is read again rather than taken from userFontSize, so the header reflects
            // the table at the moment the menu opens.
            menu.setHeaderTitle(FontSizeTitle + helper.getColumnFromTable("UserTable", "ID", "1", "FontSize"));
        }
    }

    /**
     * Reloads the stored size, then checks the picked item against each size id in turn; at most
     * one id matches. Only when the picked size differs from the stored one is it saved and the
     * activity restarted, so choosing the current size or Cancel changes nothing.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        UserFont = helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");

        // Handle item selection
        if (item.getItemId() == R.id.D34) {
            if (!"34".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "34");
                finish();
                // getIntent() still carries the original extras, so the restarted screen shows the
                // same novena and day, now rebuilt with the new size in onCreate.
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
            // Cancel: nothing to change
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
        // The superclass result is returned whether or not a size was handled here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity first. The novena is then stored in
        // GlobalClass before ThemeByPointActivity is started explicitly with a left-to-right
        // transition.
        super.onBackPressed();
        globalVariable.setNovenaSelected(NovenaSelected);
        startActivity(new Intent(this, ThemeByPointActivity.class));
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

}
