package caltato.com.escrivalite.eScrivaLite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.WindowManager;

import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class Splash extends Activity {

	eScrivaLiteSQLiteHelper helper;
	ProgressDialog pDialog;
	
	private class LoadPT extends AsyncTask<String, Void, Void>{

		String NoOfDays;
		
		HttpGet httpGet;
		HttpResponse httpResponse=null;
		DefaultHttpClient httpClient=new DefaultHttpClient();
		HttpEntity httpEntity=null;
		
		HttpGet httpGet2;
		HttpResponse httpResponse2=null;
		DefaultHttpClient httpClient2=new DefaultHttpClient();
		HttpEntity httpEntity2=null;
		
		HttpGet httpGet3;
		HttpResponse httpResponse3=null;
		DefaultHttpClient httpClient3=new DefaultHttpClient();
		HttpEntity httpEntity3=null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog=new ProgressDialog(Splash.this, R.style.MyTheme);
			if (pDialog!=null){
				// The dialog cannot be dismissed by the user. Only onPostExecute closes it.
				pDialog.setCancelable(false);
				pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
				pDialog.getWindow().setGravity(Gravity.CENTER);
				int heightPixels=getResources().getDisplayMetrics().heightPixels;
				//shift the dialog slightly right and into the upper part of the screen
				WindowManager.LayoutParams attributes=pDialog.getWindow().getAttributes();
				attributes.x+=14;
				// This is negative, so the dialog moves up from the centre. For example, a height
				// of 1920 pixels gives -480.
				attributes.y=heightPixels/-4;
				pDialog.getWindow().setAttributes(attributes);
				pDialog.show();
			}
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog.isShowing()){
				pDialog.dismiss();
			}
			Intent intent=new Intent(Splash.this, MainActivity.class);
			// finish() after starting MainActivity removes the splash, so Back does not return to
			// it. CLEAR_TOP drops any activities above an existing MainActivity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}
	
	
	private class LoadPL extends AsyncTask<String, Void, Void>{

		String NoOfDays;
		
		HttpGet httpGet;
		
		
		HttpResponse httpResponse=null;
		DefaultHttpClient httpClient=new DefaultHttpClient();
		HttpEntity httpEntity=null;
		
		HttpGet httpGet2;
		
		
		HttpResponse httpResponse2=null;
		DefaultHttpClient httpClient2=new DefaultHttpClient();
		HttpEntity httpEntity2=null;
		
		HttpGet httpGet3;
		
		
		HttpResponse httpResponse3=null;
		DefaultHttpClient httpClient3=new DefaultHttpClient();
		HttpEntity httpEntity3=null;
		
		@Override
		protected Void doInBackground(String... arg0) {
			// At least one parameter must be passed to execute(), or this index throws.
			NoOfDays=arg0[0];
			
			System.out.println("This is the no of days in do in background "+NoOfDays);
			
			Calendar cal=Calendar.getInstance();
			SimpleDateFormat dateformat=new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat dateformatmonth=new SimpleDateFormat("yyyy-MM-dd");
			String forPLDate=new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
			
			Calendar cal2=Calendar.getInstance();
			// The cutoff is seven days before now. Rows for earlier dates are deleted before any
			// download starts, even when the day count below is zero.
			cal2.add(Calendar.DAY_OF_MONTH, -7);
			SimpleDateFormat dateformatZero=new SimpleDateFormat("yyyyMMdd");
			String forPLDateZero=dateformatZero.format(cal2.getTime());
			
			/*Remove gospels older than a week*/
			helper.deleteoldgospel("Gospel_PL", forPLDateZero.toString());
			
			cal.setTime(new Date());
			
			// The first parameter must be a decimal number, or parseInt throws before any
			// download. A value of zero or less skips the loop.
			int daysInSettings=Integer.parseInt(NoOfDays);
					
			// These three live outside the day loop. A day whose source has no comma, or is
			// shorter than 18 characters, stores the author and verses parsed for an earlier day,
			// or a single space if none was parsed yet.
			String author= " ";
			String verse=" ";
			String verse2=" ";
			
			
			for (int i=0;i<daysInSettings;i++){
				
				 forPLDate=dateformat.format(cal.getTime());
				String mytodatePL=dateformatmonth.format(cal.getTime());
				
				System.out.println("This is day "+i);
				
				int entries=helper.NumEntriesCondition("Gospel_PL", "Date", forPLDate.toString());
				String storedDay=helper.getSimpleColumn("Gospel_PL", "Date", forPLDate.toString(), "ThisDay");
				String storedText=helper.getColumnFromTable("Gospel_PL", "Date", forPLDate.toString(), "Text");
				String storedSource=helper.getColumnFromTable("Gospel_PL", "Date", forPLDate.toString(), "Source");
				
				//a stored gospel is only kept when its day, text and source are filled and hold no HTTP error
				Boolean isComplete=true;
				if (storedDay.length()>1&&!storedDay.contains("HTTP")&&storedText.length()>1
						&&!storedText.contains("HTTP")&&storedSource.length()>1&&!storedSource.contains("HTTP")){
					System.out.println("Will load "+forPLDate.toString());
				}else{
					isComplete=false;
				}
				
				// A day is fetched again unless exactly one row exists and it is complete. Two
				// rows for the same date also trigger a new download.
				if (entries==1&&isComplete){
					System.out.println("The gospel is there");
				}else{
					
				// The date goes into the query as yyyyMMdd, the same format used for the stored
				// Date column.
				String url2="http://feed.evangelizo.org/v2/reader.php?date="+
						forPLDate.toString().trim()+"&type=reading&lang=PL&content=GSP";
				
				
				httpResponse=null;
				// A new client is built for every day, so cookies and connections from one date's
				// request are not reused for the next.
				httpClient=new DefaultHttpClient();
				httpEntity=null;
				
				httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
				
				httpGet=new HttpGet(url2);
				
				 try {
					 httpResponse=httpClient.execute(httpGet);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				if (httpResponse!=null){
				httpEntity=httpResponse.getEntity();
				
				String feastTitle=" ";
				String gospeltext=" ";
				String source=" ";
				 
				 try {
	                        String retSrc = EntityUtils.toString(httpEntity, 
	                        		HTTP.UTF_8);
	                       
	                      // The gospel text is everything before the first triple line break. For
	                      // example, "A<br />B<br /><br /><br />C" becomes "A", two newlines, then
	                      // "B".
	                      if (retSrc.contains("<br /><br /><br />")&&!(retSrc.contains("wrong param"))){
	                        	gospeltext=retSrc.substring(0,retSrc.indexOf("<br /><br /><br />"));
	                       	 
	                        	gospeltext=gospeltext.replace("<br />", "\n\n");
	                       	 System.out.println("Gospel Text "+gospeltext);
	                         
	                       	 	//source of the reading
								String url3="http://feed.evangelizo.org/v2/reader.php?date="+
										forPLDate.toString().trim()+"&type=reading_lt&lang=PL&content=GSP";
								
								
								httpResponse2=null;
								httpClient2=new DefaultHttpClient();
								httpEntity2=null;
								
								httpClient2.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
								
								httpGet2=new HttpGet(url3);
								
								 try {
									 httpResponse2=httpClient2.execute(httpGet2);
								} catch (ClientProtocolException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								
								if (httpResponse2!=null){
									 httpEntity2=httpResponse2.getEntity();
									 
								 try {	
									 source= EntityUtils.toString(
									                    		httpEntity2, 
					                        		HTTP.UTF_8);

										 // Font tags around the reference are removed so that the
										 // comma and dash positions refer to the reference text
										 // alone.
										 source=source.replaceAll("<font dir=\"ltr\">","");    
										 source=source.replaceAll("</font>", "");
	                                            System.out.println("Gospel Source "+source);
	                                            
	                                            if(source.contains(",")){	
	                                           // This one reference is cut down to its second range
	                                           // before parsing, so the verse split below sees a
	                                           // single comma-dash-dot pattern.
	                                           if (source.contains("\u0141ukasza 1,1-4.4,14-21."))
	                                        	   source=source.replace
	                                        	   ("\u0141ukasza 1,1-4.4,14-21.", "\u0141ukasza 4,14-21.");
	                                          
	                                        if (source.length()>=18){
	                                            // The author runs from index 17 up to the first
	                                            // comma. The length check above keeps index 17
	                                            // inside the string.
	                                            author=source.substring(17, source.indexOf(","));
	                                            
	                                            
	                                            System.out.println("Author: "+author);
	                                            
	                                            String bookto=author.substring(0, author.indexOf(" "));
	                                            
	                                            System.out.println("Book to Translate "+bookto);
	                                            
	                                            // Polish book names in the author are replaced with
	                                            // their English names. Only these four books are
	                                            // mapped.
	                                            if (author.contains("Mateusza"))
	                                            	author=author.replace("Mateusza", "Matthew");
	                                            if (author.contains("Marka"))
	                                            	author=author.replace("Marka", "Mark");
	                                            if (author.contains("\u0141ukasza"))
	                                            	author=author.replace("\u0141ukasza", "Luke");
	                                            if (author.contains("Jana"))
	                                            	author=author.replace("Jana", "John");
	                                            
	                                            
	                                            
	                                            if(source.contains("-")){
	                                                // lastIndexOf("") returns the string length, so
	                                                // verses runs from the first comma to the end of
	                                                // source. For a source ending in "4,14-21.", verses
	                                                // is ",14-21.", which has one dot, so verse becomes
	                                                // "14" and verse2 becomes "21".
	                                                String verses=source.substring
	                                                		(source.indexOf(","), 
	                                                				source.lastIndexOf(""));
	                                                
	                                                System.out.println("This is the verses: "+verses);
	                                                
	                                                int occurrences=0;
	                                                
	                                                // The number of dots picks the layout. With one dot
	                                                // the range is read as comma to dash and dash to
	                                                // dot. With more dots, the dot's position relative
	                                                // to the dash decides which piece ends the range.
	                                                for (int n=0;n<verses.length();n++){
	                                                    if (verses.charAt(n)=='.') occurrences++;
	                                                }
	                                                
	                                                if (occurrences==1){
	                                                	
	                                                	verse=verses.substring(verses.indexOf(","), verses.indexOf("-"));
	                                                	verse=verse.replace(",", "");
	                                                	
	                                                	verse2=verses.substring(verses.indexOf("-"), verses.indexOf("."));
	                                                	verse2=verse2.replace("-", "");
	                                                	
	                                                }else if((verses.contains(","))&&(verses.contains("."))
	                                                		&&(verses.contains("-"))){
	                                                	
	                                                	if (verses.indexOf(".")<verses.indexOf("-")){
	                                                		verse=verses.substring(verses.indexOf(","),
		                                                			verses.indexOf("."));
		                                                		verse=verse.replace(",", "");
	                                                	
	                                                		verse2=verses.substring(verses.indexOf("-"), 
	                                                				verses.length());
	                                                		verse2=verse2.replace("-", "");
	                                                	}else{
	                                                		verse=verses.substring(verses.indexOf(","),
	                                                    				verses.indexOf("-"));
	                                                    		verse=verse.replace(",", "");
                                                	
	                                                		verse2=verses.substring(verses.indexOf("."),
		                                                		verses.length());
	                                                		verse2=verse2.replace(".", "");
	                                                	}
	                                                }else{
	                                                	verse=verses.replace(",", "");
	                                                	verse=verse.replaceAll("[^\\d.]", "");
	                                                	verse=verse.replaceAll("[^0-9]", "");
	                                                	// Only digits are left at this point. The start
	                                                	// verse keeps the first two of them and the end
	                                                	// verse keeps the last three, whatever the real
	                                                	// number of digits.
	                                                	verse=verse.substring(0, 2);
	                                                	verse=verse.replace("-", "");
	                                                	
                                                		verse2=verses.replace(".", "");
                                                		verse2=verse2.replaceAll("[^\\d.]", "");
	                                                 verse2=verse2.replaceAll("[^0-9]", "");
	                                                	 System.out.println("Verses 2 before work out "+verse2);
	                                                	verse2=verse2.substring(verse2.length()-3);
                                                	   verse2=verse2.replace("-", "");
	                                                }
	                                                
                                                  System.out.println("verse1: "+verse);
                                                  System.out.println("verse2: "+verse2);
	                                                }
	                                        }
	                                            }
								 }catch (ParseException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
								 
								 	//feast of the day
									String url4="http://feed.evangelizo.org/v2/reader.php?date="+
											forPLDate.toString().trim()+"&type=liturgic_t&lang=PL&content=GSP";
									
									httpResponse3=null;
									httpClient3=new DefaultHttpClient();
									httpEntity3=null;
									
									httpClient3.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);
									
									httpGet3=new HttpGet(url4);
									
									 try {
										 httpResponse3=httpClient3.execute(httpGet3);
									} catch (ClientProtocolException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
									
									if (httpResponse3!=null){
										httpEntity3=httpResponse3.getEntity();
										
										feastTitle=EntityUtils.toString(httpEntity3, HTTP.UTF_8);
										System.out.println("The feast: "+feastTitle);
										// This phrase is stripped from the source just before it
										// is stored, after the author and verses were already cut
										// from it.
										source=source.replace("di Ges\u00f9 Cristo ", "");
										
										if (feastTitle.length()>1||!feastTitle.contains("HTTP")
												||source.length()>1||!source.contains("HTTP")
												||gospeltext.length()>1||!gospeltext.contains("HTTP")){
											// Double non-breaking space entities become one plain
											// space in the stored text.
											gospeltext=gospeltext.replace("&nbsp;&nbsp;", " ");
											helper.AddGospelPL("Gospel_PL" , forPLDate.toString().trim() , feastTitle, gospeltext, 
													source,author,verse,verse2);
										}
									}
								}
	                      }
				 }catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
		                     
		       // This runs for every non-null first response, including ones without the triple
		       // break or with "wrong param". In that case the title, text and source still hold
		       // their single-space defaults when stored.
		       String gospeltextcompare=gospeltext.replace("&nbsp;&nbsp;", " ");
		                       
		       if (feastTitle.length()>1||!feastTitle.contains("HTTP")
		    		   ||source.length()>1||!source.contains("HTTP")
		    		   ||gospeltext.length()>1||!gospeltext.contains("HTTP"))
		      helper.AddGospelPL("Gospel_PL" , forPLDate.toString().trim() , feastTitle, gospeltextcompare, 
		    			 source,author,verse,verse2);
				}
				}
				 // The calendar moves one day forward on every pass, whether the day was fetched
				 // or already stored. The loop covers today and the following days.
				 cal.add(Calendar.DAY_OF_MONTH, +1);}
			
			
			return null;
		}
	}
	
	
}
