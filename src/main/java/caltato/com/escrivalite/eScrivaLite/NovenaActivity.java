/*
 * Shows the list of novenas in the user's language, below a date banner and a header image.
 * onCreate picks a font size and button size from the screen size class and keeps any stored
 * search mode, defaulting it to "Novena" in the shared application state. It then reads the
 * language from UserTable row 1, chooses the date format and font-menu title, shows the selected
 * or current date, wires the font and home buttons, and calls getNovenaList to fill the list from
 * the database. Choosing a new font size stores it in the database and restarts the activity so
 * the screen is rebuilt.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.LayoutInflater;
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

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the list scroll listener only so the list can register this activity; both scroll
 * callbacks are empty.
 */
public class NovenaActivity extends ListActivity implements AbsListView.OnScrollListener  {
    private GlobalClass globalVariable;
    /**
     * Set in onCreate from the screen size class, for example 25 and 35x35 on a large screen.
     */
    int fontSize, btnHeight, btnWidth;
    /**
     * Localized prefix for the font menu header; onCreateContextMenu appends the current stored
     * size to it.
     */
    String FontSizeTitle;
    ImageView headerImg;

    ListView lv;
    ImageButton bookmarks;
    ImageButton font_size;
    ImageButton home_bound;
    TextView dateView;
    ImageView backgroundImage;
    eScrivaLiteSQLiteHelper helper;
    /**
     * Language code read from the Language column of UserTable row ID "1"; it selects the date
     * locale, the font-menu title and the database column of novena names.
     */
    String     UserLang;
    String     UserFont;
    /**
     * Assigned per language in the switch; the default branch leaves it unassigned, so it stays
     * null for unknown codes.
     */
    Locale dpdlocale;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);


        int height= dm.heightPixels;
        int width = dm.widthPixels;
        int heightImage = (width * 260) / 715;

        globalVariable = (GlobalClass) getApplicationContext();

        // Keeps only the size bits of screenLayout; the chain below compares them to XLARGE,
        // LARGE, SMALL and NORMAL in turn, and the final else catches any other value. Every
        // branch sets the same layout and the same default search mode and differs only in font
        // and button sizes.
        final int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            fontSize = 30;
            // The search mode is written only when none is stored yet, so a value set by another
            // screen is kept.
            if (globalVariable.getSearchBy()!=null) {
            } else {
                globalVariable.setSearchBy("Novena");
            }
            setContentView(R.layout.novena_view);
            btnHeight = 55;
            btnWidth = 55;

        } else if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE) {

            fontSize = 25;

            if (globalVariable.getSearchBy()!=null) {
            } else {
                globalVariable.setSearchBy("Novena");
            }
            setContentView(R.layout.novena_view);
            btnHeight = 35;
            btnWidth = 35;

        } else if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_SMALL) {
            fontSize = 15;
            if (globalVariable.getSearchBy()!=null) {
            } else {
                globalVariable.setSearchBy("Novena");
            }
            setContentView(R.layout.novena_view);
            btnHeight = 25;
            btnWidth = 25;

        } else if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            fontSize = 20;
            if (globalVariable.getSearchBy()!= null) {
            } else {
                globalVariable.setSearchBy("Novena");
            }
            setContentView(R.layout.novena_view);
            btnHeight = 25;
            btnWidth = 25;

        } else {
            // Reached when the size bits match none of the four known classes.
            fontSize = 40;
            if (globalVariable.getSearchBy()!=null) {
            } else {
                globalVariable.setSearchBy("Novena");
            }
            setContentView(R.layout.novena_view);
            btnHeight = 25;
            btnWidth = 25;

        }

        dateView     = (TextView) findViewById(R.id.date);
        // Stores "N" in the shared CommingStraightFromMain flag each time this screen is created.
        globalVariable.setCommingStraightFromMain("N");

        this.font_size = (ImageButton)findViewById(R.id.font_size);
        home_bound = (ImageButton)findViewById(R.id.got_to_home);

        helper = new eScrivaLiteSQLiteHelper(getBaseContext());
        // Switching on a null String throws NullPointerException, so the switch below needs this
        // row and column to exist.
        UserLang = helper.getColumnFromTable("UserTable", "ID","1","Language");

        SimpleDateFormat dt, weekday;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Starts as the current time; it is replaced below by the stored or normalized date.
        Date d = Calendar.getInstance().getTime();
        dt = new SimpleDateFormat("EEEE dd MMMM",Locale.ENGLISH);
        weekday = new SimpleDateFormat("EEEE",Locale.ENGLISH);
        // Built with the default locale; this eight-digit year, month and day pattern is the
        // format of the date kept in the shared state, and it is used both to write and to parse
        // it.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

        // GB behaves like EN and SP like ES. An unmatched code gets an English date format and the
        // English title, while weekday keeps its initial English value.
        switch (UserLang) {
            case("EN"):
                dt = new SimpleDateFormat("EEEE dd MMMM",Locale.ENGLISH);
                weekday = new SimpleDateFormat("EEEE",Locale.ENGLISH);
                dpdlocale = Locale.ENGLISH;
                FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";
                break;
            case("GB"):
                //UK
                dt = new SimpleDateFormat("EEEE dd MMMM",Locale.ENGLISH);
                weekday = new SimpleDateFormat("EEEE",Locale.ENGLISH);
                dpdlocale = Locale.ENGLISH;
                FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";
                break;
            case("SP"):
                //Spain
                Locale locale = new Locale("es", "ES");
                dt = new SimpleDateFormat("EEEE dd MMMM",locale);
                weekday = new SimpleDateFormat("EEEE",locale);
                dpdlocale = locale;
                FontSizeTitle = "Selecciona el tamaño del texto.\nTamaño actual: ";
                break;
            case("ES"):
                //Spain
                locale = new Locale("es", "ES");
                dt = new SimpleDateFormat("EEEE dd MMMM",locale);
                weekday = new SimpleDateFormat("EEEE",locale);
                dpdlocale = locale;
                FontSizeTitle = "Selecciona el tamaño del texto.\nTamaño actual: ";
                break;
            case("PL"):
                //Poland
                locale = new Locale("pl", "PL");
                dt = new SimpleDateFormat("EEEE dd MMMM",locale);
                weekday = new SimpleDateFormat("EEEE",locale);
                dpdlocale = locale;
                FontSizeTitle = "Wybierz rozmiar czcionki.\nWybrany rozmiar czcionki. ";
                break;
            case("DE"):
                //Germany
                dt = new SimpleDateFormat("EEEE dd MMMM",Locale.GERMAN);
                weekday = new SimpleDateFormat("EEEE",Locale.GERMAN);
                dpdlocale = Locale.GERMAN;
                FontSizeTitle = "Wähle die Schriftgröße.\nAktuelle Fontgröße: ";
                break;
            case("IT"):
                //Italy
                dt = new SimpleDateFormat("EEEE dd MMMM",Locale.ITALIAN);
                weekday = new SimpleDateFormat("EEEE",Locale.ITALIAN);
                dpdlocale = Locale.ITALIAN;
                FontSizeTitle = "Seleziona dimensione del testo.\nDimensione attuale: ";
                break;
            case("CA"):
                //Catalunya
                locale = new Locale("ca", "");
                dt = new SimpleDateFormat("EEEE dd MMMM",locale);
                weekday = new SimpleDateFormat("EEEE",locale);
                dpdlocale = locale;
                FontSizeTitle = "Seleccioneu Mida de tipus de lletra.\nFontSize actual: ";
                break;
            case("FR"):
                //France
                dt = new SimpleDateFormat("EEEE dd MMMM",Locale.FRENCH);
                weekday = new SimpleDateFormat("EEEE",Locale.FRENCH);
                dpdlocale = Locale.FRENCH;
                FontSizeTitle = "Sélection de taille de police.\nTaille de police actuelle: ";
                break;
            case("NL"):
                //Holland
                locale = new Locale("nl", "NL");
                dt = new SimpleDateFormat("EEEE dd MMMM",locale);
                weekday = new SimpleDateFormat("EEEE",locale);
                dpdlocale = locale;
                FontSizeTitle = "Selecteer lettergrootte.\nHuidige FontSize: ";
                break;
            case("HU"):
                //Hungary
                locale = new Locale("hu", "HU");
                dt = new SimpleDateFormat("EEEE dd MMMM",locale);
                weekday = new SimpleDateFormat("EEEE",locale);
                dpdlocale = locale;
                FontSizeTitle = "Betűméret.\nJelenlegi betűméret: ";
                break;
            case("PT"):
                //PT
                locale = new Locale("pt", "PT");
                dt = new SimpleDateFormat("EEEE dd MMMM",locale);
                weekday = new SimpleDateFormat("EEEE",locale);
                dpdlocale = locale;
                FontSizeTitle = "Selecciona o tamanho de letra.\nTamanho de letra: ";
                break;
            default:
                dt = new SimpleDateFormat("EEEE dd MMMM",Locale.ENGLISH);
                FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";

        }

        // With no date stored yet, today's date is stored so other screens share it, and d is
        // formatted and parsed back so it holds today at midnight with no time of day. Otherwise
        // the stored key is parsed; if parsing fails, the stack trace is printed and d keeps the
        // current time.
        if (globalVariable.getDateSelected() == null) {
            //Getting The Date From Today
            String formattedDate = df.format(c.getTime());
            globalVariable.setDateSelected(formattedDate);
            String formattedReference = df.format(d);

            try {
                d = df.parse(formattedReference);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            try {
                d = df.parse(globalVariable.getDateSelected());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The locale-specific pattern gives the full weekday name, a two-digit day and the full
        // month name, which are upper-cased for the banner.
        String dateToShow = dt.format(d);
        dateView.setText(dateToShow.toUpperCase());

        font_size.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is registered for a context menu and the menu is opened at once, so a
                // plain click shows it; onCreateContextMenu fills it.
                registerForContextMenu(font_size);

                openContextMenu(font_size);
            }
        });

        home_bound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing after starting MainActivity keeps this screen off the back stack.
                Intent i     =        new Intent(NovenaActivity.this, MainActivity.class);
                startActivity(i);
                finish();

            }
        });

        // Runs after the language and date are set; a VIEW_ITEM event with the alias "Novenas" is
        // then logged through Branch.
        getNovenaList();
        // Report the view of this screen to Branch
        new BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
                .setCustomerEventAlias("Novenas")
                .setDescription("Novena")
                .logEvent(this);
    }


    @Override
    public void onBackPressed() {
        // The default handling finishes the activity; MainActivity is then started explicitly and
        // the slide animations replace the default transition.
        super.onBackPressed();
        Intent i =  new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // Only the font button gets this menu. Extra-large screens inflate fontmenu_large and all
        // others inflate fontmenu. The header becomes the localized prefix followed by the stored
        // FontSize, for example the English prefix then "20".
        if (v.getId()==R.id.font_size) {
            MenuInflater inflater = getMenuInflater();

            if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) ==
                    Configuration.SCREENLAYOUT_SIZE_XLARGE)  {
                inflater.inflate(R.menu.fontmenu_large, menu);
            } else {
                inflater.inflate(R.menu.fontmenu, menu);
            }

            String TitleWithSize = FontSizeTitle + helper.getColumnFromTable("UserTable", "ID","1","FontSize");

            menu.setHeaderTitle(TitleWithSize);

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The stored size is read once. Each item from D14 to D34 stands for that number as a
        // string: if it differs from the stored size, it is written to UserTable and the activity
        // is finished and restarted with its own intent, so the new size takes effect. Picking the
        // current size changes nothing. The result of the superclass call is always returned.
        UserFont = helper.getColumnFromTable("UserTable", "ID","1","FontSize");

        if (item.getItemId()==R.id.D34) {
            if (!"34".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "34");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId()==R.id.D32) {
            if (!"32".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "32");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId()==R.id.D30) {
            if (!"30".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "30");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId()==R.id.D28) {
            if (!"28".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "28");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId()==R.id.D26) {
            if (!"26".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "26");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId()==R.id.D24) {
            if (!"24".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "24");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId()==R.id.D22) {
            if (!"22".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "22");
                finish();
                startActivity(getIntent());
            }
        }
        // Cancel only closes the menu; nothing is written.
        if (item.getItemId() == R.id.Cancel) {

        }
        if (item.getItemId()==R.id.D20) {
            if (!"20".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "20");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId()==R.id.D18) {
            if (!"18".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "18");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId()==R.id.D16) {
            if (!"16".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "16");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId()==R.id.D14) {
            if (!"14".equals(UserFont)) {
                helper.PutUserFontSize("UserTable", "14");
                finish();
                startActivity(getIntent());
            }
        }
        return super.onContextItemSelected(item);
    }

    public void getNovenaList() {

        // Re-reads the shared state, the database helper and the language instead of relying on
        // the fields set in onCreate.
        globalVariable = (GlobalClass) getApplicationContext();

        helper = new eScrivaLiteSQLiteHelper(getBaseContext());
        UserLang = helper.getColumnFromTable("UserTable", "ID","1","Language");
        String NovenaColumn = null;

        // Maps the language to a column: GB gives NOVENA_EN, SP gives NOVENA_ES, and any other
        // code is appended as it is, so DE gives NOVENA_DE. A null language throws
        // NullPointerException here.
        if (UserLang.equals("GB")) {
            NovenaColumn = "NOVENA_EN";
        } else if (UserLang.equals("SP")) {
            NovenaColumn = "NOVENA_ES";
        } else {
            NovenaColumn = "NOVENA_" + UserLang;
        }

        lv     =  (ListView) findViewById(android.R.id.list);
        // The adapter is cleared so the header is added while the list has no adapter.
        lv.setAdapter(null);

        LayoutInflater inflater = getLayoutInflater();
        View header = inflater.inflate(R.layout.header, lv, false);

        // Added with null data and as not selectable, so taps on the header image are not treated
        // as list items.
        lv.addHeaderView(header, null, false);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height= dm.heightPixels;
        int width = dm.widthPixels;
        // Integer math scales the header to the full screen width at a 715:260 ratio; for example,
        // a width of 1080 gives 280800 / 715 = 392 pixels high.
        int heightImage = (width * 260) / 715;
        header.getLayoutParams().height = heightImage;
        header.getLayoutParams().width = width;
        header.requestLayout();

        backgroundImage = (ImageView) header.findViewById(R.id.gospelImage);
        lv.setOnScrollListener(this);
        lv.smoothScrollToPosition(0);

        // Each AvailableNovenas row from the chosen column becomes a NovenaList holding the novena
        // id, the display name and the row id, in the order the helper returns them.
        List<AvailableNovenas> EXdDetails = helper.GetNovenaList(NovenaColumn);

        ArrayList<NovenaList> ExdData = new ArrayList<NovenaList>();

        for (AvailableNovenas cn: EXdDetails) {

            String namenovenas   = cn.getNovenasID();
            String nameToshow    = cn.getNovenasToShow();
            String idexamen      = cn.getID();

            ExdData.add(new NovenaList(namenovenas, nameToshow,idexamen));

        }

        // The adapter draws each entry with the book_for_theme_list layout and is also given the
        // list view.
        NovenaListViewAdapter adapter =
                new NovenaListViewAdapter(this,R.layout.book_for_theme_list,lv,ExdData);

        lv.setAdapter(adapter);

    }

    /**
     * Empty, so registering this activity as the scroll listener has no effect on scrolling.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
