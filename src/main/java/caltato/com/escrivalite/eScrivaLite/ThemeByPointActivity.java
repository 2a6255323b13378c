/*
 * Shows a list for the current selection, chosen by the search mode stored in the shared
 * GlobalClass application object. A "Point" mode lists a chapter's points, "Novena" lists a
 * novena's days, and any other non-null mode lists the points tied to the selected theme in the
 * selected book. A null mode loads no list at all. onCreate runs first: it picks sizes by screen
 * size class, reads the user's language from row ID 1 of UserTable, shows the selected date (or
 * today) in that language, and wires the font-size and home buttons. It then calls one of
 * getPointsInChapter, getDays or getPoints, and each of these adds a width-scaled header to the
 * list before installing its own adapter. Choosing a font size stores it in UserTable and restarts
 * the activity so everything rebuilds, while Back returns to ThemeByBookActivity or NovenaActivity
 * according to the search mode.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.Locale;

/**
 * Implements OnScrollListener so each list builder can register this activity on its ListView;
 * both scroll callbacks near the end of the class have empty bodies.
 */
public class ThemeByPointActivity extends ListActivity implements AbsListView.OnScrollListener {
	
	 /**
	  * Set in onCreate by screen size class: 55 for XLARGE, 35 for LARGE and 25 for every other
	  * class.
	  */
	 int btnHeight, btnWidth;
	 ListView lv;
	 ImageButton font_size, homeBtn;
	 /**
	  * Locale matching the user's language, set in the language switch; the default branch leaves
	  * it unassigned.
	  */
	 Locale dpdlocale;
	 /**
	  * FontSizeTitle is the localized prefix of the font-size menu header, to which
	  * onCreateContextMenu appends the stored size; UserFont holds the stored size read when a
	  * menu item is picked.
	  */
	 String UserLang,  FontSizeTitle, UserFont;
	 eScrivaLiteSQLiteHelper helper;
	    private GlobalClass globalVariable;    
	 /**
	  * Chosen per screen size class in onCreate: 30 XLARGE, 25 LARGE, 20 NORMAL, 15 SMALL, 40
	  * otherwise.
	  */
	 int fontSize;
	 ImageView backgroundImage;
	 TextView dateView;
	 Context context;
	 
	    @Override
	   protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);	        
	        int W, H, iH;
			android.util.DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			H = dm.heightPixels;
			W = dm.widthPixels;
			// Height for a header scaled to the screen width at 260:715; with W = 1080 this gives
			// 280800 / 715 = 392 after integer division.
			iH = (W*260)/715;
	        
	        System.out.println("THis is Theme by Point activity");
	        // The masked screenLayout value selects exactly one branch, and every branch inflates
	        // the same theme_by_book layout, so only the sizes differ between them.
	        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
	              
		        	fontSize=30;
		        	setContentView(R.layout.theme_by_book);
		        	btnHeight=55;
		        	btnWidth=55;
	        	    	      	        
	        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
	           	       	
		        	fontSize=25;
		        	setContentView(R.layout.theme_by_book);
		        	btnHeight=35;
		        	btnWidth=35;
	        	    	      	        
	        }else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
	          	       	
		        	fontSize=15;
		        	setContentView(R.layout.theme_by_book);
		        	btnHeight=25;
		        	btnWidth=25;
	        	    	      	        
	        }else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
	          	      	
		        	fontSize=20;
		        	setContentView(R.layout.theme_by_book);
		        	btnHeight=25;
		        	btnWidth=25;
	        	    	      	        
	        }else {
	       	  		        	
		        	// Reached for a size class outside the four tested, including an undefined
		        	// one.
		        	fontSize=40;
		        	setContentView(R.layout.theme_by_book);
		        	btnHeight=25;
		        	btnWidth=25;
	        	    	      	        
	        }

	        System.out.println("ThemeByPointActivity I am here!! ");
	        // Views are looked up only after setContentView in the branch above, since
	        // findViewById needs the inflated layout.
	        dateView=(TextView)findViewById(R.id.date);
	        globalVariable = (GlobalClass) getApplicationContext(); 
	        // Defaults an empty or null flag to "N" so the equals call below never runs on null.
	        if(TextUtils.isEmpty(globalVariable.getCommingStraightFromMain()))
	        		globalVariable.setCommingStraightFromMain("N");
	        
	        // A "Y" flag redirects to MainActivity; finish() does not return early, so the rest of
	        // onCreate still runs for this instance.
	        if(globalVariable.getCommingStraightFromMain().equals("Y")){
	        	
	        	Intent intent = new Intent (ThemeByPointActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
	        }
	        
	        font_size = (ImageButton) findViewById(R.id.font_size);
	        homeBtn= (ImageButton) findViewById(R.id.got_to_home);
			helper = new eScrivaLiteSQLiteHelper(getBaseContext());
			// Language code stored in UserTable row ID 1; the switch below throws
			// NullPointerException if this is null.
			UserLang=helper.getColumnFromTable("UserTable", "ID", "1", "Language");
			
				
			    // Both c and date hold the current moment; c is formatted into the stored date key
			    // when none is set yet.
			    Calendar c = Calendar.getInstance(); 
			    c.setTime(new Date());
			    Date date= Calendar.getInstance().getTime();
			    SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
			    SimpleDateFormat sdfdow = new SimpleDateFormat("EEEE", Locale.ENGLISH);
			    // Eight-digit year-month-day key used to store and read the selected date in
			    // GlobalClass; it carries no explicit locale.
			    SimpleDateFormat sdfx = new SimpleDateFormat("yyyyMMdd");
			    // Chooses date formats, locale and the font menu title by language code; GB is
			    // handled like EN, and SP like ES.
			    switch(UserLang){
			    
			        case "CA": Locale CA = new Locale("ca", "");
		                      sdf = new SimpleDateFormat("EEEE dd MMMM", CA);
		                      sdfdow = new SimpleDateFormat("EEEE", CA);
		                      dpdlocale=CA;
		                      FontSizeTitle ="Seleccioneu Mida de tipus de lletra.\n"+
				      					"FontSize actual: ";
		            
		                      break;  
		                      
			        case "DE": 
			                      sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.GERMAN);
			                      sdfdow = new SimpleDateFormat("EEEE", Locale.GERMAN);
			                      dpdlocale=Locale.GERMAN;
			                      FontSizeTitle ="Wähle die Schriftgröße.\n"+
				      					     "Aktuelle Fontgröße: ";
			            
			                      break;
			    
			        case "ES":
		                       Locale ES = new Locale("es", "ES");
		                       sdf = new SimpleDateFormat("EEEE dd MMMM", ES);
		                       sdfdow = new SimpleDateFormat("EEEE", ES);
		                       dpdlocale=ES;
		                       FontSizeTitle ="Selecciona el tamaño del texto.\n"+
					      					"Tamaño actual: ";
		                       break;
		        case "EN":
		            		 sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
		                     sdfdow = new SimpleDateFormat("EEEE", Locale.ENGLISH);
		                     dpdlocale=Locale.ENGLISH;
		                     FontSizeTitle ="Select Font Size.\n"+
				      					    "Current FontSize: ";
		                     break;
		                      
			        case "FR": 
	                        	sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.FRENCH);
	                        	sdfdow = new SimpleDateFormat("EEEE", Locale.FRENCH);
	                        	dpdlocale=Locale.FRENCH;
	                        	FontSizeTitle ="Sélection de taille de police.\n"+
					      					   "Taille de police actuelle: ";
	                        	break;
	                            
			        case "GB": 
	                			sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
	                			sdfdow = new SimpleDateFormat("EEEE", Locale.ENGLISH);
	                			dpdlocale=Locale.ENGLISH;
	                			FontSizeTitle ="Select Font Size.\n"+
			      					   		 "Current FontSize: ";
	                			break;
	                            
			        case "HU": 
	                			Locale HU = new Locale("hu", "HU");
	                			sdf = new SimpleDateFormat("EEEE dd MMMM", HU);
	                			sdfdow = new SimpleDateFormat("EEEE",HU);    
	                			dpdlocale=HU;
	                			FontSizeTitle ="Betűméret.\n"+
					      					   "Jelenlegi betűméret: ";
	                			break;
	                            
			        case "IT": 
	                			sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.ITALIAN);
	                			sdfdow = new SimpleDateFormat("EEEE", Locale.ITALIAN);   
	                			dpdlocale=Locale.ITALIAN;
	                			FontSizeTitle ="Seleziona dimensione del testo.\n"+
					      					   "Dimensione attuale: ";
	                			break;
	                            
			        case "NL": 
					    		Locale NL = new Locale("nl", "NL");
					   			sdf = new SimpleDateFormat("EEEE dd MMMM", NL);
					   			sdfdow = new SimpleDateFormat("EEEE", NL);
					   			dpdlocale=NL;
					   			FontSizeTitle ="Selecteer lettergrootte.\n"+
				      					       "Huidige FontSize: ";
					   			break;
					   			
			        case "PL": 
	    						Locale PL = new Locale("pl", "PL");
	    						sdf = new SimpleDateFormat("EEEE dd MMMM", PL);
    							sdfdow = new SimpleDateFormat("EEEE", PL);	
    				   			dpdlocale=PL;
    				   			FontSizeTitle ="Wybierz rozmiar czcionki.\n"+
	      					       			   "Wybrany rozmiar czcionki. ";
	                			break;
					   			
			        case "PT": 
						   		Locale PT = new Locale("pt", "PT");
	                			sdf = new SimpleDateFormat("EEEE dd MMMM", PT);
	                			sdfdow = new SimpleDateFormat("EEEE", PT);
	                			dpdlocale=PT;
	                			FontSizeTitle ="Selecciona o tamanho de letra.\n"+
				      					       "Tamanho de letra: ";
	                			break;
		        case "SP": 
						   	Locale SP = new Locale("es", "ES");
                			sdf = new SimpleDateFormat("EEEE dd MMMM", SP);
                			sdfdow = new SimpleDateFormat("EEEE", SP);
                			dpdlocale=SP;
                			FontSizeTitle ="Selecciona el tamaño del texto.\n"+
			      						  "Tamaño actual: ";
                			break;                            
			           
			        // Unknown codes get English text; sdfdow keeps its English initial value
			        // because this branch leaves it as is.
			        default:
	                			sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);
	                			FontSizeTitle ="Select Font Size.\n"+
				      					       "Current FontSize: ";
	                			break;
			   }
			   
			
			// A stored date key wins over today; if parsing fails, the stack trace is printed and
			// date stays at the current moment.
			if(globalVariable.getDateSelected() !=null){
				
				try {
					date= sdfx.parse(globalVariable.getDateSelected());
				} catch (ParseException e) {
					e.printStackTrace();
				}           
		        
			}else{
				
				// No key yet, so today's key is stored for later screens, and date is
				// round-tripped through the key format to drop its time of day.
				String yyyymmdd = sdfx.format(c.getTime());
				globalVariable.setDateSelected(yyyymmdd);
				String mydate = sdfx.format(date);
				try {
					date= sdfx.parse(mydate);
				} catch (ParseException e) {
					e.printStackTrace();
				}           
		        }
			
			String FinalDate= sdf.format(date);
				
			// Shows weekday, day and month in the chosen language, upper-cased.
			dateView.setText(FinalDate.toUpperCase() );
	        
	        font_size.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
						// Registering inside the click means the button only gets a context menu
						// once tapped, and openContextMenu then shows it at once.
						registerForContextMenu(font_size);
						openContextMenu(font_size);
					
				}
	        	
	        });
	        
	      	homeBtn.setOnClickListener(new View.OnClickListener() {

	      		public void onClick(View v) {
					
	      				// Replaces this screen with MainActivity, and the transition override
	      				// gives a left-to-right animation.
	      				Intent intent = new Intent (ThemeByPointActivity.this, MainActivity.class);
	      				startActivity(intent);
	      				finish();
	      				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
					
				}
	        	
	        });
	        
			System.out.println("custom Adapter has been set 1");
			
			
			
			// The search mode picks the list builder; any value other than "Point" or "Novena"
			// falls through to the theme points.
			if (globalVariable.getSearchBy() != null) {
				System.out.println("I am here New bit "+globalVariable.getSearchBy());
				if(globalVariable.getSearchBy().equals("Point")){
					getPointsInChapter();
				}else {
					if(globalVariable.getSearchBy().equals("Novena")){						
							getDays();						
					}else{					
						getPoints();
					}	
				}
			}
			
		
	        // Branch event
	        BranchEvent branchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
	                .setCustomerEventAlias("Theme Points")
	                .setDescription("Theme Points")
	                .setSearchQuery(globalVariable.getThemeSelected())
	                .addCustomDataProperty("Theme Selected", globalVariable.themeSelected);
	        
			branchEvent.logEvent(this);		
				
	        
	    }
	    
	    
	    @Override

		    public  void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		             super.onCreateContextMenu(menu, v, menuInfo);
		             
		             // Only the font-size button gets this menu; XLARGE screens use
		             // fontmenu_large, all others fontmenu, and the header shows the size
		             // currently stored.
		             if (v.getId()==R.id.font_size) {
		            	        
		            	   if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
	       	                   
	 		             MenuInflater inflater = getMenuInflater();

	 		                   inflater.inflate(R.menu.fontmenu_large , menu); 
	 		                   // The size is read from the database each time, so the header
	 		                   // reflects the last stored choice.
	 		                   menu.setHeaderTitle(FontSizeTitle + helper.getColumnFromTable("UserTable", "ID", "1", "FontSize"));
		   		        
				          }else{
	 		             MenuInflater inflater = getMenuInflater();
	 		                   inflater.inflate(R.menu.fontmenu , menu); 
	 		                   menu.setHeaderTitle(FontSizeTitle +helper.getColumnFromTable("UserTable", "ID", "1", "FontSize"));
	 		                   
				              
				               }

	            }

	      }
	    
	    
		 @Override

		      public boolean onContextItemSelected(MenuItem item) {

		             // Handle item selection      

		            UserFont=helper.getColumnFromTable("UserTable", "ID", "1", "FontSize");
		             // Each matching size item writes its value to UserTable, then finishes and
		             // restarts this activity with the same intent so onCreate and the list
		             // builders run again with the new size.
		             int position=0;
		            
					if (item.getItemId() == R.id.D34) {
							
		                    if(UserFont !="34"){
		                    
							helper.PutUserFontSize("UserTable", "34");
							finish();
							startActivity(getIntent());}
					}
					
					if (item.getItemId() == R.id.D32) {
						
		                    if(UserFont !="32"){
		                    
							helper.PutUserFontSize("UserTable", "32");
							finish();
							startActivity(getIntent());}
					}
					
					if(item.getItemId() == R.id.D30) {
						
		                    if(UserFont !="30"){
		                    
							helper.PutUserFontSize("UserTable", "30");
							finish();
							startActivity(getIntent());}
					}
					
					if (item.getItemId() == R.id.D28) {
						
		                    if(UserFont !="28"){
		                    
							helper.PutUserFontSize("UserTable", "28");
							finish();
							startActivity(getIntent());}
					}
					
					if (item.getItemId() == R.id.D26) {
						
		                    if(UserFont !="26"){
		                    
							helper.PutUserFontSize("UserTable", "26");
							finish();
							startActivity(getIntent());}
					}
					
					if (item.getItemId() == R.id.D24) {
						
		                    if(UserFont !="24"){
		                    
							helper.PutUserFontSize("UserTable", "24");
							finish();
							startActivity(getIntent());}
					}
					
					if (item.getItemId() == R.id.D22) {
						
		                    if(UserFont !="22"){
		                    
							helper.PutUserFontSize("UserTable", "22");
							finish();
							startActivity(getIntent());}
					}
	               
					if (item.getItemId() == R.id.Cancel) {

	                   position=0;

					}
					
					if (item.getItemId() == R.id.D20) {
							
		                    if(UserFont !="20"){
		                    
							helper.PutUserFontSize("UserTable", "20");
							finish();
							startActivity(getIntent());}
					}
					
					
					if (item.getItemId() == R.id.D18) {
							
		                    if(UserFont !="18"){
		                    
							helper.PutUserFontSize("UserTable", "18");
							finish();
							startActivity(getIntent());}
					}
					
					if (item.getItemId() == R.id.D16) {
							
		                    if(UserFont !="16"){
		                    
							helper.PutUserFontSize("UserTable", "16");
							finish();
							startActivity(getIntent());}
					}
					
					if (item.getItemId() == R.id.D14) {
							
		                    if(UserFont !="14"){
		                    
							helper.PutUserFontSize("UserTable", "14");
							finish();
							startActivity(getIntent());}
					}

		       // The result of the superclass handler is returned for every item, including the
		       // ones handled above.
		       return super.onContextItemSelected(item);

		 }
	    
		/**
		 * Builds the theme list: a title row for the selected book and subject, followed by one
		 * row for each point linked to that subject.
		 */
		public void getPoints(){

	 		// Re-reads the application object, helper and language so this method works without
	 		// depending on state left by onCreate.
	 		globalVariable = (GlobalClass) getApplicationContext(); 
			helper = new eScrivaLiteSQLiteHelper(getBaseContext());
			UserLang=helper.getColumnFromTable("UserTable", "ID", "1", "Language");
			String Subject =globalVariable.getThemeSelected();
			String Book= globalVariable.getBookSelected();
			final ArrayList<PointItem> points = new ArrayList<PointItem>();
			
			lv = (ListView)findViewById(android.R.id.list);
			// The adapter is cleared before the header is added, because older platform versions
			// reject addHeaderView once an adapter is set.
			lv.setAdapter(null);  
			
			LayoutInflater inflater = getLayoutInflater();
			View header = inflater.inflate(R.layout.header, lv, false);
			// The header is not selectable, and it takes list position 0, shifting every data row
			// down by one.
			lv.addHeaderView(header, null, false);
			
			int W, H, iH;
			android.util.DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			H = dm.heightPixels;
			W = dm.widthPixels;
			iH = (W*260)/715;

			// Sizes the header to full width and the 260:715 height worked out above;
			// requestLayout applies the new parameters.
			header.getLayoutParams().height=iH;
			header.getLayoutParams().width=W;
			header.requestLayout(); 
	        
			backgroundImage = (ImageView)header.findViewById(R.id.gospelImage);
			
			lv.setOnScrollListener(this);			
			lv.smoothScrollToPosition(0);
			// Per-language table names; GB maps to the EN tables and SP to the ES tables, as in
			// the language switch.
			String Sorted="SI_"+UserLang+"_SORTED";
			String book="BOOK_"+UserLang;
			if(UserLang.equals("GB")){Sorted="SI_EN_SORTED";}
			if(UserLang.equals("SP")){Sorted="SI_ES_SORTED";}
			if(UserLang.equals("GB")){book="BOOK_EN";}
			if(UserLang.equals("SP")){book="BOOK_ES";}
			// The theme-to-point index table always uses the English name, whatever the user's
			// language.
			String Index="SI_INDEX_EN";
			
			// Rows pairing point IDs with book IDs for the selected book and subject; the subject
			// and book names come from the language's own tables.
			ArrayList<PointsForThemes> pointsForThemes=helper.GetPointsForThemes(Index, "SI_ID", Book, Subject);
			String subjectName=helper.getSimpleColumn(Sorted, "ID", Subject, "Subject");
			String BookName=helper.getSimpleColumn(book, "ID", Book, "Book");
			
			// The title row uses point ID "0" with empty summary and text, which sets it apart
			// from real points.
			points.add(new PointItem(Book, subjectName, BookName, "0","",""));
			
			if(!pointsForThemes.isEmpty()){
				for(PointsForThemes pft:pointsForThemes){
					String pointID=pft.getPointID();
					String BookID=pft.getBookID();
					// For each link, the book table supplies the display name and, in Book_ID, the
					// name of the table holding that book's text, from which summary and text are
					// read by point ID.
					String bookName=helper.getSimpleColumn(book, "ID", BookID, "Book");
					String bookText=helper.getSimpleColumn(book, "ID", BookID, "Book_ID");
					String summary=helper.getColumnFromTable(bookText, "ID", pointID, "Summary");
					String point=helper.getColumnFromTable(bookText, "ID", pointID, "Text"); 
					points.add(new PointItem(BookID, subjectName, bookName,pointID, summary, point));
				}
			}
			
			ThemeByPointViewAdapter adapter = new ThemeByPointViewAdapter(getBaseContext(), R.layout.point_theme, lv, points);
	        lv.setAdapter(adapter);
			
		
		}
		
		/**
		 * Builds the chapter list: a row carrying the chapter text, followed by every point of the
		 * selected chapter in the selected book.
		 */
		public void getPointsInChapter(){

	 		globalVariable = (GlobalClass) getApplicationContext(); 
			helper = new eScrivaLiteSQLiteHelper(getBaseContext());
			UserLang=helper.getColumnFromTable("UserTable", "ID", "1", "Language");
			String Book= globalVariable.getBookSelected();
			String Chapter= globalVariable.getChaptSelected();
			String BookName="";
			String bookTxt="";
			
			lv = (ListView)findViewById(android.R.id.list);
			lv.setAdapter(null);  
			
			LayoutInflater inflater = getLayoutInflater();
			View header = inflater.inflate(R.layout.header, lv, false);
			lv.addHeaderView(header, null, false);
			
			int W, H, iH;
			android.util.DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			H = dm.heightPixels;
			W = dm.widthPixels;
			iH = (W*260)/715;

			header.getLayoutParams().height=iH;
			header.getLayoutParams().width=W;
			header.requestLayout(); 
	        
			backgroundImage = (ImageView)header.findViewById(R.id.gospelImage);
			
			lv.setOnScrollListener(this);			
			lv.smoothScrollToPosition(0);
			String book="BOOK_"+UserLang;
			String Ch="CH_"+UserLang;
			if(UserLang.equals("GB")){book="BOOK_EN";}
			if(UserLang.equals("GB")){Ch="CH_EN";}
			if(UserLang.equals("SP")){book="BOOK_ES";}
			if(UserLang.equals("SP")){Ch="CH_ES";}
			
			BookName=helper.getSimpleColumn(book, "ID", Book, "Book");
			// The book's Book_ID value names its text table, so it is what GetPointList needs
			// along with the chapter.
			String BookID=helper.getSimpleColumn(book, "ID", Book, "Book_ID");
			
			// get points of the selected chapter
			ArrayList<PointList> Point_List = new ArrayList<PointList>();
			ArrayList<PointsForChapters> pointsForChapters=helper.GetPointList(BookID, Chapter);			
			// Chapter text is looked up in the language's chapter table by matching both the book
			// and the chapter.
			bookTxt=helper.SelectonTwoColumns(Ch,"Text",Book,"BookID",globalVariable.getChaptSelected(),"Chapter");
			
			// The first row uses point ID "-1" and empty point fields; every row carries bookTxt,
			// the chapter text.
			Point_List.add(new PointList(Book, BookName, "-1","","",bookTxt));
			if(pointsForChapters.size()>0){
				for(PointsForChapters pfc : pointsForChapters){
					String PointID = pfc.getPointID();
					String PointSummary = pfc.getPointSummary();
					String PointText = pfc.getPointText();
					Point_List.add(new PointList(Book, BookName, PointID,PointSummary,PointText,bookTxt));
				}
			}
			
			// Same row layout as the theme list, but a chapter-specific adapter.
			ChapterByPointViewAdapter adapter = new ChapterByPointViewAdapter(getBaseContext(), R.layout.point_theme, lv, Point_List);
		     
	         
			lv.setAdapter(adapter);
			
		
		}
		
		
		/**
		 * Builds the novena list: a heading row for the novena followed by one row for each day
		 * the helper returns for it.
		 */
		public void getDays(){
			
			System.out.println("I am going to get days for novena: ");
	 		globalVariable = (GlobalClass) getApplicationContext(); 
			helper = new eScrivaLiteSQLiteHelper(getBaseContext());
			UserLang=helper.getColumnFromTable("UserTable", "ID", "1", "Language");
			// Novena table by language, with GB mapped to EN and SP mapped to ES.
			String newNovena="NOVENA_"+UserLang;
			if(UserLang.equals("GB")){newNovena="NOVENA_EN";}
			if(UserLang.equals("SP")){newNovena="NOVENA_ES";}
			
			String NovenaID=globalVariable.getNovenaSelected();
			System.out.println("NovenaID "+NovenaID);
			// The novena's name and the ID stored with it are both looked up by Novena_ID.
			String NovenaName=helper.getSimpleColumn(newNovena, "Novena_ID", NovenaID, "Novena");
			String BookID=helper.getSimpleColumn(newNovena, "Novena_ID", NovenaID, "ID");
			
			System.out.println("Novena Name "+NovenaName);
			
			
			lv = (ListView)findViewById(android.R.id.list);
			lv.setAdapter(null);  
			
			LayoutInflater inflater = getLayoutInflater();
			View header = inflater.inflate(R.layout.header, lv, false);
			lv.addHeaderView(header, null, false);
			
			int W, H, iH;
			android.util.DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			H = dm.heightPixels;
			W = dm.widthPixels;
			iH = (W*260)/715;

			header.getLayoutParams().height=iH;
			header.getLayoutParams().width=W;
			header.requestLayout(); 
	        
			backgroundImage = (ImageView)header.findViewById(R.id.gospelImage);
			
			lv.setOnScrollListener(this);			
			lv.smoothScrollToPosition(0);
			
			// get the days of the selected novena
			ArrayList<NovenaDayList> Day_List = new ArrayList<NovenaDayList>();
			ArrayList<AvailableNovenaDays> AvailDays=helper.GetNovenaDayList(NovenaID);			
			
			// The heading row has an empty day string and carries the novena name and ID.
			Day_List.add(new NovenaDayList(NovenaName, "",BookID));
			if(AvailDays.size()>0){
				for(AvailableNovenaDays day : AvailDays){
					String ANDay = day.getDaysToShow();
					System.out.println("Day added : "+ ANDay);										
					Day_List.add(new NovenaDayList(NovenaName, ANDay, BookID));
				}
			}
			
			// Unlike the other two builders, this adapter receives the activity itself rather than
			// the base context.
			NovenaDayListViewAdapter adapter = new NovenaDayListViewAdapter(this, R.layout.point_theme, lv, Day_List);
		    
	         
			lv.setAdapter(adapter);
			
		
		}

		/**
		 * The superclass call finishes this activity, and a screen for the current search mode is
		 * then started in its place.
		 */
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			
			System.out.println("custom Adapter has been set "+globalVariable.getSearchBy());
			
			// Resets the bookmarks flag so the next screen does not treat the visit as coming from
			// bookmarks.
			globalVariable.setFromBookMarks("N");

			if(globalVariable.getSearchBy() != "Novena"){
			
				if (globalVariable.getSearchBy() == null){
					System.out.println("get search by is null");
				}else{
					// A "Point" search is rewritten to "Chapter" before ThemeByBookActivity opens.
					if(globalVariable.getSearchBy().equals("Point")){
						globalVariable.setSearchBy("Chapter");
					}
				}
			Intent intent = new Intent (ThemeByPointActivity.this, ThemeByBookActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
			}else{
				// Novena browsing returns to NovenaActivity with the same slide animation.
				Intent intent = new Intent (ThemeByPointActivity.this, NovenaActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
				
			}
			
		}

		/**
		 * Required by OnScrollListener; scroll state changes trigger no action.
		 */
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}

		/**
		 * Required by OnScrollListener; scroll positions are not tracked.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}
	
		/**
		 * Lifecycle overrides from here on only delegate to the superclass.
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
	    @Override
	    public void onStart() {
	    	
	        super.onStart();
	    }
	    
}
