/*
 * Binds PointList entries to rows that show a book-and-chapter heading, a numbered summary, or,
 * for the one selected point, its full text with favorite and bookmark toggles. The view mode
 * lives in ViewType and starts as "Book". Tapping a row, or arriving from bookmarks, switches it
 * to "Point", records the point in GlobalClass and rebinds every row through notifyDataSetChanged.
 * Each bind reads the user's language and font size from the UserTable row with ID 1 and maps the
 * language to a per-language book table. That table supplies the name used in the favorite and
 * bookmark keys, and row colors are then chosen by book id.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

import java.util.ArrayList;

public class ChapterByPointViewAdapter extends ArrayAdapter<PointList> {

	private GlobalClass globalVariable;
	Context context;
	ArrayList<PointList> _pointItems;
	ListView listView;
	/**
	 * Scratch fields rewritten on every bind and by the click handlers, so they reflect the last
	 * row touched.
	 */
	PointList item;
	LinearLayout ll;

	String bookname;
	String booktable;
	TextView PointText;
	String PointToShow;
	String Chapter;
	String BookToShow = "";
	String PointNum;
	String thisType = "";
	String bookid = "1";
	/**
	 * View mode shared by all rows: "Book" shows summaries only, while "Point" also expands the
	 * row whose id equals GlobalClass's selected point.
	 */
	String ViewType = "";
	/**
	 * Id of the point last tapped or opened from bookmarks; it is part of the favorite and
	 * bookmark keys, so it must be set before the expanded row binds.
	 */
	String thisPoint = "";
	String thisBookName = "";
	String ConversationText;
	String UserLang;
	eScrivaLiteSQLiteHelper helper;
	View row;
	int fontSize;
	int thisPosition;
	int userFontSize;
	String UserFont;
	String Summary;
	TextView bookName;

	public ChapterByPointViewAdapter(Context context, int textViewResourceId,ListView listview, ArrayList<PointList> pointItems) {
        super(context, textViewResourceId, pointItems);
        this.context = context;
        this._pointItems = pointItems;
        this.listView = listview;
        this.globalVariable = (GlobalClass) context.getApplicationContext();
        ViewType = "Book";
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
    	return _pointItems.size();
    }

    @Override
	public long getItemId(int position) {
    	System.out.println("This is the position in getItem" + position);
		return (position);
	}

    @SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {

    	helper = new eScrivaLiteSQLiteHelper(getContext());
        row = convertView;
    	item = _pointItems.get(position);
    	BookToShow = item.get_bookName();
    	bookid = item.get_bookID();
    	PointNum = item.get_pointID();
    	Chapter = item.get_chapterText();
    	Summary = item.get_summaryText();
    	UserLang = helper.getColumnFromTable("UserTable", "ID", "1", "Language");
    	globalVariable.setFromDay("N");
    	// GB and EN both use BOOK_EN, ES and SP both use BOOK_ES, and any unlisted code falls back
    	// to BOOK_EN; a null code makes the String switch throw NullPointerException.
    	switch (UserLang) {
		case "GB":
			booktable = "BOOK_EN";
			break;
		case "EN":
			booktable = "BOOK_EN";
			break;
		case "FR":
			booktable = "BOOK_FR";
			break;
		case "ES":
			booktable = "BOOK_ES";
			break;
		case "SP":
			booktable = "BOOK_ES";
			break;
		case "IT":
			booktable = "BOOK_IT";
			break;
		case "DE":
			booktable = "BOOK_DE";
			break;
		case "NL":
			booktable = "BOOK_NL";
			break;
		case "HU":
			booktable = "BOOK_HU";
			break;
		case "PL":
			booktable = "BOOK_PL";
			break;
		case "PT":
			booktable = "BOOK_PT";
			break;
		case "CA":
			booktable = "BOOK_CA";
			break;
		default:
			booktable = "BOOK_EN";
			break;				
		}
    	if (bookid.contains("6")) {
    		ConversationText = item.get_pointText().replaceAll("\\s{2,}","\n\n");
    		ConversationText = item.get_pointText().replaceAll("\\p{C}", "");
    	} else {
    		ConversationText = item.get_pointText().trim();
    	}
   
    	// Number plus trimmed text, e.g. point 12 with text " Be brave. " gives "12. Be brave.";
    	// the bold span for book 6 below is built on this string.
    	PointToShow = PointNum + ". " + item.get_pointText().trim();
    	
    	
    	// Summary characters in Unicode category C are removed; a null summary on the item would
    	// throw here.
    	Summary = Summary.replaceAll("\\p{C}", "");
    	final Typeface firasanmedium = Typeface.createFromAsset(context.getAssets(),"fonts/firasansmedium.ttf");
   		final Typeface italicl = Typeface.createFromAsset(context.getAssets(),"fonts/loraitalic.ttf");
   		final Typeface regular = Typeface.createFromAsset(context.getAssets(),"fonts/loraregular.ttf");
        
   		
   		DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                 .getMetrics(metrics);
	    int screenLayout = context.getResources().getConfiguration().screenLayout;
	    int screenDensity = metrics.densityDpi;
	    
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.point_theme, parent, false);
            row.setTag(thisPosition);
        }
        // The button bar is hidden on every bind, so a recycled row never shows buttons unless it
        // is the selected point.
        ll = (LinearLayout) row.findViewById(R.id.linearLayout3);
        ll.setVisibility(View.GONE);

        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {    
           fontSize = 70;
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
        	fontSize = 60;
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
        	fontSize = 50;
	    } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){ 
	    	fontSize = 80;
	    } else {
	    	fontSize = 40;
        }
        // Font size comes from the UserTable row with ID 1; a non-integer value makes parseInt
        // throw NumberFormatException.
        UserFont = helper.getColumnFromTable("UserTable","ID","1","FontSize");
        userFontSize = Integer.parseInt(UserFont);
			
		bookName = (TextView) row.findViewById(R.id.gospelRef);
    	PointText = (TextView) row.findViewById(R.id.pointRf);
    	
    	PointText.setTextIsSelectable(true);
    	    	
    	String upperChapter = Chapter.toUpperCase();
    	String upperBook = BookToShow.toUpperCase();
		
		// Coming from the bookmarks: open the saved point and scroll near it
		if (globalVariable.getFromBookMarks().equals("Y")) {
			// Scans the items for the bookmarked point id; on a match the adapter switches to
			// point mode and the loop ends by pushing i to the count. Example: a match at index 5
			// sets num to 4, and the list scrolls to position 2. With no match, num stays 0. The
			// loop bound is the ListView's count, which must equal the size of _pointItems.
			int num = 0;
			String PointfromBookMarks = "0";
			for (int i = 0; i < listView.getCount(); i++) {
				item = _pointItems.get(i);
				PointfromBookMarks = globalVariable.getPointSelected();
				if (item.get_pointID().equals(PointfromBookMarks)) {
					ViewType = "Point";
					num = i - 1;
					i = listView.getCount();
				}						
			}
			System.out.println("This is the position I am going to " + (num - 1) );	
			System.out.println("Point " + PointfromBookMarks );
			listView.smoothScrollToPosition((num - 2));
			// Resetting the flag makes this block run only on the first bind after arriving from
			// bookmarks.
			globalVariable.setFromBookMarks("N");
			thisPoint = PointfromBookMarks;
		}
		
    	// Point id -1 is a heading row: uppercased book and chapter on two centered lines, with no
    	// point text and no buttons.
    	if (PointNum.equals("-1")) {
    		
    		PointText.setVisibility(View.GONE);
    		bookName.setText(upperBook + "\n" + upperChapter);
    		bookName.setGravity(Gravity.CENTER);
    		ll.setVisibility(View.GONE);
    		
    	} else if (ViewType.equals("Book")) {
    		PointText.setVisibility(View.GONE);
    		if (PointNum.equals("0")) {
        		bookName.setText(Summary);
        	} else {
        		bookName.setText(PointNum + ". " + Summary);
        	}
    		bookName.setGravity(Gravity.LEFT);
    		ll.setVisibility(View.GONE);
    	} else if (ViewType.equals("Point") && PointNum.equals(globalVariable.getPointSelected())) {
        	PointText.setVisibility(View.VISIBLE);	        	
    		PointText.setText(PointToShow);
    		PointText.setTextColor(Color.BLACK);
    		PointText.setTypeface(italicl);
         	PointText.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);
         	PointText.setTextIsSelectable(true);
         	PointText.setBackgroundColor(Color.parseColor("#F7F7F7"));
    		bookName.setText(upperBook + "\n" + upperChapter);
    		bookName.setGravity(Gravity.CENTER);
    		ll.setVisibility(View.VISIBLE);
    		// Cleared first because a recycled row may still hold buttons from an earlier bind,
    		// which would otherwise double up.
    		ll.removeAllViews();
    		final ImageButton favsBtn = new ImageButton(context);
        	// bookname is the Book_ID column of this book's row in the language table; with book
        	// id 2, name N and point 45, the key is "2.N.45", and bookmarks use the same form.
        	bookname = helper.getColumnFromTable(booktable,"ID",bookid,"Book_ID");        	
	        final String FavsID = bookid + "." + bookname + "." + thisPoint;
	        // The count is taken at bind time and the click handler decides between add and delete
	        // from it; notifyDataSetChanged then rebinds the row, so the count and icon are
	        // refreshed before the next tap.
	        final int favsnum = helper.NumEntries("favorites","ID",FavsID);
	        if (favsnum > 0) {
	        	favsBtn.setImageResource(R.drawable.favorite);
	        } 	        
	        else {
	        	favsBtn.setImageResource(R.drawable.favorite_border);
	        }
	        
	        favsBtn.setOnClickListener(new View.OnClickListener() {
	          	
	            @SuppressLint("NewApi")
				@Override
	            public void onClick(View v) {		            				
	              if (favsnum > 0) {
		                helper.DeleteRow("favorites" ,"ID",FavsID );
		                favsBtn.setImageResource(R.drawable.favorite_border);
		                System.out.println("Deleted");
		                notifyDataSetChanged();
		                
	              } else {
		                
		                helper.AddFavorites("favorites",FavsID,bookname,thisPoint);		                		                
		                favsBtn.setImageResource(R.drawable.favorite);
		                System.out.println("Added");
		                notifyDataSetChanged();
		               
	              }
	            }
	        });
	        
	        final ImageButton boookMksBtn = new ImageButton(context);
        	final String bookMakID = bookid + "." + bookname + "." + thisPoint;
        	System.out.println("This is the book mark ID" + bookMakID);
	        final int bookmksnum = helper.NumEntries("bookmarks","ID",bookMakID);
	        if (bookmksnum > 0) {
	        	boookMksBtn.setImageResource(R.drawable.bookmark_filled);
	        } 	        
	        else {
	        	boookMksBtn.setImageResource(R.drawable.bookmark_border);
	        }
	        
	        boookMksBtn.setOnClickListener(new View.OnClickListener() {
	          	
	            @SuppressLint("NewApi")
				@Override
	            public void onClick(View v) {		            				
	              if (bookmksnum > 0) {
		                helper.DeleteRow("bookmarks" ,"ID",bookMakID );
		                boookMksBtn.setImageResource(R.drawable.bookmark_border);
		                System.out.println("Deleted");
		                notifyDataSetChanged();
		                
	              } else {
	            	
	            	// Bookmarks store a normalized code: GB is saved as EN, SP as ES, and other
	            	// codes unchanged.
	            	String MUlang = UserLang;
	            	if (UserLang.equals("GB")) {
	            		MUlang = "EN";	            		
	            	}
	            	if (UserLang.equals("SP")) {
	            		MUlang = "ES";	            		
	            	}	            		                
	                helper.AddBookMarks("bookmarks",bookMakID,bookname,thisPoint,MUlang,bookid);		                		                
	                boookMksBtn.setImageResource(R.drawable.bookmark_filled);
	                System.out.println("Added");
	                notifyDataSetChanged();
		                
	              }
	          }
	        });
	        
        	// The buttons sit side by side on the same light background as the expanded point
        	// text.
        	ll.setBackgroundColor(Color.parseColor("#F7F7F7"));
        	ll.setOrientation(LinearLayout.HORIZONTAL);
        	ll.setPadding(30, 0, 30, 0);
        	
        	favsBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	        favsBtn.setPadding(30,10,30,10);
	        favsBtn.setBackgroundColor(Color.parseColor("#F7F7F7"));
        	
	        boookMksBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	        boookMksBtn.setPadding(30, 10, 30, 10);
	        boookMksBtn.setBackgroundColor(Color.parseColor("#F7F7F7"));
	        
	        ll.addView(favsBtn);
    		ll.addView(boookMksBtn);
        	        	  
    	} else {
    		// Non-selected rows in point mode look the same as rows in book mode.
    		PointText.setVisibility(View.GONE);
    		if (PointNum.equals("0")) {
        		bookName.setText(Summary);
        	} else {
        		bookName.setText(PointNum + ". " + Summary);
        	}
    		bookName.setGravity(Gravity.LEFT);
    		ll.setVisibility(View.GONE);
    	}

		// Ids 1 through 8 each get their own background with white, enabled text at the user's
		// size; unlike the heading case, gravity is left as set above.
		if (bookid!=null) {			
			if (bookid.equals("1")) {
				bookName.setBackgroundColor(Color.parseColor("#5AC8FA"));
				bookName.setTextColor(Color.parseColor("#FFFFFF"));
				bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize );	
				 bookName.setEnabled(true);
			} else if (bookid.equals("2")) {
				bookName.setBackgroundColor(Color.parseColor("#0076FF"));
				bookName.setTextColor(Color.parseColor("#FFFFFF"));
				bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize );	
				 bookName.setEnabled(true);
			} else if (bookid.equals("3")) {
				bookName.setBackgroundColor(Color.parseColor("#5751D9"));
				bookName.setTextColor(Color.parseColor("#FFFFFF"));
				bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize );
				 bookName.setEnabled(true);
			} else if (bookid.equals("4")) {
				bookName.setBackgroundColor(Color.parseColor("#FF3B30"));
				bookName.setTextColor(Color.parseColor("#FFFFFF"));
				bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize );	
				 bookName.setEnabled(true);
			} else if (bookid.equals("5")) {
				bookName.setBackgroundColor(Color.parseColor("#FF9500"));
				bookName.setTextColor(Color.parseColor("#FFFFFF"));
				bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize );
				 bookName.setEnabled(true);
			} else if (bookid.equals("6")) {
				bookName.setBackgroundColor(Color.parseColor("#FFCC00"));
				bookName.setTextColor(Color.parseColor("#FFFFFF"));
				bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize );	
				bookName.setEnabled(true);
				System.out.println("It is this point number " + PointNum);
				 // Integer.valueOf throws NumberFormatException for a point id that is not
				 // numeric; a -1 heading id parses to -1.
				 Integer num = Integer.valueOf(PointNum); 
				 // Bold the question that opens the conversation
				 if (PointToShow.contains("\n\n") && PointToShow.contains("?")  && num <= 112) {
					 SpannableStringBuilder spanStr = new SpannableStringBuilder(PointToShow);
					 spanStr.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, PointToShow.indexOf("\n\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					 PointText.setText(spanStr);	 			            
				 }
				 
			} else if (bookid.equals("7")) {
				bookName.setBackgroundColor(Color.parseColor("#F851D9"));
				bookName.setTextColor(Color.parseColor("#FFFFFF"));
				bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize );	
				bookName.setEnabled(true);
			} else if (bookid.equals("8")) {
				bookName.setBackgroundColor(Color.parseColor("#6B0303"));
				bookName.setTextColor(Color.parseColor("#FFFFFF"));
				bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize );	
				bookName.setEnabled(true);
			} else if (bookid.equals("0")) { 			
				bookName.setBackgroundColor(Color.parseColor("#54BD56"));
				bookName.setTextColor(Color.parseColor("#FFFFFF"));
				bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize + 2 );			
				bookName.setGravity(Gravity.CENTER);
				bookName.setTypeface(firasanmedium);
				bookName.setEnabled(false);
			}
			bookName.setOnClickListener(new View.OnClickListener() {
	        @SuppressLint("NewApi") 
	        @Override
	        public void onClick(View v) {

	                // Re-reads the row by the captured position because the shared fields hold the
	                // last bound row. Setting the selected point and point mode, then rebinding,
	                // expands this row and collapses any other.
	                item = _pointItems.get(position);
	                bookid = item.get_bookID();
	                thisPoint = item.get_pointID();
	                thisBookName = item.get_bookName();	                 
	                ViewType = "Point";
	                globalVariable.setPointSelected(thisPoint);
	                notifyDataSetChanged();
	                System.out.println("This is the text " + thisBookName);
	                System.out.println("I have clicked on Point " + thisPoint);
	                listView.smoothScrollToPosition(position); 
	            }
	        });						
		}		        
		return row;    
    }	
}
