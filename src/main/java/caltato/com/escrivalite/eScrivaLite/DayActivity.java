/*
 * Shows the reading for one chosen day in the user's language, followed by matching passages from
 * book tables, in a list under an image header that scrolls with a parallax effect. onCreate picks
 * text and button sizes from the screen size class and reads the language from the user table. It
 * then resolves the selected date held in the shared application object, defaulting to today as a
 * yyyyMMdd key, and calls getBooks to build the rows. Picking a date, changing the font size and
 * toggling the alternate reading each store the choice in the database or the shared object, then
 * finish and restart the activity. That restart rebuilds everything from the stored state. Sharing
 * sends a localized plain-text message through a chooser, and both viewing and sharing log Branch
 * analytics events.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.MatrixCursor;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements the date picker callback so the library dialog can report a picked day to onDateSet,
 * and the list scroll listener so onScroll can move the header image as the list moves.
 */
public class DayActivity extends ListActivity implements  DatePickerDialog.OnDateSetListener,AbsListView.OnScrollListener{

    ListView lv; // the list of books to show for that specific day
    TextView todayRef, dateView,altGospel;
    private ImageView backgroundImage;
    ImageButton datePicker,font_size,share_icon; // datepicker to change date manually
    int btnHeight, btnWidth;
    /**
     * Holds the application context rather than the activity. It is passed to the Branch logEvent
     * calls in onCreate and shareTheLove.
     */
    private static Context dayactivity;
    /**
     * Set only by the language switch in onCreate and handed to the date picker in showDatePicker.
     * The default branch of that switch does not assign it.
     */
    Locale dpdlocale;
    int month, year, day;
    private GlobalClass globalVariable;
    eScrivaLiteSQLiteHelper helper;
    /**
     * Only read by onClick, which compares it with "Gospel".
     */
    String viewToShow= "Gospel";
    /**
     * UserLang is the Language column of user row ID 1 and picks tables, formats and messages
     * throughout. FontSizeTitle is the localized context menu header, to which the stored size is
     * appended.
     */
    String UserLang,UserFont,FontSizeTitle;
    Context context;
    String dateChosen;
    /**
     * Chosen from the screen size class in onCreate and applied in getBooks to the header caption
     * and the alternate-reading link.
     */
    int fontSize;
    /**
     * Last top edge seen for the header image's visible rectangle. onScroll moves the image only
     * when this changes, so repeated scroll callbacks at the same offset do no work.
     */
    private int lastTopValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size class is masked out of screenLayout, and each class sets the header text
        // size and button dimensions: XLARGE 30 and 55, LARGE 25 and 35, SMALL 15 and 25, NORMAL
        // 20 and 25, anything else 40 and 25. Every branch inflates the same layout, so only these
        // numbers differ.
        if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {
            fontSize = 30;
            setContentView(R.layout.day_activity);
            System.out.println("Size of scrreen XLARGE");
            btnHeight=55;
            btnWidth=55;
        } else if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            fontSize = 25;
            setContentView(R.layout.day_activity);
            System.out.println("Size of scrreen LARGE");
            btnHeight=35;
            btnWidth=35;
        } else if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
        {
            fontSize = 15;
            setContentView(R.layout.day_activity);
            System.out.println("Size of scrreen SMALL");
            btnHeight=25;
            btnWidth=25;
        } else if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
        {
            fontSize = 20;
            setContentView(R.layout.day_activity);
            System.out.println("Size of scrreen UNKNWON");
            btnHeight=25;
            btnWidth=25;
        }
        else {
            fontSize = 40;
            setContentView(R.layout.day_activity);
            System.out.println("Size of scrreen UNKNWON");
            btnHeight=25;
            btnWidth=25;
        }

        // The field setup below must finish before getBooks runs, because getBooks reads the
        // shared date and the fontSize chosen above.
        dayactivity = getApplicationContext();
        dateView = findViewById(R.id.date);
        // The application object is cast to GlobalClass, so the app's application class must be
        // that type or this cast throws ClassCastException.
        globalVariable = (GlobalClass) getApplicationContext();
        datePicker = findViewById(R.id.select_date);
        font_size = findViewById(R.id.font_size);
        share_icon = findViewById(R.id.share_icon);
        helper = new eScrivaLiteSQLiteHelper(this.getBaseContext());
        // The language is read from row ID 1 of UserTable and must not be null, because the switch
        // on it below would throw a NullPointerException.
        UserLang = helper.getColumnFromTable("UserTable","ID","1","Language");
        // To Show the date on the top of the page
        Calendar cal = Calendar.getInstance();
        // Both cal and date hold the current moment. cal later produces today's key, and date is
        // replaced by the parsed selected day.
        cal.setTime(new Date());
        Date date = Calendar.getInstance().getTime();
        System.out.println("Current time => " + cal);
        SimpleDateFormat mdformat;
        SimpleDateFormat wdformat;
        SimpleDateFormat format2;

        // English formats are set before the switch so they are in place even if no case matches.
        // format2 is the yyyyMMdd key format shared with the database and the date picker:
        // four-digit year, two-digit month, two-digit day, eight digits in all.
        mdformat = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
        wdformat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        format2 = new SimpleDateFormat("yyyyMMdd");
        // Each case sets the long date format, the weekday format, the picker locale and the
        // font-size menu title for that language. GB and EN share English, and ES and SP share
        // Spanish. The default case sets only the long format and the title.
        switch (UserLang){
            case "GB":
                mdformat = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
                wdformat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                dpdlocale = Locale.ENGLISH;
                FontSizeTitle= "Select Font Size.\nCurrent FontSize: ";
                break;
            case "EN":
                mdformat = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
                wdformat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                dpdlocale = Locale.ENGLISH;
                FontSizeTitle= "Select Font Size.\nCurrent FontSize: ";
                break;
            case "IT":
                mdformat = new SimpleDateFormat("EEEE dd MMMM", Locale.ITALIAN);
                wdformat = new SimpleDateFormat("EEEE", Locale.ITALIAN);
                dpdlocale = Locale.ITALIAN;
                FontSizeTitle= "Seleziona dimensione del testo.\nDimensione attuale: ";
                break;
            case "ES":
                mdformat = new SimpleDateFormat("EEEE dd MMMM", new Locale("es", "ES"));
                wdformat = new SimpleDateFormat("EEEE", new Locale("es", "ES"));
                dpdlocale = new Locale("es", "ES");
                FontSizeTitle = "Selecciona el tamaño del texto.\nTamaño actual: ";
                break;
            case "SP":
                mdformat = new SimpleDateFormat("EEEE dd MMMM", new Locale("es", "ES"));
                wdformat = new SimpleDateFormat("EEEE", new Locale("es", "ES"));
                dpdlocale = new Locale("es", "ES");
                FontSizeTitle = "Selecciona el tamaño del texto.\nTamaño actual: ";
                break;
            case "DE":
                mdformat = new SimpleDateFormat("EEEE dd MMMM", Locale.GERMAN);
                wdformat = new SimpleDateFormat("EEEE", Locale.GERMAN);
                dpdlocale = Locale.GERMAN;
                FontSizeTitle= "Wähle die Schriftgröße.\nAktuelle Fontgröße: ";
                break;
            case "CA":
                mdformat = new SimpleDateFormat("EEEE dd MMMM", new Locale("ca", ""));
                wdformat = new SimpleDateFormat("EEEE", new Locale("ca", ""));
                dpdlocale = new Locale("ca", "");
                FontSizeTitle= "Seleccioneu Mida de tipus de lletra.\nFontSize actual: ";
                break;
            case "PT":
                mdformat = new SimpleDateFormat("EEEE dd MMMM", new Locale("pt", "PT"));
                wdformat = new SimpleDateFormat("EEEE", new Locale("pt", "PT"));
                dpdlocale = new Locale("pt", "PT");
                FontSizeTitle= "Selecciona o tamanho de letra.\nTamanho de letra: ";
                break;
            case "HU":
                mdformat = new SimpleDateFormat("EEEE dd MMMM", new Locale("hu", "HU"));
                wdformat = new SimpleDateFormat("EEEE", new Locale("hu", "HU"));
                dpdlocale = new Locale("hu", "HU");
                FontSizeTitle= "Betűméret.\nJelenlegi betűméret: ";
                break;
            case "FR":
                mdformat = new SimpleDateFormat("EEEE dd MMMM", Locale.FRENCH);
                wdformat = new SimpleDateFormat("EEEE", Locale.FRENCH);
                dpdlocale = Locale.FRENCH;
                FontSizeTitle= "Sélection de taille de police.\nTaille de police actuelle: ";
                break;
            case "PL":
                mdformat = new SimpleDateFormat("EEEE dd MMMM", new Locale("pl", "PL"));
                wdformat = new SimpleDateFormat("EEEE", new Locale("pl", "PL"));
                dpdlocale = new Locale("pl", "PL");
                FontSizeTitle= "Wybierz rozmiar czcionki.\nWybrany rozmiar czcionki. ";
                break;
            case "NL":
                mdformat = new SimpleDateFormat("EEEE dd MMMM", new Locale("nl", "NL"));
                wdformat = new SimpleDateFormat("EEEE", new Locale("nl", "NL"));
                dpdlocale = new Locale("nl", "NL");
                FontSizeTitle= "Selecteer lettergrootte.\nHuidige FontSize: ";
                break;
            default:
                mdformat = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
                FontSizeTitle= "Select Font Size.\nCurrent FontSize: ";
                break;


        }

        // if the user is going back from the other Activity with a dateSelected in the globalVariable
        if (globalVariable.getDateSelected()!=null) {
            System.out.println("This is the chosen date 3 " + date);
            try{
                date = format2.parse(globalVariable.getDateSelected());
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        else {
            // With no stored date, today's key is saved first so getBooks and the analytics event
            // see a date. Formatting and parsing the key again drops the time of day, leaving
            // midnight of today.
            String todaysDate = format2.format(cal.getTime());
            globalVariable.setDateSelected(todaysDate);

            String currentDate = format2.format(date);
            System.out.println("This is the chosen date 2 " + date);
            try{
                date = format2.parse(currentDate);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        System.out.println("This is the chosen date "+date);
        // The pattern gives the full weekday, two-digit day and full month name in the chosen
        // locale, and the result is upper-cased for the heading.
        String strDate = mdformat.format(date);
        dateView.setText(strDate.toUpperCase());
        // then process the table
        getBooks();

        // To get the available dates in the calendar
        String TableName = "Gospel_"+UserLang;
        // Lists the dates present in the current language's reading table. The same query is
        // repeated in showDatePicker to limit the picker.
        ArrayList<AvailableDates> availableDBase = helper.GetAvailableDates(TableName);
        // The Branch view event carries the selected day key as a custom property and is logged
        // with the application context.
        BranchEvent TrackDayActivityNumber = new BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
                .setCustomerEventAlias("Day View")
                .setDescription("Day View")
                .setSearchQuery("Day View")
                .addCustomDataProperty("Day Chosen", globalVariable.getDateSelected());
// Make an API call to Branch to track the Event.
        TrackDayActivityNumber.logEvent(dayactivity);

        // One Calendar is made per available entry, with index x walking the array in list order,
        // so every slot is filled when the loop ends.
        Calendar[] availableDates = new Calendar[availableDBase.size()];
        if (availableDates.length > 0) {
            availableDates[0] = new GregorianCalendar();
        }
        System.out.println("Calendar: "+ availableDates);
        int x =0;
        for( AvailableDates entryDBase :availableDBase){
            System.out.println("Available date: "+entryDBase.getDateAvailable());
            availableDates[x] = new GregorianCalendar();
            String thisYear = entryDBase.getDateAvailable().substring(0,4);
            System.out.println("THis year: "+ thisYear);
             int y = Integer.parseInt(thisYear);
            System.out.println("THis year: "+ y);
            availableDates[x].set(Calendar.YEAR,y);
            String thismonth = entryDBase.getDateAvailable().substring(5,6);
            System.out.println("THis year month: "+ thismonth);
            int m = Integer.parseInt(thismonth);
            System.out.println("THis year month: "+ m);
            availableDates[x].set(Calendar.MONTH,m);
            String thisdate = entryDBase.getDateAvailable().substring(7,8);

            int d = Integer.parseInt(thisdate);
            availableDates[x].set(Calendar.DATE,d);

            x++;


        }

        // The calendar button opens the picker. The picked day comes back through onDateSet.
        datePicker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // date picker to show when called
                showDatePicker();
            }
        });

        // The menu is registered on each click and opened at once. onCreateContextMenu fills it,
        // and onContextItemSelected handles the choice.
        font_size.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                registerForContextMenu(font_size);

                openContextMenu(font_size);
            }
        });

        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTheLove();
            }
        });
    }



    /**
     * Chooses a localized share text by UserLang, falling back to English, and sends it as
     * text/plain through the system chooser. The Branch share event is logged right after the
     * chooser is started, so it records the attempt rather than a completed share.
     */
    private void shareTheLove() {
        String message;
        switch (UserLang) {
            case "GB":
                message = "Read Today's Gospel with St. Josemaria in iOS at https://itunes.apple.com/gb/app/escrivalite/idAPP_STORE_ID?mt=8 or Android at https://play.google.com/store/apps/details?id=caltato.com.escrivalite&hl=en_GB";
                break;
            case "EN":
                message = "Read Today's Gospel with St. Josemaria in iOS at https://itunes.apple.com/gb/app/escrivalite/idAPP_STORE_ID?mt=8 or Android at https://play.google.com/store/apps/details?id=caltato.com.escrivalite&hl=en_GB";
                break;
            case "IT":
                message = "Leggi il Vangelo di oggi con San Josemaría iOS https://itunes.apple.com/gb/app/escrivalite/idAPP_STORE_ID?mt=8 or Android https://play.google.com/store/apps/details?id=caltato.com.escrivalite&hl=en_GB";
                break;
            case "FR":
                message = "Lisez l'évangile d'aujourd'hui avec saint Josémaria - iOS https://itunes.apple.com/gb/app/escrivalite/idAPP_STORE_ID?mt=8 or Android https://play.google.com/store/apps/details?id=caltato.com.escrivalite&hl=en_GB";
                break;
            case "ES":
                message = "Lee el evangelio de hoy con San Josemaría en iOS en https://itunes.apple.com/gb/app/escrivalite/idAPP_STORE_ID?mt=8 o Anroid en https://play.google.com/store/apps/details?id=caltato.com.escrivalite&hl=en_GB";
                break;
            case "SP":
                message = "Lee el evangelio de hoy con San Josemaría en iOS en https://itunes.apple.com/gb/app/escrivalite/idAPP_STORE_ID?mt=8 o Android en https://play.google.com/store/apps/details?id=caltato.com.escrivalite&hl=en_GB";
                break;
            case "PT":
                message = "Leia o Evangelho de hoje com São Josemaria en iOS https://itunes.apple.com/gb/app/escrivalite/idAPP_STORE_ID?mt=8 or Android https://play.google.com/store/apps/details?id=caltato.com.escrivalite&hl=en_GB";
                break;
            case "PL":
                message = "Przeczytaj dzisiejszą Ewangelię u św. Josemaríi - iOS: https://itunes.apple.com/gb/app/escrivalite/idAPP_STORE_ID?mt=8 - Android: https://play.google.com/store/apps/details?id=caltato.com.escrivalite&hl=en_GB";
                break;
            case "DE":
                message = "Lesen Sie das heutige Evangelium mit dem hl. Josefmaria - iOS: https://itunes.apple.com/gb/app/escrivalite/idAPP_STORE_ID?mt=8 - Android: https://play.google.com/store/apps/details?id=caltato.com.escrivalite&hl=en_GB";
                break;
            case "NL":
                message = "Lees het Evangelie van vandaag met St. Josemaria in iOS https://itunes.apple.com/gb/app/escrivalite/idAPP_STORE_ID?mt=8 - Android: https://play.google.com/store/apps/details?id=caltato.com.escrivalite&hl=en_GB";
                break;
            case "CA":
                message = "Llegiu l'evangeli d'avui amb Sant Josepmaria a iOS a https://itunes.apple.com/gb/app/escrivalite/idAPP_STORE_ID?mt=8 - Android: https://play.google.com/store/apps/details?id=caltato.com.escrivalite&hl=en_GB";
                break;
            case "HU":
                message = "Fedezd fel a napi evangéliumot Szent Josemariával in iOS https://itunes.apple.com/gb/app/escrivalite/idAPP_STORE_ID?mt=8 - Android: https://play.google.com/store/apps/details?id=caltato.com.escrivalite&hl=en_GB";
                break;
            default:
                message = "Read Today's Gospel with St. Josemaria in iOS at: https://itunes.apple.com/gb/app/escrivalite/idAPP_STORE_ID?mt=8 or Android at: https://play.google.com/store/apps/details?id=caltato.com.escrivalite&hl=en_GB";
                break;
        }
        // ACTION_SEND with a text/plain type lets any app that accepts plain text receive
        // EXTRA_TEXT. createChooser makes the user pick a target each time.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = message;
        String shareSub = "Subject Here";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
        BranchEvent TrackShareEvent = new BranchEvent(BRANCH_STANDARD_EVENT.SHARE)
                .setCustomerEventAlias("sharing_android")
                .setDescription("Product Search")
                .setSearchQuery("product name")
                .addCustomDataProperty("Custom_Event_Property_Key1", "Custom_Event_Property_val1");

// Make an API call to Branch to track the Event.
        TrackShareEvent.logEvent(dayactivity);
    }

    /**
     * Builds the font size menu only for the font_size button. Extra-large screens get the
     * fontmenu_large resource and all others get fontmenu. The header joins the localized
     * FontSizeTitle from onCreate with the FontSize column of user row 1, giving for example the
     * English prompt followed by "20".
     */
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (v.getId()==R.id.font_size) {
            MenuInflater inflater = getMenuInflater();
            if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                inflater.inflate(R.menu.fontmenu_large, menu);
            }
            else{
                    inflater.inflate(R.menu.fontmenu, menu);}
            String FontSize = helper.getColumnFromTable("UserTable","ID","1","FontSize");

                menu.setHeaderTitle(FontSizeTitle+FontSize);

            }
        }


    /**
     * Reads the stored size, then compares the chosen item with each size id from D34 down to D14.
     * Item ids are distinct, so at most one branch can match. A new size is written to UserTable
     * and the activity is restarted so the screen is rebuilt with it. Choosing the size already
     * stored changes nothing. The call always ends in the superclass handler.
     */
    public boolean onContextItemSelected(MenuItem item) {
        UserFont = helper.getColumnFromTable("UserTable","ID","1","FontSize");

        if(item.getItemId() == R.id.D34 && !"34".equals(UserFont)) {
            helper.PutUserFontSize ("UserTable","34");
            finish();
            startActivity(getIntent());
        }
        if(item.getItemId() == R.id.D32 && !"32".equals(UserFont)) {
            helper.PutUserFontSize ("UserTable","32");
            finish();
            startActivity(getIntent());
        }
        if(item.getItemId() == R.id.D30 && !"30".equals(UserFont)) {
            helper.PutUserFontSize ("UserTable","30");
            finish();
            startActivity(getIntent());
        }
        if(item.getItemId() == R.id.D28 && !"28".equals(UserFont)) {
            helper.PutUserFontSize ("UserTable","28");
            finish();
            startActivity(getIntent());
        }
        if(item.getItemId() == R.id.D26 && !"26".equals(UserFont)) {
            helper.PutUserFontSize ("UserTable","26");
            finish();
            startActivity(getIntent());
        }
        if(item.getItemId() == R.id.D24 && !"24".equals(UserFont)) {
            helper.PutUserFontSize ("UserTable","24");
            finish();
            startActivity(getIntent());
        }
        if(item.getItemId() == R.id.D22 && !"22".equals(UserFont)) {
            helper.PutUserFontSize ("UserTable","22");
            finish();
            startActivity(getIntent());
        }
        if(item.getItemId() == R.id.D20 && !"20".equals(UserFont)) {
            helper.PutUserFontSize ("UserTable","20");
            finish();
            startActivity(getIntent());
        }
        if(item.getItemId() == R.id.D18 && !"18".equals(UserFont)) {
            helper.PutUserFontSize ("UserTable","18");
            finish();
            startActivity(getIntent());
        }
        if(item.getItemId() == R.id.D16 && !"16".equals(UserFont)) {
            helper.PutUserFontSize ("UserTable","16");
            finish();
            startActivity(getIntent());
        }
        if(item.getItemId() == R.id.D14 && !"14".equals(UserFont)) {
            helper.PutUserFontSize ("UserTable","14");
            finish();
            startActivity(getIntent());
        }
        return super.onContextItemSelected(item);
    }


    /**
     * Builds the whole list for the selected day. It picks the reading table, reads the day's
     * reference, verse bounds, text and caption, and sets up the header image and
     * alternate-reading link. It then queries matching book passages and turns them into typed
     * rows for the custom adapter. It reads everything from the database and the shared
     * application object, so a restart after changing them is enough to refresh it.
     */
    public void getBooks(){
        globalVariable = (GlobalClass)getApplicationContext();
        helper = new eScrivaLiteSQLiteHelper(this.getBaseContext());
        UserLang = helper.getColumnFromTable("UserTable","ID","1","Language");
        // The table name is the prefix plus the language code, for example "Gospel_IT" for IT.
        String TableName = "Gospel_"+UserLang;
        String dateToLookFor = globalVariable.getDateSelected();
        // Before loading the listview we have to get the point of reference for the day chosen by the user in the calendar
        // We will be searching by source (sourceToMatch) which is the column of information in the gospel table.
        String AltGospel = globalVariable.getAltGospel();
        // A usable alternate flag must be non-null, non-empty and not the literal text "null".
        // Only "Y" switches tables.
        if(AltGospel!=null && !AltGospel.isEmpty() && !AltGospel.equals("null")) {
            if (globalVariable.getAltGospel().equals("Y")) {
                String TableName2 = "Gospel_GB2";
                // The second table is used only when it has exactly one row for the date.
                // Otherwise the flag is reset to "N" so the toggle and the table stay in step.
                int Two = helper.NumEntriesCondition(TableName2, "Date", dateToLookFor);
                if (Two == 1) {
                    TableName = "Gospel_GB2";
                } else {
                    globalVariable.setAltGospel("N");
                    TableName = "Gospel_GB";
                }
            }
        }
        System.out.println("This is the Gospel Table "+TableName);
        // All later lookups key on the Date column with the yyyyMMdd key. The three values are
        // trimmed, so these lookups must return non-null strings.
        String SourceToMatch = helper.getSimpleColumn(TableName,"Date",dateToLookFor,"SourceToMatch");
        String thisDay = helper.getSimpleColumn(TableName,"Date",dateToLookFor,"Verse1");
        String thisDay2 = helper.getSimpleColumn(TableName,"Date",dateToLookFor,"Verse2");
        // to check there aren't any spaces before or afte the string
        SourceToMatch = SourceToMatch.trim();
        thisDay = thisDay.trim();
        thisDay2 = thisDay2.trim();
        System.out.println("These are the items to match"+SourceToMatch.trim()+" -"+thisDay+" - "+thisDay2);
        String verse1=thisDay;

        // The count only decides whether a cut is made. verse1 is cut before its first '.', then
        // before its first ','. The non-digit characters are then stripped, so "12,3-5" becomes
        // "12" and "4.1" becomes "4".
        int count = 0;
        for(int i=0; i<verse1.length(); i++){
            if(verse1.charAt(i) == '.'){
                count++;
            }
        }
        if(count >= 1){
            int split=verse1.indexOf(".");
            verse1 = verse1.substring(0, split);
        }

        int count2 = 0;
        for(int i=0; i<verse1.length(); i++){
            if(verse1.charAt(i) == ','){
                count2++;
            }
        }
        if(count2 >= 1){
            int split=verse1.indexOf(",");
            verse1 = verse1.substring(0, split);
        }
        // The first replacement keeps digits and dots, and the second keeps digits only, so the
        // verse number passed to the matching query is a plain digit string.
        String verse1Final =verse1.replaceAll("[^\\d.]", "");
        verse1Final =verse1Final.replaceAll("[^0-9]", "");
        String verse2Final;
        // verse2 is cut only at its first '.', not at a comma, and then reduced to digits the same
        // way, so "27." becomes "27".
        String verse2=thisDay2;
        int count3 = 0;
        for(int i=0; i<verse2.length(); i++){
            if(verse2.charAt(i) == '.'){
                count3++;
            }
        }
        if(count3 >= 1){
            int split=verse2.indexOf(".");
            verse2 = verse2.substring(0, split);
        }
        verse2Final =verse2.replaceAll("[^\\d.]", "");
        verse2Final =verse2Final.replaceAll("[^0-9]", "");
        System.out.println("This is verse2 "+ verse2Final);

        // The day's full text, its source reference and the caption shown over the header image
        // come from the same dated row.
        String PointName = helper.getSimpleColumn(TableName,"Date",dateToLookFor,"Text");
        String BookName = helper.getSimpleColumn(TableName,"Date",dateToLookFor,"Source");
        String Header = helper.getSimpleColumn(TableName,"Date",dateToLookFor,"ThisDay");
        lv = findViewById(android.R.id.list);
        // Clearing the adapter before addHeaderView keeps the header call legal on older Android
        // versions, which reject adding a header to a list that already has an adapter.
        lv.setAdapter(null);
        View header = getLayoutInflater().inflate(R.layout.header, lv, false);
        // The header is not selectable and carries no data object, so clicks on it are not item
        // clicks.
        lv.addHeaderView(header, null, false);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // Header height keeps a 715 by 260 proportion to the screen width. With width 1080 the
        // product 280800 divided by 715 gives 392 pixels after integer division.
        int heightImage = (width * 260) / 715;
        header.getLayoutParams().height = heightImage;
        header.getLayoutParams().width = width;
        header.requestLayout();
        todayRef = header.findViewById(R.id.todayText);
        todayRef.setText(Header);
        todayRef.setTextSize(fontSize);
        Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "fonts/firasansmedium.ttf");
        altGospel = header.findViewById(R.id.altGospel);

        System.out.println("What is in Gospel_GB2 "+helper.NumEntriesCondition("Gospel_GB2", "Date", dateToLookFor));
        // The alternate-reading link appears only for GB, and only when the second table has
        // exactly one row for the date. For every other language it is removed from the layout
        // with GONE.
        if (!UserLang.equals("GB"))
            {
                altGospel.setVisibility(View.GONE);
            }
        else {
            if (helper.NumEntriesCondition("Gospel_GB2", "Date", dateToLookFor) == 1) {
                todayRef.setTextSize(fontSize);
                altGospel.setText("(Alt Gospel)");
                altGospel.setTextSize(fontSize);
                altGospel.setVisibility(View.VISIBLE);
                // The underline flag is ORed into the existing paint flags so other flags already
                // set stay on.
                altGospel.setPaintFlags(altGospel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                System.out.println("There is a secondary Gospel");
                altGospel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AlternativeGospel();
                    }
                });

            }
        }


        Typeface myTypeFace2 = Typeface.createFromAsset(getAssets(), "fonts/loraregular.ttf");
        todayRef.setTypeface(myTypeFace);
        // backgroundImage must be assigned before the scroll listener is registered below, because
        // onScroll uses it on the first scroll event.
        backgroundImage = header.findViewById(R.id.gospelImage);
        lv.setOnScrollListener(this);
        lv.smoothScrollToPosition(0);

        // Matches are found from the reference source plus the first and last verse numbers worked
        // out above.
        ArrayList<MatchingBooks> MatchBooks = helper.GetMatchingBooks(SourceToMatch,verse1Final,verse2Final);
        ArrayList<String> point_array = new ArrayList<>();
        List<String> points = new ArrayList<>();
        // A cursor with an _ID column and one text column gets a row of book names, always with id
        // value x, which stays 1.
        String[] columns = new String[] { BaseColumns._ID, "Column2" };
        MatrixCursor cursor = new MatrixCursor(columns);
        int id = R.id.id;
        int id3 = R.id.gospelRef;

        points.add(BookName);
        int x=1;
        Object[] values = new Object[2];
        values[0] = x;
        values[1] = BookName;
        cursor.addRow(values);
        points.add(PointName);
        // See what the user Lang is and rename appropriately
        String whichTable = null;
        if (UserLang.equals("GB")) {
            whichTable = "BOOK_EN";
        }
        else {
            if (UserLang.equals("SP"))
            {
                whichTable = "BOOK_ES";
            }
            else {
                whichTable = "BOOK_"+UserLang;
            }
        }
        // Row order is fixed: the reference row, then the full-text row, then either one "Empty"
        // message row or the book rows built from the matches. The second RowItem argument is the
        // row type tag.
        ArrayList<RowItem> GospelTexts = new ArrayList<RowItem>();
        // Add point to this view

        GospelTexts.add(new RowItem(BookName, "GospelRef", "0","0","Gospel")); //To get the source
        GospelTexts.add(new RowItem(PointName, "GospelText", "0","0","Gospel")); //To get the complete gospel text
        // With no matches, a localized message row is added in place of any book rows. The Spanish
        // initial value is replaced by every branch of the switch.
        if(MatchBooks == null || MatchBooks.size() ==0){
            System.out.println("THis is empty"); // Empty on the Books List
            String textToPut="No hay comentarios sobre el Evangelio de hoy en los escritos de San Josemaría.";
            switch (UserLang) {
                case "GB":
                    textToPut="There are no commentaries in St. Josemaria's published writings for today's Gospel.";
                    break;
                case "EN":
                    textToPut="There are no commentaries in St. Josemaria's published writings for today's Gospel.";
                    break;
                case "IT":
                    textToPut="Non c'è nessun commento sul Vangelo di oggi negli scritti di San Josemaría.";
                    break;
                case "ES":
                    textToPut="No hay comentarios sobre el Evangelio de hoy en los escritos de San Josemaría.";
                    break;
                case "FR":
                    textToPut="Il n'y a pas de commentaires sur l'évangile d'aujourd'hui dans l'œuvre publiée de Saint Josémaria.";
                    break;
                case "SP":
                    textToPut="No hay comentarios sobre el Evangelio de hoy en los escritos de San Josemaría.";
                    break;
                case "PT":
                    textToPut="Não há comentário para o Evangelho de hoje, nas obras publicadas de S. Josemaria.";
                    break;
                case "PL":
                    textToPut="Nie ma komentarzy z tekstów św. Josemarii z dzisiejszej Ewangelii.";
                    break;
                case "DE":
                    textToPut="Es gibt keine Kommentare in den veröffentlichten Schriften des heiligen Josefmaria für das heutige Evangelium";
                    break;
                case "NL":
                    textToPut="Josemaria's gepubliceerde geschriften voor het Evangelie van vandaag bevatten geen commentaar.";
                    break;
                case "CA":
                    textToPut="No hi ha comentaris als escrits publicats de Sant Josepmaria sobre l'evangeli d'avui";
                    break;
                case "HU":
                    textToPut="Nincsenek kommentárok Szent Josemária közzétett írásaiban a mai evangéliumról.";
                    break;
                default:
                    textToPut="There are no commentaries in St. Josemaria's published writings for today's Gospel.";
                    break;
            }

            RowItem item3 = new RowItem(textToPut, "Empty", "0","0","Gospel");
            GospelTexts.add(item3);
        }
        else if (MatchBooks.size()>0){
            // "first" marks the start of the loop. A match is dropped when its book ID has no row
            // in the language's book table. It is also dropped when its point value was already
            // used, because duplicates are checked by point alone.
            String lastBook = "first"; // add a marker here to know when it is the first time around
            String firstBook="first";
            for (MatchingBooks book : MatchBooks) {
                String BookID=null;
                int TableNumber = helper.NumEntriesCondition(whichTable,"ID",book.getBookID());
                if(TableNumber>0) {
                    if (point_array.contains(book.getPoint())) {
                        continue;
                    } else {
                        point_array.add(book.getPoint());
                        if (lastBook.equals("first")){
                            firstBook=book.getBookID();
                            System.out.println("This is the First book "+firstBook);
                        }
                        BookID = book.getBookID();
                        String BookPoint = book.getPoint();
                        System.out.println("This is Point "+BookPoint);
                        // The Book column gives the display name. The Book_ID column gives a table
                        // name, and the point text and summary are read from that table by point
                        // number.
                        String whichBook = helper.getSimpleColumn(whichTable, "ID", BookID, "Book");
                        String oldID = helper.getSimpleColumn(whichTable, "ID", BookID, "Book_ID");
                        String summary = helper.getColumnFromTable(oldID, "ID", BookPoint, "Summary");
                        BookName = whichBook;

                        String orginalContentBefore = helper.getColumnFromTable(oldID, "ID", BookPoint, "Text");
                        String orginalContent = BookPoint + ". " + orginalContentBefore;
                        System.out.println("This is row Item 3 BEFORE " + orginalContent);
                        // Leading and then trailing runs of newlines are removed from the "point.
                        // text" string stored in the Book row.
                        String orginalContent2 = orginalContent.replaceAll("^(\n)*","");
                        String orginalContent3 = orginalContent2.replaceAll("(\n)*$","");
                        System.out.println("This is row Item 3 AFTER " + orginalContent3);


                            points.add(BookName);

                        String pointSum = BookPoint + ". " + summary;
                        points.add(pointSum); // here to add the summary and the point
                        // the Book row is added only when the book changes
                        if (lastBook.equals("first") && firstBook.equals(BookID)){
                            GospelTexts.add(new RowItem(BookName, "Book", BookID,BookPoint,orginalContent3));
                        }
                        else{
                        if (lastBook.equals(BookID) ) {
                        } else {
                            GospelTexts.add(new RowItem(BookName, "Book", BookID,BookPoint,orginalContent3));
                        }}
                        pointSum = BookPoint + ". " + summary;
                        System.out.println("Book " + BookName);
                        Object[] values1 = new Object[2];
                        values1[0] = x;
                        values1[1] = BookName;
                        cursor.addRow(values1);
                        points.add(orginalContent3);
                        GospelTexts.add(new RowItem(pointSum, "Summary", BookID,BookPoint,BookName));
                        String oldTextVerses = helper.getColumnFromTable(oldID, "ID", BookPoint, "Text");
                        // The passage text is trimmed only when the book ID string contains the
                        // character '6', such as "6" or "16".
                        if (BookID.contains("6")) {
                            oldTextVerses = oldTextVerses.trim();
                        }
                        String oldText = BookPoint + ". " + oldTextVerses;
                        GospelTexts.add(new RowItem(oldText, "PointText", "0",BookPoint,oldText));
                        // The previous book is updated only after a match is kept, so skipped
                        // matches never trigger a heading.
                        lastBook = BookID;
                    }
                }

                    }
        }

            // The adapter receives the list view together with the typed rows built above.
            CustomListViewAdapter adapter = new CustomListViewAdapter(this,R.layout.book_list, lv, GospelTexts);

            lv.setAdapter(adapter);

    }

    /**
     * Jumps the list back to its top before checking viewToShow.
     */
    public void onClick(View v) {
        lv.setSelection(0);
        if (Objects.equals(viewToShow, "Gospel")){
            System.out.println("I have clicked item outside "+v);
        }
    }

    public void onResume(){
        System.out.println("Am I on on resume at all? ");
        // lv is already set, because onCreate calls getBooks before the first onResume. Each
        // return to the screen starts at the top of the list.
        lv.setSelection(0);
        super.onResume();
    }

    /**
     * Opens the picker on today's date and limits the selectable days to those in the current
     * language's reading table. Each available yyyyMMdd string is parsed and turned into a
     * Calendar. The stored date is parsed into cal, which is only printed.
     */
    private void showDatePicker() {
        final Calendar now = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");



        DateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = format.parse(globalVariable.getDateSelected());
        } catch (ParseException e) {
            e.printStackTrace();
        }
            Calendar cal = dateToCalendar(date);
        System.out.println("THis is calendar get time "+cal.getTime());


        String TableName = "Gospel_"+UserLang;
        ArrayList<AvailableDates> availableDBase = helper.GetAvailableDates(TableName);
        Calendar[] availableCalendar = new Calendar[availableDBase.size()];
        if (availableCalendar.length > 0) {
            availableCalendar[0] = new GregorianCalendar();
        }
        System.out.println("Calendar: "+ cal);
        List<Calendar> days = new ArrayList<>();
        for( AvailableDates entryDBase :availableDBase){
            // on a parse failure the previous date is kept
            try {
                date = format.parse(entryDBase.getDateAvailable());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal2 = dateToCalendar(date);
            days.add(cal2);
        }
        // The locale chosen in onCreate sets the language of the picker's month and weekday names.
        datePickerDialog.setLocale(dpdlocale);
        System.out.println("This is calendar: "+ days);
            datePickerDialog.setSelectableDays(days.toArray(new Calendar[days.size()]));

    }



    /**
     * Wraps a Date in a Calendar for the default time zone and locale. It is needed because the
     * picker's selectable days take Calendar objects.
     */
    private Calendar dateToCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        System.out.println("Is it here to show the weekday?");

        return cal;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        System.out.println("This is the date selected Year: "+ year+" Month "+ monthOfYear+ " Day "+dayOfMonth);
        String smonth = String.valueOf(monthOfYear+1);
        if (smonth.length() == 1) {
            smonth = "0"+ smonth;
        }

        String sday =   String.valueOf(dayOfMonth);
        if (sday.length() == 1) {
            sday = "0"+ sday;
        }
        String syear = String.valueOf(year);
        System.out.println("This is the date selected Year: "+ syear+" Month "+ smonth+ " Day "+sday);
        String selectedKey = syear+smonth+sday;
        globalVariable.setDateSelected(selectedKey);
        finish();
        startActivity(getIntent());

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }
    /**
     * As the header scrolls off, the top of its visible rectangle grows, and the image is placed
     * at half that offset so it moves at half the list's speed. A visible top of 200 puts the
     * image at Y 100.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // parallax effect on the header image
        Rect bounds = new Rect();
        backgroundImage.getLocalVisibleRect(bounds);
        if (lastTopValue != bounds.top) {
            lastTopValue = bounds.top;
            backgroundImage.setY((float) (bounds.top / 2.0));
        }
    }
    public void onPause(){

        super.onPause();
        System.out.println("I have paused the activity ");
    }

    /**
     * Any value other than "N" becomes "N", and "N" becomes "Y". The restart makes getBooks choose
     * the table again from the new flag.
     */
    private void AlternativeGospel() {
        if (globalVariable.getAltGospel().equals("N")){
            globalVariable.setAltGospel("Y");
        }
        else {
            globalVariable.setAltGospel("N");
        }
        finish();
        startActivity(getIntent());
    }

    @Override
    public void onBackPressed(){
        // The superclass finishes this activity, and then the main screen is started explicitly.
        // Back therefore always leads to MainActivity with the left-to-right transition, whatever
        // screen opened this one.
        super.onBackPressed();
        Intent mainIntent = new Intent(this, MainActivity.class);
        this.startActivity(mainIntent);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    // Not used right now
    void askRatings() {
        System.out.println("I am in the asking user for rating");
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                System.out.println("I am in the asking if");

                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(DayActivity.this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished; nothing else to do here.
                });
            } else {
                System.out.println("I am in the asking else");

            }
        });
    }


}
