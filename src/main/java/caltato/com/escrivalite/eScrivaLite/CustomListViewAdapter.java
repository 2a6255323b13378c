/*
 * Renders list rows from RowItem entries, styling each one by its type string (Book, Summary,
 * GospelRef, GospelText, PointText, Empty) and by an adapter-wide mode held in ViewType, which
 * starts as "Gospel". Tapping a row's text changes that mode and the selected point stored in
 * GlobalClass, then asks the list to redraw, so every visible row is rebuilt by getView under the
 * new mode. In book mode the row whose point matches the selected one also shows a container
 * holding a favourite toggle and buttons for related themes. These controls read and write through
 * the SQLite helper, and a theme button may start ThemeByBookActivity. The user's language and
 * font size are read from UserTable row 1 on every getView call.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

import java.util.ArrayList;

/**
 * Most fields hold the values of the row last passed to getView rather than per-row state. Only
 * ViewType and book_ID carry meaning from one call to the next, since the click handler sets them
 * and later renders read them.
 */
public class CustomListViewAdapter extends ArrayAdapter<RowItem> {

	Context context;
	View row;
	ListView listView;
	RowItem item;
	ArrayList<RowItem> _rowItems;
	private GlobalClass globalVariable;
	/**
	 * ViewType selects how rows render ("Gospel" or "BookView"). book_ID is assigned only in the
	 * row click handler, together with the switch to BookView, so the favourite and theme code
	 * that reads it runs only after a row with a non-zero point was tapped.
	 */
	String TextToShow, thisType, bookid, thisPoint, thisBookName, UserFont, ViewType, RelatedThemeTitle,
		   UserLang, book_ID, bookname, booktable;
    int userFontSize, fontSize, thisPosition;
	LinearLayout ll;
	TextView ReferenceGospel;
	eScrivaLiteSQLiteHelper helper;

	/**
	 * The items list is kept by reference in _rowItems and also passed to ArrayAdapter. getCount
	 * and getView read _rowItems, so changes to that list show after notifyDataSetChanged. The
	 * application context must be a GlobalClass, or the cast throws ClassCastException.
	 */
	public CustomListViewAdapter(Context context, int resourceId, ListView listView,ArrayList<RowItem> items) {

		super(context, resourceId, items);
		this.context = context;
		this._rowItems = items;
		this.ViewType = "Gospel";
		this.listView = listView;
		globalVariable = (GlobalClass) context.getApplicationContext();

	}

	@Override
	public int getCount() {
		return _rowItems.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so a row's id changes when items are inserted or removed before
		// it.
		return position;
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();

	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {

		// A new helper is created on every call and serves the settings lookups below as well as
		// the favourite and theme queries.
		helper = new eScrivaLiteSQLiteHelper(getContext());
		row = contentView;

		item = _rowItems.get(position);
		TextToShow = item.getgospelRef();
		thisType = item.gettype();
		bookid = item.getbookid();
		thisPoint = item.getpointid();
		thisBookName = item.getbookName();
		thisPosition = position;
			
		// The language code from UserTable row 1 picks the related-themes heading and the book
		// table queried for the book name. Any code not listed, including GB and EN, falls through
		// to the English values.
		UserLang = helper.getColumnFromTable("UserTable", "ID", "1", "Language");
		// Each render resets FromDay to "N". Only a theme button click sets it to "Y", just before
		// leaving for the theme screen.
		globalVariable.setFromDay("N");

		switch(UserLang) {
	        case "ES":
	        case "SP":
	        	RelatedThemeTitle = "Temas relacionados:";
	        	booktable = "BOOK_ES";
	            break;
	        case "FR":
	        	RelatedThemeTitle = "Thèmes associés:";
	        	booktable = "BOOK_FR";
	            break;
	        case "PT":
	        	RelatedThemeTitle = "Temas relacionados:";
	        	booktable = "BOOK_PT";
	            break;
	        case "IT":
	        	RelatedThemeTitle = "Temi correlati:";
	        	booktable = "BOOK_IT";
	            break;
	        case "DE":
	        	RelatedThemeTitle = "Verwandte Themen:";
	        	booktable = "BOOK_DE";
	            break;
	        case "CA":
	        	RelatedThemeTitle = "Temes relacionats";
	        	booktable = "BOOK_CA";
	            break;
	        case "PL":
	        	RelatedThemeTitle = "Powiązane tematy:";
	        	booktable = "BOOK_PL";
	            break;
	        case "NL":
	        	RelatedThemeTitle = "Gerelateerde thema's:";
	        	booktable = "BOOK_NL";
	            break;
	        case "HU":
	        	RelatedThemeTitle = "Kapcsolódó témák";
	        	booktable = "BOOK_HU";
	            break;
	        case "GB":
	        case "EN":
		       default:
		        RelatedThemeTitle = "Related themes:";
		        booktable = "BOOK_EN";
		        break;
		}

		Typeface firaSansMedium = Typeface.createFromAsset(context.getAssets(),"fonts/firasansmedium.ttf");
		Typeface typeItalic = Typeface.createFromAsset(context.getAssets(),"fonts/loraitalic.ttf");
		Typeface typeText = Typeface.createFromAsset(context.getAssets(),"fonts/loraregular.ttf");
		
		DisplayMetrics metrics = new DisplayMetrics();
	    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	    wm.getDefaultDisplay().getMetrics(metrics);

		int androidDisplayType = context.getResources().getConfiguration().screenLayout;
		int dpi = metrics.densityDpi;

		// Recycled views are reused as they are, so the branches below must set visibility, layout
		// params and selectability explicitly. The position tag is written only on inflation, so a
		// recycled row keeps the position of the first row that used it.
		if (row == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			row = inflater.inflate(R.layout.book_list, parent, false);
			row.setTag(thisPosition);

		}
		// ll is a field, so the click handler clears the container of whichever row rendered last.
		ReferenceGospel = (TextView) row.findViewById(R.id.gospelRef);
		ll = (LinearLayout) row.findViewById(R.id.linearLayout2);
			
		// Make formatting for dimensions
		if((context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
			== Configuration.SCREENLAYOUT_SIZE_LARGE) {
				fontSize = 70;

			} else if ((context.getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK)
				== Configuration.SCREENLAYOUT_SIZE_NORMAL) {
					fontSize = 60;

			} else if ((context.getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK)
				== Configuration.SCREENLAYOUT_SIZE_SMALL) {
					fontSize = 50;

			} else if  ((context.getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK)
				== Configuration.SCREENLAYOUT_SIZE_XLARGE) {
						fontSize = 80;

			} else {
						fontSize = 40;

			}
			

		// Set up formatting based on user preferences
		UserFont = helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");
		// FontSize is stored as text and parsed here, so a non-numeric value throws
		// NumberFormatException. The value is applied in sp units, e.g. 18 gives 18sp text.
		userFontSize = Integer.parseInt(UserFont);		
			
		// PointText rows collapse to zero size by default. Only the BookView branch reopens the
		// one for the selected point.
		if (thisType.equals("PointText")) {
				
			ReferenceGospel.setVisibility(View.GONE);
			ll.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,0);
			ReferenceGospel.setLayoutParams(params);
			ReferenceGospel.setTextIsSelectable(false);
		} else {
			ReferenceGospel.setVisibility(View.VISIBLE);
			ll.setVisibility(View.GONE);
			ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			ReferenceGospel.setLayoutParams(params);
			ReferenceGospel.setTextIsSelectable(true);
		}

		// Set up formatting based on row type
		// Book or versions
		if ((thisType.equals("Book")) || (thisType.equals("Summary"))){
			
			ReferenceGospel.setTypeface(firaSansMedium);
			ReferenceGospel.setTextIsSelectable(false);
			ll.setVisibility(View.GONE);
			if (bookid.equals("1")) {
				ReferenceGospel.setBackgroundColor(Color.parseColor("#5AC8FA"));
				ReferenceGospel.setTextColor(Color.parseColor("#FFFFFF"));
				ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
			}	else if (bookid.equals("2")) {
				ReferenceGospel.setBackgroundColor(Color.parseColor("#0076FF"));
				ReferenceGospel.setTextColor(Color.parseColor("#FFFFFF"));
				ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
			}	else if (bookid.equals("3")) {
				ReferenceGospel.setBackgroundColor(Color.parseColor("#5751D9"));
				ReferenceGospel.setTextColor(Color.parseColor("#FFFFFF"));
				ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
			}	else if (bookid.equals("4")) {
				ReferenceGospel.setBackgroundColor(Color.parseColor("#FF3B30"));
				ReferenceGospel.setTextColor(Color.parseColor("#FFFFFF"));
				ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
			}	else if (bookid.equals("5")) {
				ReferenceGospel.setBackgroundColor(Color.parseColor("#FF9500"));
				ReferenceGospel.setTextColor(Color.parseColor("#FFFFFF"));
				ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
			}	else if (bookid.equals("6")) {
				ReferenceGospel.setBackgroundColor(Color.parseColor("#FFCC00"));
				ReferenceGospel.setTextColor(Color.parseColor("#FFFFFF"));
				ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
			}	else if (bookid.equals("7")) {
				ReferenceGospel.setBackgroundColor(Color.parseColor("#F851D9"));
				ReferenceGospel.setTextColor(Color.parseColor("#FFFFFF"));
				ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
			}	else if (bookid.equals("8")) {
				ReferenceGospel.setBackgroundColor(Color.parseColor("#6B0303"));
				ReferenceGospel.setTextColor(Color.parseColor("#FFFFFF"));
				ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
			}	else if (bookid.equals("9")) {
				ReferenceGospel.setBackgroundColor(Color.parseColor("#26A53F"));
				ReferenceGospel.setTextColor(Color.parseColor("#FFFFFF"));
				ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
			}

		} else if (thisType.equals("GospelRef")) {
			ReferenceGospel.setBackgroundColor(Color.parseColor("#54BD56"));
			ReferenceGospel.setTextColor(Color.parseColor("#FFFFFF"));
			ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
			ReferenceGospel.setTypeface(firaSansMedium);
			ReferenceGospel.setTextIsSelectable(false);
			ll.setVisibility(View.GONE);
				
		} else if (thisType.equals("PointText")) {
				ReferenceGospel.setBackgroundColor(Color.parseColor("#F7F7F7"));
				ReferenceGospel.setTypeface(typeItalic);
				ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
				ReferenceGospel.setTextIsSelectable(true);
				ll.setVisibility(View.GONE);
				
			
		} else if (thisType.equals("Empty")) {
				// The later setBackgroundResource replaces this colour with the border drawable.
				ReferenceGospel.setBackgroundColor(Color.parseColor("#F7F7F7"));
				ReferenceGospel.setTypeface(typeItalic);
				ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
				ReferenceGospel.setTextColor(Color.DKGRAY);
				ReferenceGospel.setPadding(20, 50, 20, 50);
			    ReferenceGospel.setBackgroundResource(R.drawable.border);
			    ReferenceGospel.setTextIsSelectable(false);
				ll.setVisibility(View.GONE);
		}
		
		// Set up for text based on row type
		String upperText = TextToShow.toUpperCase();
		// Only Book rows show their text in capitals, e.g. "Chapter one" becomes "CHAPTER ONE".
		if (thisType.equals("Book")) {
			ReferenceGospel.setText(upperText);
		} else {
			ReferenceGospel.setText(TextToShow);
		}

		// Show or hide rows depending of type of View 
		if (ViewType.equals("Gospel")) {
			// In Gospel mode, GospelText rows show in the regular serif face and every PointText
			// row collapses. Summary and Empty rows are reopened at full width.
			if (thisType.equals("GospelText")) {
					ReferenceGospel.setTypeface(typeText);
					ReferenceGospel.setVisibility(View.VISIBLE);
					ReferenceGospel.setBackgroundColor(Color.parseColor("#F7F7F7"));
					ReferenceGospel.setTextColor(Color.BLACK);	
					ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					ReferenceGospel.setLayoutParams(params);
					ReferenceGospel.setTextIsSelectable(true);
					ll.setVisibility(View.GONE);
			}
			if (thisType.equals("PointText")) {
					ReferenceGospel.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,0);
					ReferenceGospel.setLayoutParams(params);
					ReferenceGospel.setTextIsSelectable(false);
					ll.setVisibility(View.GONE);
			}
			
			if (thisType.equals("Summary")) {
					ReferenceGospel.setVisibility(View.VISIBLE);
					ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					ReferenceGospel.setLayoutParams(params);
					ReferenceGospel.setTextIsSelectable(false);
					ll.setVisibility(View.GONE);
			}
			
			if (thisType.equals("Empty")) {
					ReferenceGospel.setVisibility(View.VISIBLE);
					ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
					ReferenceGospel.setTextColor(Color.BLACK);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					ReferenceGospel.setLayoutParams(params);
					ReferenceGospel.setTextIsSelectable(false);
					ll.setVisibility(View.GONE);
			}

		} else if (ViewType.equals("BookView")) {
			// In BookView mode, GospelText rows collapse. For the selected point, the Book header
			// collapses, the Summary row shows the book name in capitals, and the PointText row
			// expands with its controls. The match compares the point id alone.
			if (thisType.equals("GospelText")) {
				ReferenceGospel.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,0);
				ReferenceGospel.setLayoutParams(params);
				ReferenceGospel.setTextIsSelectable(false);
				ll.setVisibility(View.GONE);
			}
			if ((thisType.equals("Book")) && (thisPoint.equals(globalVariable.getPointSelected()))) {
					ReferenceGospel.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,0);
					ReferenceGospel.setLayoutParams(params);
					ReferenceGospel.setTextIsSelectable(false);
					ll.setVisibility(View.GONE);
			}			
			if ((thisType.equals("Summary")) && (thisPoint.equals(globalVariable.getPointSelected()))) {
				String uppercase = thisBookName.toUpperCase();	
					ReferenceGospel.setText(uppercase);
					ReferenceGospel.setTextIsSelectable(false);
				    ll.setVisibility(View.GONE);
			}
			if ((thisType.equals("PointText")) && (thisPoint.equals(globalVariable.getPointSelected())) ){
					ReferenceGospel.setVisibility(View.VISIBLE);
					ReferenceGospel.setTextColor(Color.BLACK);	
					ReferenceGospel.setTypeface(typeItalic);
					ReferenceGospel.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);	
					// Bold the question part up to the first blank line
					if (book_ID.equals("6") && TextToShow.contains("\n\n") && TextToShow.contains("?")  && (Integer.parseInt(thisPoint)<=112)) {
						  Spannable textContent = new SpannableStringBuilder(TextToShow);
						  // Bolding applies only to book 6 points up to 112 whose text has both a
						  // "?" and a blank line. For example, "Why?\n\nBecause" gives spanLength
						  // 4 and bolds "Why?". parseInt runs last, so it sees the point id only
						  // after the other checks pass.
						  int spanLength = TextToShow.indexOf("\n\n");
						  textContent.setSpan(
						     new StyleSpan(Typeface.BOLD),
						     0,
						     spanLength,
						     Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
						  );
						 
						  ReferenceGospel.setText(textContent);
					}
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					ReferenceGospel.setLayoutParams(params);
					ReferenceGospel.setTextIsSelectable(true);
				    ll.setVisibility(View.VISIBLE);
					// Clearing first removes buttons left by an earlier render of this row before
					// new ones are added.
					ll.removeAllViews();
					// Add the favourite button and the related themes
					final ImageButton favsBtn = new ImageButton(context);			
					System.out.println ("Book table " + booktable);
					// The Book_ID column of the book table row with ID book_ID becomes bookname.
					// Joined with the book id and point by dots, it forms the favourite key, e.g.
					// book 6, value Name, point 12 gives "6.Name.12".
					bookname = helper.getColumnFromTable(booktable, "ID", book_ID, "Book_ID");
					final String newPoint = item.getpointid();
					final String FavsID = book_ID +  "." + bookname + "." + thisPoint;
					System.out.println("This is the Fav ID 1: " + FavsID);
					// favsnum is fixed when the row is built. The click handler chooses add or
					// delete from it and then redraws, which rebuilds the button with a fresh
					// count.
					final int favsnum = helper.NumEntries("favorites", "ID", FavsID);
					if (favsnum > 0) {
						favsBtn.setImageResource(R.drawable.favorite);
					} else {
						favsBtn.setImageResource(R.drawable.favorite_border);
					}	
					
					favsBtn.setOnClickListener(new OnClickListener() {
			            @Override
			            public void onClick(View v) {
			               if (favsnum > 0) {
			            	   helper.DeleteRow("favorites", "ID", FavsID);
			            	   favsBtn.setImageResource(R.drawable.favorite_border);
			            	   System.out.println("Deleted");
			            	   CustomListViewAdapter.this.notifyDataSetChanged();
			               } else {
			            	   helper.AddFavorites("favorites", FavsID, bookname, newPoint );
			            	   favsBtn.setImageResource(R.drawable.favorite);
			            	   System.out.println("Added");
			            	   System.out.println("Added: "+ FavsID + " Book " + bookname + " Point " + newPoint);
			            	   CustomListViewAdapter.this.notifyDataSetChanged();
			               }
			            }
			        });
					
					favsBtn.setLayoutParams(new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					favsBtn.setBackgroundColor(Color.parseColor("#F7F7F7"));
					ll.setBackgroundColor(Color.parseColor("#F7F7F7"));
					ll.addView(favsBtn);
					// One Button is made per theme linked to this book and point. The title label
					// is added only when at least one theme exists.
					ArrayList<ThemesForPoints> listsubjects = helper.GetThemesForPoints(book_ID, thisPoint);
					if (listsubjects.size() > 0){
							TextView titlerelated = new TextView(context);
							titlerelated.setText(RelatedThemeTitle);
							titlerelated.setTextColor(Color.BLUE);
							titlerelated.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
							titlerelated.setTypeface(typeItalic);
							titlerelated.setLayoutParams(new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							ll.setBackgroundColor(Color.parseColor("#F7F7F7"));
							ll.addView(titlerelated);
					}
					
					Button[] btn = new Button[listsubjects.size()];
					
					for (int j = 0; j < listsubjects.size(); j++) {
							ThemesForPoints theseSubjects = listsubjects.get(j);
							final String theme_id = theseSubjects.getThemeID();
							String sortedTable;
							// Theme titles come from a per-language sorted table. GB and SP map to
							// the EN and ES tables, and other codes are used as they are, e.g. FR
							// gives SI_FR_SORTED.
							if(UserLang.equals("GB")){
								sortedTable = "SI_EN_SORTED";    
							} else if (UserLang.equals("SP")) {
								sortedTable = "SI_ES_SORTED";      
							} else {
							   sortedTable = "SI_" + UserLang + "_SORTED";      
							}
					  
							String theme_title = helper.getSimpleColumn(sortedTable, "ID", theme_id, "Subject");
							btn[j] = new Button(context);	
							// Ids run 0, 1, 2 and so on within the container, while labels count
							// from 1, e.g. the second theme reads "2. " followed by its title.
							btn[j].setId(j);
							btn[j].setTextColor(Color.BLUE);
							btn[j].setTypeface(typeItalic);
							btn[j].setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
			    			btn[j].setBackgroundColor(Color.TRANSPARENT);
			    			btn[j].setText((j+1) + ". " + theme_title);
			    			btn[j].setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
			    			btn[j].setLayoutParams(new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			    			ll.setBackgroundColor(Color.parseColor("#F7F7F7"));			    	
			    			ll.addView(btn[j]);
				
							btn[j].setOnClickListener(new OnClickListener() {
							@Override
			    			public void onClick(View view) {
				
							// Global state is set before leaving so the theme screen receives the
							// theme and the "Theme" search mode. The cast below requires this
							// adapter's context to be a DayActivity, or it throws
							// ClassCastException.
							globalVariable.setFromDay("Y");
							globalVariable.setThemeSelected(theme_id);
							globalVariable.setSearchBy("Theme");
			    											
							    	Intent intent = new Intent(context,
							    	ThemeByBookActivity.class);
							    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							    	context.startActivity(intent);
							    	((DayActivity)context).finish();
							    	((DayActivity)context).overridePendingTransition(R.anim.enter, R.anim.exit);
							    	
							  	}
							});
							  
						}        		
					}	

		}		
		// Pressing a row switches between the Gospel view and the Book view
		ReferenceGospel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					// The handler re-reads the item at its captured position because the shared
					// fields hold whichever row rendered last. A GospelRef tap returns to Gospel
					// mode. Any other row with a point other than "0" switches to BookView for
					// that point and book, and point "0" only scrolls.
					item = _rowItems.get(position);
					TextToShow = item.getgospelRef();
					thisType = item.gettype();
					bookid = item.getbookid();
					thisPoint = item.getpointid();
					System.out.println("Pressed on point " + thisPoint);
					thisBookName = item.getbookName();
					if(thisType.equals("GospelRef")){
						ViewType = "Gospel";
						notifyDataSetChanged();
					} else if (!thisPoint.equals("0")) {
						ViewType = "BookView";
						globalVariable.setPointSelected(thisPoint);
						book_ID = item.getbookid();			
						ll.removeAllViews();
						notifyDataSetChanged();
					}
				// The list scrolls to the tapped row in every case, after any redraw request.
				listView.smoothScrollToPosition(position);
			}
		});
		return row;
	}
}
