/*
 * Binds a list of BookItem entries to rows that each show one uppercased book name, colored by
 * book id and sized from the user's stored font preference. getView reads the font size from the
 * SQLite user table on every bind. It writes each row's data into shared fields, so the click
 * handler re-reads its item by position. Tapping a row stores the theme and book ids in the
 * application's GlobalClass and moves from ThemeByBookActivity to ThemeByPointActivity;
 * onBackPressed returns to MainActivity the same way. The hosting context must be a
 * ThemeByBookActivity whose application is a GlobalClass, or the casts throw ClassCastException.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

import java.util.ArrayList;

public class BookListViewAdapter extends ArrayAdapter<BookItem> {
	
	/**
	 * Application-wide state that carries the chosen theme and book to the next screen; it is
	 * taken from the context's application object in the constructor.
	 */
	private GlobalClass globalVariable;
	Context context;
	ArrayList<BookItem> _bookItems;
	ListView listView;
	/**
	 * Scratch fields rewritten on each getView call, so they hold whichever row was bound last,
	 * not any particular row.
	 */
	BookItem item;
	String TextToShow;
	String BookID;
	String ThemeID;
	TextView BookShowing;
	eScrivaLiteSQLiteHelper helper;
	View row;
	int fontSize;
	int thisPosition;
	int userFontSize;
	String UserFont;

	public BookListViewAdapter(Context context, int textViewResourceId, ListView listview, ArrayList<BookItem> bookItems) {
        super(context, textViewResourceId, bookItems);
        this.context = context;
        this._bookItems = bookItems;
        this.listView = listview;
        this.globalVariable = (GlobalClass) context.getApplicationContext();
    }
    
    @Override
    public int getCount() {
    	return _bookItems.size();
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    
    @Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return (position);
	}
    
    /**
     * Starts MainActivity in a new task and finishes the host; the context must be a
     * ThemeByBookActivity.
     */
    public void onBackPressed() {
 	   Intent myIntent = new Intent(context, MainActivity.class);
 	   myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	 
 	   context.startActivity(myIntent);
 	   ((ThemeByBookActivity)context).finish();		   
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {		        
        helper = new eScrivaLiteSQLiteHelper(getContext());
        row = convertView;
        item = _bookItems.get(position);
        TextToShow = item.get_bookName();
        ThemeID = item.get_themeID();
        BookID = item.get_bookID();
        thisPosition = position;
         
        // Removes characters in Unicode category C (control, format and other invisible code
        // points) before the name is uppercased for display.
        TextToShow = TextToShow.replaceAll("\\p{C}", "");
         final Typeface firasanmedium = Typeface.createFromAsset(context.getAssets(),"fonts/firasansmedium.ttf");
         final Typeface italicl = Typeface.createFromAsset(context.getAssets(),"fonts/loraitalic.ttf");
		 final Typeface regular = Typeface.createFromAsset(context.getAssets(),"fonts/loraregular.ttf");
		 
		// A row is inflated only when no recycled view is passed in; a recycled row keeps its
		// earlier styling until the branches below overwrite it.
		if (row == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.book_for_theme_list, parent, false);
            row.setTag(thisPosition);
        }
        
		BookShowing = (TextView) row.findViewById(R.id.gospelRef);
		

		// The size is read from column FontSize of the UserTable row with ID 1, so "18" gives 18
		// sp; a value that is not an integer makes parseInt throw NumberFormatException.
		UserFont = helper.getColumnFromTable("UserTable","ID","1","FontSize");
		userFontSize = Integer.parseInt(UserFont);
		BookShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP,userFontSize);
		
		String upperText = TextToShow.toUpperCase();		
		BookShowing.setText(upperText);
		
		// Ids 1 through 8 each get their own background, with white, left-aligned, enabled text at
		// the user's size; an id outside 0–8 matches no branch and keeps the recycled row's
		// colors.
		if (BookID.equals("1")) {
			BookShowing.setBackgroundColor(Color.parseColor("#5AC8FA"));
			BookShowing.setTextColor(Color.parseColor("#FFFFFF"));
			BookShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);	
			BookShowing.setGravity(Gravity.LEFT);
			BookShowing.setEnabled(true);
		} else if (BookID.equals("2")) {
			BookShowing.setBackgroundColor(Color.parseColor("#0076FF"));
			BookShowing.setTextColor(Color.parseColor("#FFFFFF"));
			BookShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);	
			BookShowing.setGravity(Gravity.LEFT);
			BookShowing.setEnabled(true);
		} else if (BookID.equals("3")) {
			BookShowing.setBackgroundColor(Color.parseColor("#5751D9"));
			BookShowing.setTextColor(Color.parseColor("#FFFFFF"));
			BookShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);	
			BookShowing.setGravity(Gravity.LEFT);
			BookShowing.setEnabled(true);
		} else if (BookID.equals("4")) {
			BookShowing.setBackgroundColor(Color.parseColor("#FF3B30"));
			BookShowing.setTextColor(Color.parseColor("#FFFFFF"));
			BookShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);	
			BookShowing.setGravity(Gravity.LEFT);
			BookShowing.setEnabled(true);
		} else if (BookID.equals("5")) {
			BookShowing.setBackgroundColor(Color.parseColor("#FF9500"));
			BookShowing.setTextColor(Color.parseColor("#FFFFFF"));
			BookShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);	
			BookShowing.setGravity(Gravity.LEFT);
			BookShowing.setEnabled(true);
		} else if (BookID.equals("6")) {
			BookShowing.setBackgroundColor(Color.parseColor("#FFCC00"));
			BookShowing.setTextColor(Color.parseColor("#FFFFFF"));
			BookShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);	
			BookShowing.setGravity(Gravity.LEFT);
			BookShowing.setEnabled(true);
		} else if (BookID.equals("7")) {
			BookShowing.setBackgroundColor(Color.parseColor("#F851D9"));
			BookShowing.setTextColor(Color.parseColor("#FFFFFF"));
			BookShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);	
			BookShowing.setGravity(Gravity.LEFT);
			BookShowing.setEnabled(true);
		} else if (BookID.equals("8")) {
			BookShowing.setBackgroundColor(Color.parseColor("#6B0303"));
			BookShowing.setTextColor(Color.parseColor("#FFFFFF"));
			BookShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize);	
			BookShowing.setGravity(Gravity.LEFT);
			BookShowing.setEnabled(true);
		} else if (BookID.equals("0")) { 			
			BookShowing.setBackgroundColor(Color.parseColor("#54BD56"));
			BookShowing.setTextColor(Color.parseColor("#FFFFFF"));
			BookShowing.setTextSize(TypedValue.COMPLEX_UNIT_SP, userFontSize + 2);			
			BookShowing.setGravity(Gravity.CENTER);
			BookShowing.setTypeface(firasanmedium);
			BookShowing.setEnabled(false);
		}
		
       BookShowing.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               // Re-reads the item by the captured position because the shared item, ThemeID and
               // BookID fields hold whichever row was bound last.
               item = _bookItems.get(position);
               
               ThemeID = item.get_themeID();
               BookID = item.get_bookID();
               // The selection must be in GlobalClass before ThemeByPointActivity starts, since
               // that is how the ids reach the next screen.
               globalVariable.setThemeSelected(ThemeID);
			   globalVariable.setBookSelected(BookID);
		
				Intent myIntent = new Intent(context, ThemeByPointActivity.class);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The host is finished after the start, so this list is not left on the back stack
				// beneath the new screen.
				context.startActivity(myIntent);
				((ThemeByBookActivity)context).finish();		   
				((ThemeByBookActivity)context).overridePendingTransition(R.anim.enter, R.anim.exit);							
           }
		});	

		  return row;
    }
}
