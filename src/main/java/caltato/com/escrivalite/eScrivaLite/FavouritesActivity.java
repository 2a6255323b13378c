/*
 * Shows the user's saved favourite points as a list under a header image and a localized date
 * line, and lets the user change the stored font size. onCreate picks a font and button size from
 * the screen-size class, reads the user's language from the database to choose a date locale and
 * localized strings, and resolves the selected date from the shared application object, storing
 * today when none is set. It then wires the font-size and home buttons and calls getPoints, which
 * reads the favorites table, looks up each point's summary and text, and hands the items to
 * FavouritesActivityViewAdapter. Picking a new font size writes it to the user table and restarts
 * the activity so everything is rebuilt.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.app.ListActivity;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements OnScrollListener so it can register itself on the list in getPoints; both scroll
 * callbacks are empty.
 */
public class FavouritesActivity extends ListActivity implements AbsListView.OnScrollListener {

	/**
	 * Created in onCreate and created again in getPoints; every read goes through the user row
	 * with ID "1".
	 */
	eScrivaLiteSQLiteHelper helper;
	private GlobalClass globalVariable;
	/**
	 * Current font size as the string stored in UserTable, reloaded on every menu selection and
	 * compared with the menu values such as "34".
	 */
	String UserFont;
	String UserLang;
	TextView dateView;
	ImageButton font_size;
	ImageButton homeBtn;
	ListView lv;
	ImageView backgroundImage;
	Locale dpdlocale;
	/**
	 * Set by the language switch in onCreate and read later as the context menu header and the
	 * list title, so that switch must run before getPoints.
	 */
	String FontSizeTitle;
	String FavoritesString;

	int btnWidth;
	int btnHeight;
	/**
	 * Chosen by screen-size class: 30 for xlarge, 25 for large, 20 for normal, 15 for small, 40
	 * for anything else.
	 */
	int fontSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int dpHeight = displayMetrics.heightPixels;
		int iwidth = displayMetrics.widthPixels;
		// Keeps a 715:260 aspect ratio for the header image; for example, a width of 1080 gives
		// 280800 / 715 = 392 with integer division. getPoints recomputes this and applies it to
		// the header.
		int ImageHeight = (iwidth * 260) / 715;

		// Masking screenLayout with SCREENLAYOUT_SIZE_MASK isolates the size bucket. Every branch
		// inflates the same layout and differs only in fontSize and button dimensions.
		if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			fontSize = 30;
			setContentView(R.layout.theme_by_book);

			// Images scale for XLarge default
			btnHeight = 55;
			btnWidth = 55;

		} else if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			fontSize = 25;
			setContentView(R.layout.theme_by_book);
			// Images scale default
			btnHeight = 35;
			btnWidth = 35;

		} else if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			fontSize = 15;

			setContentView(R.layout.theme_by_book);
			// Images scale default
			btnHeight = 25;
			btnWidth = 25;
		} else if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			fontSize = 20;
			setContentView(R.layout.theme_by_book);
			// Images scale default
			btnHeight = 25;
			btnWidth = 25;
		} else {
			fontSize = 40;
			setContentView(R.layout.theme_by_book);
			// Images scale default
			btnHeight = 25;
			btnWidth = 25;
		}

		dateView = (TextView) findViewById(R.id.date);

		globalVariable = (GlobalClass) getApplicationContext();
		font_size = (ImageButton) findViewById(R.id.font_size);
		homeBtn = (ImageButton) findViewById(R.id.got_to_home);

		helper = new eScrivaLiteSQLiteHelper(getBaseContext());
		// The Language column of user row "1" drives the switch below, and a null value there
		// would make the string switch throw NullPointerException.
		UserLang = helper.getColumnFromTable("UserTable", "ID", "1", "Language");

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// Starts as the current time and is replaced below by the shared selected date or by today
		// truncated to midnight.
		Date date = Calendar.getInstance().getTime();
		SimpleDateFormat df = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH); // default format
		SimpleDateFormat df2 = new SimpleDateFormat("EEEE", Locale.ENGLISH); // this one is just to get the days week name
		// Uses the default locale; yyyyMMdd is the format in which the selected date is shared
		// through GlobalClass.
		SimpleDateFormat df3 = new SimpleDateFormat("yyyyMMdd");
		// Each case sets the display format, the weekday format, dpdlocale and the two localized
		// strings. "ES" and "SP" behave identically, while "GB" and "EN" differ only in the
		// spelling of the favourites title.
		switch (UserLang) {

		case "ES":

			Locale SPlocale = new Locale("es", "ES");
			df = new SimpleDateFormat("EEEE dd MMMM", SPlocale); // this one will format "Friday 15 February"
			df2 = new SimpleDateFormat("EEEE", SPlocale); // this one is just to get the days week name
			dpdlocale = SPlocale;
			FontSizeTitle = "Selecciona el tamaño del texto.\nTamaño actual: ";
			FavoritesString = "Mis Favoritos";
			break;
		case "SP":

			Locale SPlocale2 = new Locale("es", "ES");
			df = new SimpleDateFormat("EEEE dd MMMM", SPlocale2); // this one will format "Friday 15 February"
			df2 = new SimpleDateFormat("EEEE", SPlocale2); // this one is just to get the days week name
			dpdlocale = SPlocale2;
			FontSizeTitle = "Selecciona el tamaño del texto.\nTamaño actual: ";
			FavoritesString = "Mis Favoritos";
			break;
		case "GB":

			df = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH); // this one will format "Friday 15 February"
			df2 = new SimpleDateFormat("EEEE", Locale.ENGLISH); // this one is just to get the days week name
			dpdlocale = Locale.ENGLISH;
			FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";
			FavoritesString = "My Favourites";
			break;
		case "EN":

			df = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH); // this one will format "Friday 15 February"
			df2 = new SimpleDateFormat("EEEE", Locale.ENGLISH); // this one is just to get the days week name
			dpdlocale = Locale.ENGLISH;
			FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";
			FavoritesString = "My Favorites";
			break;
		case "DE":

			df = new SimpleDateFormat("EEEE dd MMMM", Locale.GERMAN); // this one will format "Friday 15 February"
			df2 = new SimpleDateFormat("EEEE", Locale.GERMAN); // this one is just to get the days week name
			dpdlocale = Locale.GERMAN;
			FontSizeTitle = "W\u00E4hle die Schriftgr\u00F6\u00DFe.\nAktuelle Fontgr\u00F6\u00DFe: ";
			FavoritesString = "Meine Favoriten";

			break;
		case "FR":

			df = new SimpleDateFormat("EEEE dd MMMM", Locale.FRENCH); // this one will format "Friday 15 February"
			df2 = new SimpleDateFormat("EEEE", Locale.FRENCH); // this one is just to get the days week name
			dpdlocale = Locale.FRENCH;
			FontSizeTitle = "Sélection de taille de police.\nTaille de police actuelle: ";
			FavoritesString = "Mes Favoris";
			break;
		case "IT":
			df = new SimpleDateFormat("EEEE dd MMMM", Locale.ITALIAN); // this one will format "Friday 15 February"
			df2 = new SimpleDateFormat("EEEE", Locale.ITALIAN); // this one is just to get the days week name
			dpdlocale = Locale.ITALIAN;
			FontSizeTitle = "Seleziona dimensione del testo.\nDimensione attuale: ";
			FavoritesString = "I Miei Preferiti";
			break;

		case "HU":

			Locale HUlocale = new Locale("hu", "HU");
			df = new SimpleDateFormat("EEEE dd MMMM", HUlocale); // this one will format "Friday 15 February"
			df2 = new SimpleDateFormat("EEEE", HUlocale); // this one is just to get the days week name
			dpdlocale = HUlocale;
			FontSizeTitle = "Betűméret.\nJelenlegi betűméret: ";
			FavoritesString = "A Kedvenceim";
			break;

		case "PT":
			Locale PTlocale = new Locale("pt", "PT");
			df = new SimpleDateFormat("EEEE dd MMMM", PTlocale); // this one will format "Friday 15 February"
			df2 = new SimpleDateFormat("EEEE", PTlocale); // this one is just to get the days week name
			dpdlocale = PTlocale;
			FontSizeTitle = "Selecciona o tamanho de letra.\nTamanho de letra: ";
			FavoritesString = "Meus Favoritos";
			break;

		case "PL":
			Locale Plocale = new Locale("pl", "PL");
			df = new SimpleDateFormat("EEEE dd MMMM", Plocale); // this one will format "Friday 15 February"
			df2 = new SimpleDateFormat("EEEE", Plocale); // this one is just to get the days week name
			dpdlocale = Plocale;
			FontSizeTitle = "Wybierz rozmiar czcionki.\nWybrany rozmiar czcionki. ";
			FavoritesString = "Moje Ulubione";
			break;

		case "NL":

			Locale locale = new Locale("nl", "NL");
			df = new SimpleDateFormat("EEEE dd MMMM", locale); // this one will format "Friday 15 February"
			df2 = new SimpleDateFormat("EEEE", locale); // this one is just to get the days week name
			dpdlocale = locale;
			FontSizeTitle = "Selecteer lettergrootte.\nHuidige FontSize: ";
			FavoritesString = "Mijn Favorieten";
			break;
		case "CA":

			Locale CAlocale = new Locale("ca", "");
			df = new SimpleDateFormat("EEEE dd MMMM", CAlocale); // this one will format "Friday 15 February"
			df2 = new SimpleDateFormat("EEEE", CAlocale); // this one is just to get the days week name
			dpdlocale = CAlocale;
			FontSizeTitle = "Seleccioneu Mida de tipus de lletra.\nFontSize actual: ";
			FavoritesString = "Els meus Favorits";
			break;

		// The fallback replaces only df and the strings, leaving df2 at its English default and
		// dpdlocale null.
		default:
			// Unknown language: fall back to English
			df = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH); // this one will format "Friday 15 February"
			FontSizeTitle = "Select Font Size.\nCurrent FontSize: ";
			FavoritesString = "My Favourites";
			break;

		}

		// A shared date in yyyyMMdd form is shown instead of today; if it fails to parse, the
		// stack trace is printed and date keeps the current time.
		if (globalVariable.getDateSelected() != null) {
			try {
				date = df3.parse(globalVariable.getDateSelected());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			// Stores today in the shared object so later screens see a selected date.
			String formattedDate = df3.format(cal.getTime());
			globalVariable.setDateSelected(formattedDate);

			// Formatting and reparsing with the day-only pattern drops the time of day, leaving
			// midnight.
			String todaysDate = df3.format(date);

			try {
				date = df3.parse(todaysDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		String formattedDate = df.format(date);
		// toUpperCase uses the default locale, applied to text already formatted in the user's
		// language.
		dateView.setText(formattedDate.toUpperCase());

		font_size.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The button must be registered for a context menu before openContextMenu can show
				// the menu built in onCreateContextMenu.
				registerForContextMenu(font_size);
				openContextMenu(font_size);

			}
		});

		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				Intent goHome = new Intent(FavouritesActivity.this, MainActivity.class);
				FavouritesActivity.this.startActivity(goHome);
				// Finishing here keeps this screen from staying under MainActivity in the back
				// stack.
				FavouritesActivity.this.finish();

			}
		});

		// Called last because getPoints reads FavoritesString, which the language switch sets.
		getPoints();

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Only the font-size button produces a menu; any other view gets only the base menu.
		if (v.getId() == R.id.font_size) {

			MenuInflater inflater = getMenuInflater();
			// Xlarge screens use a separate menu resource; all other sizes share fontmenu.
			if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				inflater.inflate(R.menu.fontmenu_large, menu);
			} else {
				inflater.inflate(R.menu.fontmenu, menu);
			}

			// The header shows the localized prompt followed by the font size currently stored for
			// user row "1".
			menu.setHeaderTitle(FontSizeTitle + helper.getColumnFromTable("UserTable", "ID", "1", "FontSize"));

		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Read fresh so a choice equal to the stored size is ignored. Selecting it, or Cancel,
		// writes nothing and falls through to the super call.
		UserFont = helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");
		int cancel = R.id.Cancel;
		// Each branch writes the chosen size only when it differs from the stored one, then
		// finishes and restarts with the same intent so the screen is rebuilt with the new value.
		// An item id matches at most one branch.
		if (item.getItemId() == R.id.D34 && !"34".equals(UserFont)) {
			helper.PutUserFontSize("UserTable", "34");
			finish();
			startActivity(getIntent());

		}
		if (item.getItemId() == R.id.D32 && !"32".equals(UserFont)) {
			helper.PutUserFontSize("UserTable", "32");
			finish();
			startActivity(getIntent());

		}
		if (item.getItemId() == R.id.D30 && !"30".equals(UserFont)) {
			helper.PutUserFontSize("UserTable", "30");
			finish();
			startActivity(getIntent());

		}
		if (item.getItemId() == R.id.D28 && !"28".equals(UserFont)) {
			helper.PutUserFontSize("UserTable", "28");
			finish();
			startActivity(getIntent());

		}
		if (item.getItemId() == R.id.D26 && !"26".equals(UserFont)) {
			helper.PutUserFontSize("UserTable", "26");
			finish();
			startActivity(getIntent());

		}
		if (item.getItemId() == R.id.D24 && !"24".equals(UserFont)) {
			helper.PutUserFontSize("UserTable", "24");
			finish();
			startActivity(getIntent());

		}
		if (item.getItemId() == R.id.D22 && !"22".equals(UserFont)) {
			helper.PutUserFontSize("UserTable", "22");
			finish();
			startActivity(getIntent());

		}
		if (item.getItemId() == R.id.D20 && !"20".equals(UserFont)) {
			helper.PutUserFontSize("UserTable", "20");
			finish();
			startActivity(getIntent());

		}
		if (item.getItemId() == R.id.D18 && !"18".equals(UserFont)) {
			helper.PutUserFontSize("UserTable", "18");
			finish();
			startActivity(getIntent());

		}
		if (item.getItemId() == R.id.D16 && !"16".equals(UserFont)) {
			helper.PutUserFontSize("UserTable", "16");
			finish();
			startActivity(getIntent());

		}
		if (item.getItemId() == R.id.D14 && !"14".equals(UserFont)) {
			helper.PutUserFontSize("UserTable", "14");
			finish();
			startActivity(getIntent());

		}

		return super.onContextItemSelected(item);

	}

	/**
	 * Rebuilds the list from scratch. It reloads the shared object, the helper and the language,
	 * and starts with the globally selected book as the book value.
	 */
	public void getPoints() {
		globalVariable = (GlobalClass) getApplicationContext();
		helper = new eScrivaLiteSQLiteHelper(getBaseContext());
		UserLang = helper.getColumnFromTable("UserTable", "ID", "1", "Language");
		String theme = globalVariable.getThemeSelected();
		String book = globalVariable.getBookSelected();

		lv = (ListView) findViewById(android.R.id.list);

		// Clears any adapter before the header is added so the header is in place before the new
		// adapter is set.
		lv.setAdapter(null);
		LayoutInflater layoutInflaterAndroid = getLayoutInflater();
		View header = layoutInflaterAndroid.inflate(R.layout.header, lv, false);
		lv.addHeaderView(header, null, false);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int dpHeight = displayMetrics.heightPixels;
		int iwidth = displayMetrics.widthPixels;
		int ImageHeight = (iwidth * 260) / 715;
		// Sizes the header to the full screen width and the 715:260 height, for example 1080 by
		// 392.
		header.getLayoutParams().height = ImageHeight;
		header.getLayoutParams().width = iwidth;
		header.requestLayout();
		backgroundImage = (ImageView) header.findViewById(R.id.gospelImage);
		lv.setOnScrollListener(this);

		lv.smoothScrollToPosition(0);

		ArrayList<FavouriteItem> FavouriteItems = new ArrayList<FavouriteItem>();

		ArrayList<Favourites> Favs = helper.GetFavorites("favorites", "ID");
		String BookName = "SI_" + UserLang + "_SORTED";

		if (UserLang.equals("GB") || UserLang.equals("SP") ) {



		} else {
			BookName = "BOOK_" + UserLang;
		}

		String BookTitle = FavoritesString;

		// The first row carries only the localized title, with "0" as its point and "-1" as its
		// book, and sits ahead of the real favourites.
		FavouriteItems.add(new FavouriteItem("", "", "0", "-1", "", "", BookTitle));

		// Each favourite supplies its row ID, the table name of its book and the point number in
		// that table.
		for (Favourites fav : Favs) {

			String ID = fav.getID();
			String FavBook = fav.getBookname();

			String FavPoint = fav.getPoint();
			// The last two characters of the book name give the language code of its book table
			if (FavBook.length() > 2) {
				// A book name ending in "EN", for example, selects table BOOK_EN, where the full
				// name is matched against Book_ID to get the book title and its ID. For names of
				// two characters or fewer, BookTitle and book keep their values from the previous
				// pass or their initial values.
				String checkcode = FavBook.substring(FavBook.length() - 2);
				BookTitle = helper.getColumnFromTable("BOOK_" + checkcode, "Book_ID", FavBook, "Book");
				book = helper.getColumnFromTable("BOOK_" + checkcode, "Book_ID", FavBook, "ID");

			}

			// The favourite's book name is used directly as the table name, and the point number
			// as the row ID.
			String SummaryLine = helper.getColumnFromTable(FavBook, "ID", FavPoint, "Summary");
			String PointContent = helper.getColumnFromTable(FavBook, "ID", FavPoint, "Text");

			FavouriteItems.add(new FavouriteItem(ID, FavBook, FavPoint, book, SummaryLine, PointContent, BookTitle));

		}

		// The adapter receives the list view as well as the items, with point_theme as its row
		// layout.
		FavouritesActivityViewAdapter customAdapter = new FavouritesActivityViewAdapter(
				getBaseContext(), R.layout.point_theme, lv, FavouriteItems);

		lv.setAdapter(customAdapter);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onBackPressed() {
		// After the default back handling, MainActivity is started, this activity is finished, and
		// the left_to_right and right_to_left animations are applied.
		super.onBackPressed();

		Intent GOMAINACTIVITY = new Intent(FavouritesActivity.this,
				MainActivity.class);
		startActivity(GOMAINACTIVITY);

		finish();
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
	}

	/**
	 * These lifecycle overrides only delegate to the superclass and add no behaviour.
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
