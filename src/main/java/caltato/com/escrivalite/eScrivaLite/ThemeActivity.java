/*
 * Shows a searchable list of themes read from a per-language SQLite table, under a header image
 * and a date heading. onCreate sizes the screen, reads the user's language from row 1 of
 * UserTable, formats the selected date in that language, wires up the search field and the
 * font-size button, and then fills the list through getThemeList. While the user searches, the
 * search field's TextWatcher and focus listener shrink the header image to zero size, and they
 * restore it to the screen-width ratio otherwise. Each text change stores the lowercased query,
 * sets fromSearch and rebuilds the list. Choosing a font size from the context menu writes it to
 * UserTable and restarts the activity. The selected date is shared with other screens through
 * GlobalClass as an eight-digit yyyyMMdd string.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import java.util.Locale;

public class ThemeActivity extends ListActivity {
    Context context;
    EditText editSearch;
    eScrivaLiteSQLiteHelper helper;
    /**
     * Language code from row 1 of UserTable, such as "ES" or "GB". It chooses the date locale and
     * the font menu title in onCreate, and the theme table name in getThemeList.
     */
    String UserLang;
    /**
     * Lowercased text of the search field, set by the TextWatcher. getThemeList reads it only
     * while fromSearch is true.
     */
    String SearchResult;
    Locale dpdlocale;
    /**
     * Set to false in onCreate and to true by the first text change. Nothing in this class sets it
     * back, so later rebuilds, including those on focus gain, keep using SearchResult.
     */
    boolean fromSearch;
    /**
     * fontSize, btnHeight and btnWidth are filled per screen size class in onCreate.
     */
    int fontSize;
    int btnHeight, btnWidth;
    ImageButton font_size;
    String UserFont, FontSizeTitle;
    ImageView headerImg;
    TextView dateView;
    /**
     * Full-size dimensions of the header image. The focus, key and text handlers use them to
     * restore the header after hiding it.
     */
    int pictureheight,picturewidth;
    private GlobalClass globalVariable;
    ListView lv;
    /**
     * Titles of the themes currently listed. Each getThemeList call replaces it with a new list.
     */
    ArrayList<String> ThemeArray = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        picturewidth = width;
        // Keeps the header at a 260:715 height-to-width ratio across the full screen width. For
        // example, a width of 1080 gives 1080*260 = 280800, and 280800/715 = 392 after integer
        // division drops the .72.
        pictureheight = (picturewidth * 260) /715;

        // Every branch inflates the same layout and differs only in fontSize and button size.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            fontSize = 30;
            setContentView(R.layout.theme_activity);
            System.out.println("Size of scrreen XLARGE");
            btnHeight = 55;
            btnWidth = 55;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            fontSize = 25;
            setContentView(R.layout.theme_activity);
            System.out.println("Size of scrreen LARGE");
            btnHeight = 35;
            btnWidth = 35;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            fontSize = 15;
            setContentView(R.layout.theme_activity);
            System.out.println("Size of scrreen SMALL");
            btnHeight = 25;
            btnWidth = 25;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            fontSize = 20;
            setContentView(R.layout.theme_activity);
            System.out.println("Size of scrreen UNKNWON");
            btnHeight = 25;
            btnWidth = 25;
        }  else {
            fontSize = 40;
            setContentView(R.layout.theme_activity);
            System.out.println("Size of scrreen UNKNWON");
            btnHeight = 25;
            btnWidth = 25;
        }

        dateView = (TextView) findViewById(R.id.date);

        globalVariable = (GlobalClass) getApplicationContext();
        globalVariable.setCommingStraightFromMain("N");
        font_size = (ImageButton) findViewById(R.id.font_size);

        // The helper wraps the app's SQLite database. Every language, font size and theme lookup
        // in this class goes through it.
        helper = new eScrivaLiteSQLiteHelper(getBaseContext());

        // The language is read here for the date heading and menu text; getThemeList reads it
        // again on each call.
        UserLang = helper.getColumnFromTable("UserTable", "ID", "1", "Language");

        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Starts as the current moment and is replaced below by the stored date or by today
        // truncated to midnight.
        Date choseDate = Calendar.getInstance().getTime();
        System.out.println("Current time => " + cal);

        SimpleDateFormat df;
        SimpleDateFormat dft;
        // yyyyMMdd is the form in which the selected date is stored in GlobalClass and read back.
        SimpleDateFormat FormDate = new SimpleDateFormat("yyyyMMdd");

        String dateOfWeek;

        headerImg = (ImageView) findViewById(R.id.gospelImage);
        headerImg.getLayoutParams().height = pictureheight;
        headerImg.getLayoutParams().width = picturewidth;
        // The header starts at full size; search activity later collapses it by setting both
        // dimensions to 0.
        headerImg.requestLayout();

        // Switching on a null String throws NullPointerException, so the stored language must be
        // non-null here. "SP" and "GB" behave the same as "ES" and "EN".
        switch (UserLang) {
            case "ES":
                df = new SimpleDateFormat("EEEE dd MMMM", new Locale("es", "ES"));
                dft = new SimpleDateFormat("EEEE", new Locale("es", "ES"));
                dpdlocale = new Locale("es", "ES");
                FontSizeTitle = "Selecciona el tamaño del texto.\nTamaño actual: ";
                break;
            case "SP":
                df = new SimpleDateFormat("EEEE dd MMMM", new Locale("es", "ES"));
                dft = new SimpleDateFormat("EEEE", new Locale("es", "ES"));
                dpdlocale = new Locale("es", "ES");
                FontSizeTitle = "Selecciona el tamaño del texto.\nTamaño actual: ";
                break;
            case "IT":
                df = new SimpleDateFormat("EEEE dd MMMM", Locale.ITALIAN);
                dft = new SimpleDateFormat("EEEE", Locale.ITALIAN);
                dpdlocale = Locale.ITALIAN;
                FontSizeTitle = "Seleziona dimensione del testo.\nDimensione attuale: ";
                break;
            case "EN":
                df = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
                dft = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                dpdlocale = Locale.ENGLISH;
                FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";
                break;
            case "GB":
                df = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
                dft = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                dpdlocale = Locale.ENGLISH;
                FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";
                break;
            case "CA":
                df = new SimpleDateFormat("EEEE dd MMMM", new Locale("ca", ""));
                dft = new SimpleDateFormat("EEEE", new Locale("ca", ""));
                dpdlocale = new Locale("ca", "");
                FontSizeTitle = "Seleccioneu Mida de tipus de lletra.\nFontSize actual: ";
                break;
            case "PT":
                df = new SimpleDateFormat("EEEE dd MMMM", new Locale("pt", "PT"));
                dft = new SimpleDateFormat("EEEE", new Locale("pt", "PT"));
                dpdlocale = new Locale("pt", "PT");
                FontSizeTitle = "Selecciona o tamanho de letra.\nTamanho de letra: ";
                break;
            case "DE":
                df = new SimpleDateFormat("EEEE dd MMMM", Locale.GERMAN);
                dft = new SimpleDateFormat("EEEE", Locale.GERMAN);
                dpdlocale = Locale.GERMAN;
                FontSizeTitle = "Wähle die Schriftgröße.\nAktuelle Fontgröße: ";
                break;
            case "HU":
                df = new SimpleDateFormat("EEEE dd MMMM", new Locale("hu", "HU"));
                dft = new SimpleDateFormat("EEEE", new Locale("hu", "HU"));
                dpdlocale = new Locale("hu", "HU");
                FontSizeTitle = "Betűméret.\nJelenlegi betűméret: ";
                break;
            case "NL":
                df = new SimpleDateFormat("EEEE dd MMMM", new Locale("nl", "NL"));
                dft = new SimpleDateFormat("EEEE", new Locale("nl", "NL"));
                dpdlocale = new Locale("nl", "NL");
                FontSizeTitle = "Selecteer lettergrootte.\nHuidige FontSize: ";
                break;
            case "PL":
                df = new SimpleDateFormat("EEEE dd MMMM", new Locale("pl", "PL"));
                dft = new SimpleDateFormat("EEEE", new Locale("pl", "PL"));
                dpdlocale = new Locale("pl", "PL");
                FontSizeTitle = "Wybierz rozmiar czcionki.\nWybrany rozmiar czcionki. ";
                break;
            case "FR":
                df = new SimpleDateFormat("EEEE dd MMMM", Locale.FRENCH);
                dft = new SimpleDateFormat("EEEE", Locale.FRENCH);
                dpdlocale = Locale.FRENCH;
                FontSizeTitle = "Sélection de taille de police.\nTaille de police actuelle: ";
                break;
            // Unknown codes fall back to English for the date and the menu title; dft and
            // dpdlocale are left unassigned on this path.
            default:
                df = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
                FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";
                break;
        }



        // A date chosen earlier is parsed from its yyyyMMdd form. If parsing throws, the stack
        // trace is printed and choseDate keeps the current moment.
        if (globalVariable.getDateSelected() != null) {
            System.out.println("This is the chosen date 3 " + choseDate);
            try {
                choseDate = FormDate.parse(globalVariable.getDateSelected());
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        } else {

            // With no stored date, today's date is saved to GlobalClass so other screens see the
            // same day. Formatting and reparsing through yyyyMMdd then drops the time of day,
            // leaving midnight.
            String today = FormDate.format(cal.getTime());

            globalVariable.setDateSelected(today);
            String currentDate = FormDate.format(choseDate);
            System.out.println("This is the chosen date 2 " + choseDate);
            try {
                choseDate = FormDate.parse(currentDate);
            } catch (ParseException e1) {
                e1.printStackTrace();

            }
        }
        System.out.println("This is the chosen date " + choseDate);
        // Produces the weekday name, day number and month name in the chosen locale, then
        // upper-cases it for the heading.
        dateOfWeek = df.format(choseDate);
        dateView.setText(dateOfWeek.toUpperCase());

        String Periods = "Gospel" + "_" + UserLang;

        font_size.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The menu is registered for the button at click time and opened at once, so it
                // appears on a short tap. onCreateContextMenu checks the view id before inflating.
                registerForContextMenu(font_size);
                openContextMenu(font_size);

            }
        });

        fromSearch = false;
        editSearch = (EditText) findViewById(R.id.inputSearch);
        // editSearch and themeSearch look up the same view id. The watcher reads the text through
        // editSearch.
        EditText themeSearch = (EditText) findViewById(R.id.inputSearch);
        themeSearch.addTextChangedListener(tw);

        themeSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                // When focus leaves the field, the header image is looked up again and restored to
                // its computed size.
                if (!hasfocus) {
                    System.out.println("I could picture now");
                    headerImg = (ImageView) findViewById(R.id.gospelImage);
                    headerImg.getLayoutParams().height = pictureheight;
                    headerImg.getLayoutParams().width = picturewidth;
                    headerImg.requestLayout();



                }
                // Gaining focus hides the header and rebuilds the list. Before any typing,
                // fromSearch is still false, so the full theme list is shown.
                if (hasfocus) {

                    headerImg.getLayoutParams().height = 0;
                    headerImg.getLayoutParams().width = 0;
                    headerImg.requestLayout();
                    getThemeList();

                }
            }
        });

        // fromSearch was set to false a few lines above, so creation fills the list with all
        // themes.
        if (!fromSearch) {

            getThemeList();
        }

        // Logs a Branch SEARCH event with a fixed alias, description, query and custom property
        // each time onCreate runs.
        new BranchEvent(BRANCH_STANDARD_EVENT.SEARCH)
                .setCustomerEventAlias("Theme")
                .setDescription("Theme Search")
                .setSearchQuery("Day View")
                .addCustomDataProperty("Theme", "nothing yet")
                .logEvent(this);
    }



    /**
     * For a back-key press (ACTION_DOWN), restores the header to full size and returns true. Every
     * other key event is passed to dispatchKeyEvent.
     */
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Check if this was the back key
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            headerImg = (ImageView) findViewById(R.id.gospelImage);
            headerImg.getLayoutParams().height = pictureheight;
            headerImg.getLayoutParams().width = picturewidth;
            headerImg.requestLayout();
            System.out.println("I am trying to dismiss the keyboard");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Android calls beforeTextChanged, then onTextChanged, then afterTextChanged for each edit, so
     * the collapse in afterTextChanged is the last size change applied.
     */
    private TextWatcher tw = new TextWatcher() {
        public void afterTextChanged(Editable s) {

            headerImg.getLayoutParams().height = 0;
            headerImg.getLayoutParams().width = 0;
            headerImg.requestLayout();
            // The query is lowercased with the default locale. An empty field still sets
            // fromSearch and triggers a search with an empty string.
            String text = editSearch
                    .getText().toString()
                    .toLowerCase(Locale.getDefault());
            SearchResult = text;
            System.out.println("What is search result on after text changed " + SearchResult);
            fromSearch = true;
            getThemeList();

        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

            headerImg.getLayoutParams().height = 0;
            headerImg.getLayoutParams().width = 0;
            headerImg.requestLayout();

        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            // Non-empty text keeps the header hidden; an empty field restores it to the picture
            // size.
            if (s.length() > 0) {

                headerImg.getLayoutParams().height = 0;
                headerImg.getLayoutParams().width = 0;
                headerImg.requestLayout();

            } else {
                headerImg = (ImageView) findViewById(R.id.gospelImage);
                headerImg.getLayoutParams().height = pictureheight;
                headerImg.getLayoutParams().width = picturewidth;
                headerImg.requestLayout();
                System.out.println("I am trying to dismiss the keyboard");

            }
        }
    };

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. MainActivity is then started explicitly,
        // finish is called, and a left-to-right slide animation is applied.
        super.onBackPressed();
        Intent Main = new Intent(this, MainActivity.class);
        startActivity(Main);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }



    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);


        // Only the font-size button gets a menu. XLARGE screens inflate fontmenu_large and all
        // other screens inflate fontmenu.
        if (v.getId() == R.id.font_size) {
            MenuInflater inflater = getMenuInflater();
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                inflater.inflate(R.menu.fontmenu_large, menu);
            } else {
                inflater.inflate(R.menu.fontmenu, menu);
            }
            // The header shows the localized title followed by the font size currently stored in
            // UserTable.
            menu.setHeaderTitle(FontSizeTitle + helper.getColumnFromTable("UserTable","ID","1","FontSize" ));
        }


    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Reads the stored size so each branch can compare it with the chosen entry. Each menu id
        // D14 to D34 maps to the size string with the same number.
        UserFont = helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");
        if (item.getItemId() == R.id.D34) {
            if (UserFont != "34") {
                helper.PutUserFontSize("UserTable", "34");
                // After the new size is saved, finish followed by startActivity(getIntent())
                // recreates the screen so every view is built again with the stored setting.
                finish();
                startActivity(getIntent());// restart same page to see changes in action at once in same activity.
            }
        }
        if (item.getItemId() == R.id.D32) {
            if (UserFont != "32") {
                helper.PutUserFontSize("UserTable", "32");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId() == R.id.D30) {
            if (UserFont != "30") {
                helper.PutUserFontSize("UserTable", "30");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId() == R.id.D28) {
            if (UserFont != "28") {
                helper.PutUserFontSize("UserTable", "28");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId() == R.id.D26) {
            if (UserFont != "26") {
                helper.PutUserFontSize("UserTable", "26");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId() == R.id.D24) {
            if (UserFont != "24") {
                helper.PutUserFontSize("UserTable", "24");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId() == R.id.D22) {
            if (UserFont != "22") {
                helper.PutUserFontSize("UserTable", "22");
                finish();
                startActivity(getIntent());
            }
        }
        // Cancel performs no action; the menu simply closes.
        if (item.getItemId() == R.id.Cancel) {

        }
        if (item.getItemId() == R.id.D20) {
            if (UserFont != "20") {
                helper.PutUserFontSize("UserTable", "20");
                finish();
                startActivity(getIntent());
            }

        }
        if (item.getItemId() == R.id.D18) {
            if (UserFont != "18") {

                helper.PutUserFontSize("UserTable", "18");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId() == R.id.D16) {
            if (UserFont != "16") {

                helper.PutUserFontSize("UserTable", "16");
                finish();
                startActivity(getIntent());
            }
        }
        if (item.getItemId() == R.id.D14) {
            if (UserFont != "14") {

                helper.PutUserFontSize("UserTable", "14");
                finish();
                startActivity(getIntent());
            }
        }
        // The superclass result is returned for every item, including those handled above.
        return super.onContextItemSelected(item);
    }

    public void getThemeList(){
        // The application object and helper are fetched again and the language is re-read, so each
        // rebuild uses the currently stored language.
        globalVariable = (GlobalClass) getApplicationContext();
        helper = new eScrivaLiteSQLiteHelper(getBaseContext());
        UserLang = helper.getColumnFromTable("UserTable","ID","1","Language" );

        // Table names follow SI_<code>_SORTED, so "DE" gives SI_DE_SORTED. "GB" and "SP" are
        // redirected to the EN and ES tables.
        String Gospel = "SI" + "_" + UserLang + "_SORTED";
        if(UserLang.equals("GB")){
            Gospel = "SI" + "_" + "EN" + "_SORTED";
        }
        if(UserLang.equals("SP")){
            Gospel = "SI" + "_" + "ES" + "_SORTED";
        }

        System.out.println("This is the Gospel Table " + Gospel);
        lv = (ListView) findViewById(android.R.id.list);
        // The old adapter is detached before the data is fetched, so the list stays empty until
        // the new adapter is set.
        lv.setAdapter(null);

        ArrayList<AvailableThemes> Themes = new ArrayList<AvailableThemes>();
        // While searching, the helper filters the sorted table by SearchResult; otherwise every
        // theme in the table is loaded.
        if (fromSearch) {
            System.out.println("This is the search result " + SearchResult);
            Themes = helper.GetArticleListForResourceWithSearch(Gospel, SearchResult);
            System.out.println("This is the array of themes " + Themes.toString());
        } else {
            Themes = helper.GetAllThemes(Gospel);

        }

        ArrayList<ThemeItem> imageArry = new ArrayList<ThemeItem>();
        ThemeArray = new ArrayList<String>();

        // Each theme gives one title for ThemeArray and one ThemeItem pairing the title with its
        // id, both in the order the helper returned them.
        for(AvailableThemes t: Themes){

            String Title = t.getThemesToShow();
            String ThemeID = t.getThemesID();

            ThemeArray.add(Title);
            imageArry.add(new ThemeItem(Title, ThemeID));
        }


        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                this,
                R.layout.theme_list,
                R.id.themeRef,
                ThemeArray);

        ThemeListViewAdapter listAdapter;
        // The custom adapter receives the theme_list row layout, the list view and the title/id
        // items that the list displays.
        listAdapter = new ThemeListViewAdapter(this, R.layout.theme_list, lv, imageArry);

        lv.setAdapter(listAdapter);
        lv.setClickable(true);
    }


}
