/*
 * Shows one of three lists, chosen by the shared search mode in GlobalClass: the books for a
 * theme, every book, or the chapters of the selected book. onCreate picks a layout and sizes for
 * the screen-size class and reads the user's language from row ID 1 of UserTable. It then writes
 * the selected date into the header, wires the buttons and hands off to getThemeList, getBookList
 * or getChapterList, each of which rebuilds the ListView with a sized image header and its own
 * adapter. Navigation state passes between screens through GlobalClass setters, not Intent extras,
 * so the next activity reads the mode, chapter, point and flags written here. Font size choices
 * are saved to the database and applied by finishing and relaunching this activity with its own
 * Intent.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * A ListActivity, so every layout set in onCreate must contain a ListView with id
 * android.R.id.list, which each list builder looks up.
 */
public class ThemeByBookActivity extends ListActivity implements AbsListView.OnScrollListener {

	/**
	 * Created in onCreate and created again by each list builder, so the most recent instance
	 * serves BookMarkClicked and the font menu handlers.
	 */
	eScrivaLiteSQLiteHelper helper;
	ListView lv;
	Locale dpdlocale;
	private GlobalClass globalVariable;
	/**
	 * Language code from UserTable row ID 1. GB and SP have no tables of their own and are mapped
	 * to EN and ES wherever table names or bookmark keys are built.
	 */
	String UserLang;
	String UserFont;
	/**
	 * Localized heading for the font size context menu, set in onCreate's language switch and
	 * prefixed to the stored size in onCreateContextMenu.
	 */
	String FontSizeTitle;
	Context context;
	TextView dateView;
	ImageView headerImg;
	ImageView backgroundImage;
	/**
	 * Set per screen-size class in onCreate: 55 for extra-large, 35 for large, 25 otherwise.
	 */
	int btnHeight;
	int btnWidth;
	/**
	 * Set per screen-size class in onCreate, from 15 on small screens up to 40 when no known size
	 * class matches.
	 */
	int fontSize;
	ImageButton font_size;
	ImageButton home_bound;
	ImageButton bookmarks;

	/**
	 * Fills a popup, anchored on the clicked view, with the bookmarks saved for the current
	 * language and the selected book. Picking one looks up that point's chapter, stores the
	 * navigation state and opens ThemeByPointActivity.
	 */
	public void BookMarkClicked (View v){
		System.out.println("clicked on bookmark");
		

		PopupMenu popup = new PopupMenu(ThemeByBookActivity.this, v);
		// Bookmarks are stored under EN / ES, not GB / SP
		String Lang = UserLang;
		
	    if (UserLang.equals("SP")){
    		Lang = "ES";
    	} 
	    
	    if (UserLang.equals("GB")){
    		Lang = "EN";
    	} 
	    
	   
		// Filters by language and by globalVariable.bookSelected, which is read directly from the
		// field rather than through getBookSelected.
		ArrayList<BookMarks> BookMarksList = helper.GetBookMarksForLangAndBook("bookmarks", "ID", Lang, globalVariable.bookSelected);
		
		System.out.println("Bookmarks "+BookMarksList.size());
		
		// With no bookmarks nothing is added and the popup is never shown, so the click has no
		// visible effect.
		if (BookMarksList.size() > 0) {
			
			System.out.println("Am I here?");
			
			// loop through the bookmarks and add each point to the popup

			for (BookMarks BM : BookMarksList) {
				String Point = BM.getPoint();
				final String BookName = BM.getBookname();

				// The raw point text is the item title, and onMenuItemClick reads it back through
				// item.getTitle() as the lookup key, so the title must not be reformatted.
				popup.getMenu().add(Point);


				// A PopupMenu holds a single listener, so each pass replaces the previous one, and
				// the handler that runs captures the BookName of the last bookmark in the list.
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
	
						// Uses the bookmark's book name as the table and the point as the ID to
						// fetch the Chapter column the point screen needs.
						String Ch = helper.getSimpleColumn(BookName, "ID", item.getTitle().toString(), "Chapter");
						
						System.out.println("Chapter "+Ch);
						// These four shared values hand the target to ThemeByPointActivity.
						// FromBookMarks Y marks the bookmark path, and getChapterList sets it back
						// to N.
						globalVariable.setChaptSelected(Ch);
						globalVariable.setSearchBy("Point");
						globalVariable.setPointSelected(item.getTitle().toString());
						globalVariable.setFromBookMarks("Y");
						
						Intent ToPoint = new Intent(ThemeByBookActivity.this, ThemeByPointActivity.class);
						startActivity(ToPoint);
						// Finishing removes this screen from the task, so coming back to it needs
						// a new launch.
						finish();
						overridePendingTransition(R.anim.enter,R.anim.exit);
						return true;
					}
	
				});
				popup.show();
			}
		}
		
		
	}
    
    /**
     * Order matters here: setContentView must run before any findViewById, and UserLang must be
     * loaded before the language switch and the list builders use it.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	DisplayMetrics metrics = new DisplayMetrics();  
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int h = metrics.heightPixels;
    int w = metrics.widthPixels;
    
    int rh = (w*260)/715;
    
	// The Application object is cast to GlobalClass, which holds the navigation state shared
	// across activities for the life of the process.
	globalVariable = (GlobalClass) getApplicationContext();
	
	// Each of the five screen-size branches repeats the same layout choice and differs only in
	// fontSize and button size: XLARGE 30/55, LARGE 25/35, SMALL 15/25, NORMAL 20/25, otherwise
	// 40/25.
	if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{    	
			fontSize =30;
			
			// A missing search mode defaults to Theme, so the equals calls below and the dispatch
			// at the end of onCreate never run on null.
			if (globalVariable.getSearchBy() == null){
				
				globalVariable.setSearchBy("Theme");	
			}
			
			
			// Theme and Book share the theme_by_book layout, and Chapter uses theme_by_chapter.
			// Any other mode leaves the content view unset.
			if (globalVariable.getSearchBy().equals("Theme") || globalVariable.getSearchBy().equals("Book")){
				setContentView(R.layout.theme_by_book);
	
	
			} else if (globalVariable.getSearchBy().equals("Chapter")){
			    setContentView(R.layout.theme_by_chapter);
			    
	
			} 
			
			btnHeight = 55;
	        btnWidth = 55;

		}
		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			
			fontSize =25;
			
			if (globalVariable.getSearchBy() == null){
				
				globalVariable.setSearchBy("Theme");	
			}
			
			
			if (globalVariable.getSearchBy().equals("Theme") || globalVariable.getSearchBy().equals("Book")){
				setContentView(R.layout.theme_by_book);
	
	
			} else if (globalVariable.getSearchBy().equals("Chapter")){
			    setContentView(R.layout.theme_by_chapter);
			    
	
			} 
			
			
			
	        btnHeight = 35;
	        btnWidth = 35;
			
		}
		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
		{
			
			fontSize =15;
			
			if (globalVariable.getSearchBy() == null){
				
				globalVariable.setSearchBy("Theme");	
			}
			
			
			if (globalVariable.getSearchBy().equals("Theme") || globalVariable.getSearchBy().equals("Book")){
				setContentView(R.layout.theme_by_book);
	
	
			} else if (globalVariable.getSearchBy().equals("Chapter")){
			    setContentView(R.layout.theme_by_chapter);
			    
	
			} 
	
	        btnHeight = 25;
	        btnWidth = 25;
	        
		}
		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
		{
			fontSize =20;
			
			if (globalVariable.getSearchBy() == null){
				
				globalVariable.setSearchBy("Theme");	
			}
			
			
			if (globalVariable.getSearchBy().equals("Theme") || globalVariable.getSearchBy().equals("Book")){
				setContentView(R.layout.theme_by_book);
	
	
			} else if (globalVariable.getSearchBy().equals("Chapter")){
			    setContentView(R.layout.theme_by_chapter);
			    

			} 
			
			
			
			btnHeight = 25;
	        btnWidth = 25;
			
		} else {
			
			fontSize =40;
			
			if (globalVariable.getSearchBy() == null){
				
				globalVariable.setSearchBy("Theme");	
			}
			
			
			if (globalVariable.getSearchBy().equals("Theme") || globalVariable.getSearchBy().equals("Book")){
				setContentView(R.layout.theme_by_book);
	
	
			} else if (globalVariable.getSearchBy().equals("Chapter")){
			    setContentView(R.layout.theme_by_chapter);
			    

			} 
	
	        btnHeight = 25;
	        btnWidth = 25;
			
		}
	    
	    
	    dateView = (TextView) findViewById(R.id.date);
	    
	    
	   
	    
	    // Sets the shared CommingStraightFromMain flag to N each time this screen is created.
	    globalVariable.setCommingStraightFromMain("N");
	    font_size = (ImageButton) findViewById(R.id.font_size);
	    home_bound = (ImageButton) findViewById(R.id.got_to_home);
	    bookmarks = (ImageButton) findViewById(R.id.bookmarks);
	    

		// Built on the base context. The list builders create their own helper again and overwrite
		// this field.
		helper = new eScrivaLiteSQLiteHelper(getBaseContext());
		// Row ID 1 of UserTable holds the user's settings: Language here, FontSize in the context
		// menu handlers.
		UserLang = helper.getColumnFromTable("UserTable", "ID", "1", "Language");
		
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		String dateStr;


		// Get current date time
		Date now = Calendar.getInstance().getTime();
		// newDate keeps the current time if either parse below fails.
		Date newDate = now;
		
		System.out.println("Current time => " + now);
		// English defaults, replaced in the language switch below. Only Weekday feeds the header
		// text.
		SimpleDateFormat Weekday = new SimpleDateFormat(
				"EEEE dd MMMM", Locale.ENGLISH);
		SimpleDateFormat dateString2 = new SimpleDateFormat(
				"EEEE", Locale.ENGLISH);

		// The selected date is stored in GlobalClass as a yyyyMMdd string, and this format both
		// writes and reads it.
		SimpleDateFormat inFormat = new SimpleDateFormat("yyyyMMdd");

		
		
		// Switching on a null String throws a NullPointerException, so a language must be stored.
		// GB and EN, and ES and SP, give identical formats and titles. Unknown codes fall to the
		// default branch, which sets only Weekday and FontSizeTitle.
		switch (UserLang) {
			case "GB":
	
				Weekday = new SimpleDateFormat(
						"EEEE dd MMMM", Locale.ENGLISH);
				dateString2 = new SimpleDateFormat(
						"EEEE", Locale.ENGLISH);
				dpdlocale = Locale.ENGLISH;
				FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";
	
				break;
	
			case "EN":
	
				Weekday = new SimpleDateFormat(
						"EEEE dd MMMM", Locale.ENGLISH);
				dateString2 = new SimpleDateFormat(
						"EEEE", Locale.ENGLISH);
				dpdlocale = Locale.ENGLISH;
				FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";
	
				break;
	
			case "PT":
	
				Locale PTLocale = new Locale("pt", "PT");
	
				Weekday = new SimpleDateFormat(
						"EEEE dd MMMM", PTLocale);
				dateString2 = new SimpleDateFormat(
						"EEEE", PTLocale);
	
				dpdlocale = PTLocale;
				FontSizeTitle = "Selecciona o tamanho de letra.\nTamanho de letra: ";
	
				break;
	
			case "DE":
	
				Weekday = new SimpleDateFormat(
						"EEEE dd MMMM", Locale.GERMAN);
				dateString2 = new SimpleDateFormat(
						"EEEE", Locale.GERMAN);
				dpdlocale = Locale.GERMAN;
				FontSizeTitle = "Wähle die Schriftgröße.\nAktuelle Fontgröße: ";
				break;
	
			case "NL":
	
				Locale nL = new Locale("nl", "NL");
				Weekday = new SimpleDateFormat(
						"EEEE dd MMMM", nL);
				dateString2 = new SimpleDateFormat(
						"EEEE", nL);
	
	
				dpdlocale = nL;
				FontSizeTitle = "Selecteer lettergrootte.\nHuidige FontSize: ";
	
	
				break;
	
			case "FR":
	
				Weekday = new SimpleDateFormat(
						"EEEE dd MMMM", Locale.FRENCH);
				dateString2 = new SimpleDateFormat(
						"EEEE", Locale.FRENCH);
	
				dpdlocale = Locale.FRENCH;
				FontSizeTitle = "Sélection de taille de police.\nTaille de police actuelle: ";
	
				break;
	
			case "IT":
	
	
				Weekday = new SimpleDateFormat(
						"EEEE dd MMMM", Locale.ITALIAN);
				dateString2 = new SimpleDateFormat(
						"EEEE", Locale.ITALIAN);
	
	
				dpdlocale = Locale.ITALIAN;
				FontSizeTitle = "Seleziona dimensione del testo.\nDimensione attuale: ";
	
				break;
	
			case "ES":
	
				Locale ES = new Locale("es", "ES");
				Weekday = new SimpleDateFormat(
						"EEEE dd MMMM", ES);
				dateString2 = new SimpleDateFormat(
						"EEEE", ES);
	
	
				dpdlocale = ES;
				FontSizeTitle = "Selecciona el tamaño del texto.\nTamaño actual: ";
	
	
				break;
	
			case "SP":
	
				Locale SP = new Locale("es", "ES");
				Weekday = new SimpleDateFormat(
						"EEEE dd MMMM", SP);
				dateString2 = new SimpleDateFormat(
						"EEEE", SP);
	
	
				dpdlocale = SP;
				FontSizeTitle = "Selecciona el tamaño del texto.\nTamaño actual: ";
	
				break;
	
			case "PL":
	
				Locale PL = new Locale("pl", "PL");
				Weekday = new SimpleDateFormat(
						"EEEE dd MMMM", PL);
				dateString2 = new SimpleDateFormat(
						"EEEE", PL);
	
	
				dpdlocale = PL;
				FontSizeTitle = "Wybierz rozmiar czcionki.\nWybrany rozmiar czcionki. ";
	
				break;
				
			case "CA":
	
				// The Catalan locale is built with an empty country part.
				Locale CA = new Locale("ca", "");
				Weekday = new SimpleDateFormat("EEEE dd MMMM", CA);
				dateString2 = new SimpleDateFormat("EEEE", CA);
	
	
				dpdlocale = CA;
				FontSizeTitle = "Seleccioneu Mida de tipus de lletra.\nFontSize actual: ";
	
				break;
	
			case "HU":
	
				Locale HU = new Locale("hu", "HU");
				Weekday = new SimpleDateFormat("EEEE dd MMMM", HU);
				dateString2 = new SimpleDateFormat("EEEE", HU);
	
	
				dpdlocale = HU;
				FontSizeTitle = "Betűméret.\nJelenlegi betűméret: ";
	
				break;
	
			default:
	
				Weekday = new SimpleDateFormat(
						"EEEE dd MMMM", Locale.ENGLISH);
				FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";
	
				break;
	
		}
		
		
		
		
		
		// A date chosen elsewhere is parsed from its yyyyMMdd form. Otherwise today is stored in
		// that form, so later screens find a selected date.
		if (globalVariable.getDateSelected() != null){	
			
			
			
			try {
				// On a ParseException the stack trace is printed and newDate stays at the current
				// time.
				newDate = inFormat.parse(globalVariable.getDateSelected());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			
		} else {
		
			// calendar and now both hold the current time, so both calls give today's string. The
			// round trip through parse drops the time of day, leaving midnight.
			dateStr = inFormat.format(calendar.getTime());
			globalVariable.setDateSelected(dateStr);
			
			dateStr = inFormat.format(now);
			
			
			try {
				newDate = inFormat.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
	
		}
		
		// Gives the weekday name, two-digit day and full month name in the chosen locale,
		// upper-cased for display.
		String Wday = Weekday.format(newDate);
		
		dateView.setText(Wday.toUpperCase());
		
		
	  
		// The menu is registered on the first click and opened at once. onCreateContextMenu builds
		// it only for this button's id.
		font_size.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				registerForContextMenu(font_size);
				openContextMenu(font_size);
			}
		});
		
		// Goes back to MainActivity and finishes this screen, without the slide animation used on
		// the other exits.
		home_bound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent ToMain = new Intent(ThemeByBookActivity.this, MainActivity.class);
				startActivity(ToMain);
				finish();
				
				
			}
		});
		

		
		// Chapter mode alone reveals the bookmarks button, since bookmarks are looked up for the
		// selected book.
		if (globalVariable.getSearchBy().equals("Theme")){
			
			getThemeList();

		} else if (globalVariable.getSearchBy().equals("Book")){

			getBookList();
			

		} else if (globalVariable.getSearchBy().equals("Chapter")){

			getChapterList();
			bookmarks.setVisibility (View.VISIBLE);
			

		}
		
		// Logs a Branch VIEW_ITEM analytics event with the selected theme as the search query each
		// time the screen is created, whatever the search mode.
		new BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
	      .setCustomerEventAlias("Points")
	      .setDescription("Theme Points")
	      .setSearchQuery(globalVariable.getThemeSelected())
	      .addCustomDataProperty("Theme Selected", globalVariable.themeSelected)
	      .logEvent(this);
		


	  
	}
    
    /**
     * Runs the default back handling first, then starts a replacement screen chosen by the fromDay
     * flag. Y leads to DayActivity and N routes by search mode. Any other value, including null,
     * empty or the literal text null, leads to ThemeActivity.
     */
    @Override
	public void onBackPressed() {
		
		super.onBackPressed();

		
		System.out.println("this is the from day "+globalVariable.getFromDay());
		
		String searchedBy = globalVariable.getSearchBy();
		
		if (globalVariable.getFromDay() != null && !globalVariable.getFromDay().isEmpty() && !globalVariable.getFromDay().equals("null")) {

			if (globalVariable.getFromDay().equals("N")){
				
				
				System.out.println("Going back. This is search BY "+searchedBy);

				// Theme goes to ThemeActivity and Book to MainActivity. Chapter relaunches this
				// same activity in Book mode, so Back from a chapter list shows the book list. Any
				// other mode starts nothing.
				switch (searchedBy) {
				case "Theme":
					
					Intent ToTheme = new Intent(
							ThemeByBookActivity.this,
							ThemeActivity.class);
					startActivity(ToTheme);
					finish();
					overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
		
					break;
					
				case "Book":
		
					Intent ToBook = new Intent(
							ThemeByBookActivity.this,
							MainActivity.class);
					startActivity(ToBook);
					finish();
					overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
		
					break;
					
				case "Chapter":
		
					// Must be set before startActivity, because the new instance reads the mode in
					// its onCreate.
					globalVariable.setSearchBy("Book");
		
					Intent ToCh = new Intent(
							ThemeByBookActivity.this,
							ThemeByBookActivity.class);
					startActivity(ToCh);
					finish();
					overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
		
					break;
				}
				
			} else if (globalVariable.getFromDay().equals("Y")) {
				Intent ToDay = new Intent(ThemeByBookActivity.this,
						DayActivity.class);
				startActivity(ToDay);
				finish();
				overridePendingTransition(R.anim.left_to_right,
						R.anim.right_to_left);
			} else {
				Intent ToTheme = new Intent(ThemeByBookActivity.this,
						ThemeActivity.class);
				startActivity(ToTheme);
				finish();
				overridePendingTransition(R.anim.left_to_right,
						R.anim.right_to_left);
			}
			
			
		}else{
					Intent ToTheme = new Intent(ThemeByBookActivity.this,
							ThemeActivity.class);
					startActivity(ToTheme);
					finish();
					overridePendingTransition(R.anim.left_to_right,
							R.anim.right_to_left);
			
			
		}


	}
    
    /**
     * Only the font_size button gets a menu, and extra-large screens inflate fontmenu_large
     * instead of fontmenu. The header joins the localized title with the size currently stored in
     * UserTable.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
  	  super.onCreateContextMenu(menu, v, menuInfo);
  	  if (v.getId() == R.id.font_size) {
  		  MenuInflater inflater = getMenuInflater();
  		  if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
  		  	{inflater.inflate(R.menu.fontmenu_large, menu);}  else  {inflater.inflate(R.menu.fontmenu, menu);}
		 
  		  
  		  menu.setHeaderTitle(
  				FontSizeTitle+
  		            helper.getColumnFromTable("UserTable", "ID", "1",
  							"FontSize"));
  		}
  }
    
    /**
     * Each id from D34 down to D14 writes its size to UserTable and relaunches this activity, so
     * onCreate and the adapters run again with the new size. Cancel changes nothing.
     */
    @Override
  public boolean onContextItemSelected(MenuItem item) {
  	
  	// Read again from the database on every selection, so the comparisons use the stored value
  	// rather than one cached at creation.
  	UserFont = helper.getColumnFromTable("UserTable", "ID", "1",
						"FontSize");
  	if (item.getItemId() == R.id.D34 && UserFont != "34"){
  	
  		helper.PutUserFontSize("UserTable", "34");
  		
  		// finish() followed by startActivity(getIntent()) recreates the screen. GlobalClass state
  		// is untouched, so the same list mode is rebuilt.
  		finish();
  		startActivity(getIntent());
  	}
  	
  	if (item.getItemId() == R.id.D32 && UserFont != "32"){
  		
  		helper.PutUserFontSize("UserTable", "32");
  		
  		finish();
  		startActivity(getIntent());
  	}
  	
  	if (item.getItemId() == R.id.D30 && UserFont != "30"){
  		
  		helper.PutUserFontSize("UserTable", "30");
  		
  		finish();
  		startActivity(getIntent());
  	}
  	
  	if (item.getItemId() == R.id.D28 && UserFont != "28"){
  		
  		helper.PutUserFontSize("UserTable", "28");
  		
  		finish();
  		startActivity(getIntent());
  	}
  	
  	if (item.getItemId() == R.id.D26 && UserFont != "26"){
  		
  		helper.PutUserFontSize("UserTable", "26");
  		
  		finish();
  		startActivity(getIntent());
  	}
  	
  	if (item.getItemId() == R.id.D24 && UserFont != "24"){
  		
  		helper.PutUserFontSize("UserTable", "24");
  		
  		finish();
  		startActivity(getIntent());
  	}
  	
  	if (item.getItemId() == R.id.D22 && UserFont != "22"){
  		
  		helper.PutUserFontSize("UserTable", "22");
  		
  		finish();
  		startActivity(getIntent());
  	}
  	
  	if (item.getItemId() == R.id.Cancel ){
  	}
  	
  	
  	if (item.getItemId() == R.id.D20 && UserFont != "20"){
  		
  		helper.PutUserFontSize("UserTable", "20");
  		
  		finish();
  		startActivity(getIntent());
  	}
  	
  	if (item.getItemId() == R.id.D18 && UserFont != "18"){
  		
  		helper.PutUserFontSize("UserTable", "18");
  		
  		finish();
  		startActivity(getIntent());
  	}
  	
  	if (item.getItemId() == R.id.D16 && UserFont != "16"){
  		
  		helper.PutUserFontSize("UserTable", "16");
  		
  		finish();
  		startActivity(getIntent());
  	}
  	
  	if (item.getItemId() == R.id.D14 &&  UserFont != "14"){
  		
  		helper.PutUserFontSize("UserTable", "14");
  		
  		finish();
  		startActivity(getIntent());
  	}
  	
  	
  	
  	// Every item, including one already handled above, is also passed to the default handling.
  	return super.onContextItemSelected(item);
  }
   

    /**
     * Builds the theme view: a first row carrying the theme's subject text, then one row per book
     * that the theme's index entries point to.
     */
    public void getThemeList(){
    	
    	// Reloads GlobalClass, the helper and the language, so this method does not rely on fields
    	// set earlier in onCreate.
    	globalVariable = (GlobalClass) getApplicationContext();
    	helper = new eScrivaLiteSQLiteHelper(
    			getBaseContext());
    	UserLang = helper.getColumnFromTable("UserTable", "ID", "1", "Language");
    	
    	
    	
    	String SelectedTheme = globalVariable.getThemeSelected();
    	
   	  	
   	 lv = (ListView) findViewById(android.R.id.list); 
   	 // The adapter is cleared before the header is added, because on older Android versions
   	 // addHeaderView throws if an adapter is already set.
   	 lv.setAdapter(null); 
   
    // This part adds the header to the list view and sizes it to the device screen. 
   	    View header = getLayoutInflater().inflate(R.layout.header,lv, false);
   	    // The header is added as not selectable and takes list position 0, so adapter rows start
   	    // at position 1 in the list's click callbacks.
   	    lv.addHeaderView(header, null, false);
   	    
   	    DisplayMetrics metrics = new DisplayMetrics();  
   	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
   	    int h = metrics.heightPixels;
   	    int w = metrics.widthPixels;
   	    
   	    // Header height scales with width by integer arithmetic. For example, a 720-pixel width
   	    // gives 720*260/715 = 187200/715 = 261.
   	    int rh = (w*260)/715;
   	 
   	    header.getLayoutParams().height = rh; 
   	    header.getLayoutParams().width = w; 
   	    
   	 header.requestLayout();
   	 // Points at the header's image view. It is replaced each time any list builder runs.
   	 backgroundImage = header.findViewById(R.id.gospelImage);
   	 
   	 // End of header -
   	 
   	 
   	 lv.setOnScrollListener(this);
   	 lv.smoothScrollToPosition(0);
    	
    	ArrayList<BookItem> books_for_theme_list = new ArrayList<BookItem>();
    	// Theme-to-book links always come from SI_INDEX_EN, whatever the language. Only the
    	// subject and book names come from language-specific tables.
    	ArrayList<BooksForThemes> BooksForTh = helper
    			.GetBooksForThemes("SI_INDEX_EN", "SI_ID",
    					SelectedTheme);

    	String subject_index_table ="SI_"+UserLang+"_SORTED";
    	String book_table = "BOOK_"+UserLang;
    	
    	// GB and SP reuse the EN and ES tables.
    	if (UserLang.equals("GB") ){
    		
    		book_table = "BOOK_EN";
    		subject_index_table ="SI_EN_SORTED";
    	} else if (UserLang.equals ("SP")) {
    		
    		book_table = "BOOK_ES";
    		subject_index_table ="SI_ES_SORTED";
    	
    	} 
    	
    	
    	
    	String Subject = helper.getSimpleColumn(subject_index_table,
    			"ID", SelectedTheme, "Subject");
    	
    	

    	
    	// The first row uses book id 0 and carries the theme's subject as its title, ahead of the
    	// book rows.
    	books_for_theme_list.add(new BookItem("0", SelectedTheme, Subject));
    	

		String Book = "";
		

    	if (BooksForTh.size() > 0){
    		
    		// The value first means no book has been seen yet.
    		String previousBookID = "first";
    	

		   // Only adjacent repeats are dropped. Book ids 3, 3, 5, 3 give rows for 3, 5 and 3, so
		   // the order of the query result decides what is merged.
		   for (BooksForThemes BL : BooksForTh) {
			   String BookID = BL.getBookID();
			   
			// consecutive duplicate books are skipped
   			if (!previousBookID.equals("first") && previousBookID.equals(BookID)){
   				
   			}  else {
	
   				Book = helper
   						.getSimpleColumn(book_table, "ID",
   								BookID, "Book");
	   				
	   				books_for_theme_list.add(new BookItem(BookID, SelectedTheme,
	   						Book));
	   				
   			} 
   			
   			
   			// Updated on every pass, including skipped ones, so a run of any length collapses to
   			// one row.
   			previousBookID =BookID;
   			
		   }

    	}
		   // The adapter receives the ListView as well as the rows built above.
		   final BookListViewAdapter adapter = new BookListViewAdapter(
	        		this, R.layout.book_for_theme_list, lv,

	        		books_for_theme_list);
	        lv.setAdapter(adapter);
	        
		   
    }
    
    
    /**
     * Lists every book from the language's BOOK table, one row per AvailableBooks entry, under the
     * same sized header as the other builders.
     */
    public void getBookList(){
    	
    	globalVariable = (GlobalClass) getApplicationContext();

    	 helper = new eScrivaLiteSQLiteHelper(
    			getBaseContext());
    	UserLang = helper.getColumnFromTable("UserTable", "ID", "1", "Language");
    
    	 String book_table = "BOOK_"+UserLang;

 	     if (UserLang.equals("GB") ){
 	    		
 	    		book_table = "BOOK_EN";

 	     } else if (UserLang.equals ("SP")) {
 	    		
 	    		book_table = "BOOK_ES";

 	    } 

 	    
 	 lv = (ListView) findViewById(android.R.id.list); 	 
 	 lv.setAdapter(null); 
 	// This part adds the header to the list view and sizes it to the device screen. 
 	    View header = getLayoutInflater().inflate(R.layout.header,lv, false);
 	    lv.addHeaderView(header, null, false);
 	    
 	    DisplayMetrics metrics = new DisplayMetrics();  
 	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
 	    int h = metrics.heightPixels;
 	    int w = metrics.widthPixels;
 	    
 	    int rh = (w*260)/715;
 	 
 	   header.getLayoutParams().height = rh; 
 	   header.getLayoutParams().width = w; 
 	    
 	   header.requestLayout();
 	  backgroundImage = header.findViewById(R.id.gospelImage);
 	 
 	 // End of header -
   	 
   	 
   	 lv.setOnScrollListener(this);
   	 lv.smoothScrollToPosition(0);
 	
 	ArrayList<BookList> books_for_theme_list = new ArrayList<BookList>();
 
	    
	    // Each AvailableBooks entry becomes one BookList row. getID() supplies the full title
	    // passed as the third argument.
	    for (AvailableBooks BL: helper
				.GetBookList(book_table))   {
	    	
			    String booksID = BL.getbooksID();
			    
			    String booksToShow = BL.getBooksToShow();
			    String BookFullTitle = BL.getID();
				    
				    books_for_theme_list.add(new BookList(booksID, booksToShow, BookFullTitle));
				
	    }
	    
	    
    			final AllBookListViewAdapter adapter = new AllBookListViewAdapter(
    	        		this, R.layout.book_for_theme_list, lv,

    	        		books_for_theme_list);
    	        lv.setAdapter(adapter);
	    
	    
    }
    
    
    /**
     * Lists the selected book's chapters: a first row for the book itself, then each chapter with
     * its value from the Ranges table.
     */
    public void getChapterList(){
    	
    	 globalVariable = (GlobalClass) getApplicationContext();
    	 
    	 // Resets the flag set by BookMarkClicked, so only a bookmark picked after this point
    	 // marks the path as coming from bookmarks.
    	 globalVariable.setFromBookMarks("N");

    	 helper = new eScrivaLiteSQLiteHelper(
    			getBaseContext());
    	UserLang = helper.getColumnFromTable("UserTable", "ID", "1", "Language");
    
    	 String chapter_table = "CH_"+UserLang;
    	 String book_table = "BOOK_"+UserLang;

 	     if (UserLang.equals("GB") ){
 	    		
 	    		chapter_table = "CH_EN";
 	    		book_table = "BOOK_EN";

 	     } else if (UserLang.equals ("SP")) {
 	    		
 	    		chapter_table = "CH_ES";
 	    		book_table = "BOOK_ES";

 	    } 

 	    
 	    // The book id chosen earlier. It filters the chapter query and names the first row.
 	    String booksSelected = globalVariable.getBookSelected();
 	    	
 	    	String BookName = helper
 	    			.getColumnFromTable(book_table, "ID", booksSelected,
 	    					"Book");
 	    	
 	    	
 	    
 	 lv = (ListView) findViewById(android.R.id.list);
 	 lv.setAdapter(null);
 	// This part adds the header to the list view and sizes it to the device screen. 
 	    View header = getLayoutInflater().inflate(R.layout.header,lv, false);
 	    lv.addHeaderView(header, null, false);
 	    
 	    DisplayMetrics metrics = new DisplayMetrics();  
 	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
 	    int h = metrics.heightPixels;
 	    int w = metrics.widthPixels;
 	    
 	    int rh = (w*260)/715;
 	 
 	   header.getLayoutParams().height = rh; 
 	   header.getLayoutParams().width = w; 
 	    
 	   header.requestLayout();
 	  backgroundImage = header.findViewById(R.id.gospelImage);
 	 
 	 // End of header -
 	 
 	 
 	 lv.setOnScrollListener(this);
 	 lv.smoothScrollToPosition(0);
    		ArrayList<ChapList> Chapter_List = new ArrayList<ChapList>();
    		ArrayList<AvailableChapters> AvailChaps = helper
    				.GetChaptList(chapter_table, booksSelected);
    		
    		String ID_A = " ";
    		
    		// The first row stands for the whole book: chapter 0, the book's name as title and an
    		// empty range.
    		String chaptersID = booksSelected+".0";
    		String chapsToShow = "0";
    		String chapter_id = "0";
    		String chaptersFullTitle = BookName;
    		String range = "";

    		Chapter_List.add(new ChapList(booksSelected, chapsToShow, chapter_id, chaptersFullTitle, range));
    		
    	
    		 for (AvailableChapters AC : AvailChaps) {
    		    chaptersID = AC.getbooksID();
    		    chapsToShow = AC.getChapsToShow();
    		    chapter_id = AC.getID();
    		    chaptersFullTitle = AC.getChapText();
    		    // The Ranges key is bookID.chapter. For example, book 12 chapter 3 looks up ID
    		    // 12.3.
    		    ID_A = chaptersID+"."+chapsToShow;
    		  
    		    range = helper
    					.getColumnFromTable("Ranges", "ID", ID_A, "Range");
    		    
    		   
    		    Chapter_List.add(new ChapList(chaptersID, chapsToShow, chapter_id, chaptersFullTitle, range));
		    
    		 }
    		 
    		 // The adapter receives the ListView as well as the chapter rows, book row first.
    		 final AllChapsListViewAdapter adapter = new AllChapsListViewAdapter(
    	        		this, R.layout.book_for_theme_list, lv,

    	        		Chapter_List);
    	        lv.setAdapter(adapter); 
    		
    	
    	
    	
    }
    
    /**
     * Both scroll callbacks are required by OnScrollListener and are left empty, so scroll events
     * have no effect.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
     
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        
    }
}
