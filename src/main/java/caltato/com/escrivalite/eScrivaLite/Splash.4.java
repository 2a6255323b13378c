package caltato.com.escrivalite.eScrivaLite;

import android.app.Activity;
import android.os.AsyncTask;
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
import org.apache.http.util.EntityUtils;

public class Splash extends Activity {

	eScrivaLiteSQLiteHelper helper;

	/**
	 * Loads gospel entries for a number of days starting today: the text, the source citation and
	 * the feast, each from a separate request.
	 */
	private class LoadCA extends AsyncTask<String, Void, Void> {


		//How many days to load
		String NoOfDays;

		//Gospel text request
		HttpGet httpGet;
		//Gospel source request
		HttpGet httpGet2;
		//Feast request
		HttpGet httpGet3;
		HttpResponse httpResponse = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpEntity httpEntity = null;
		HttpResponse httpResponse2 = null;
		DefaultHttpClient httpClient2 = new DefaultHttpClient();
		HttpEntity httpEntity2 = null;
		HttpResponse httpResponse3 = null;
		DefaultHttpClient httpClient3 = new DefaultHttpClient();
		HttpEntity httpEntity3 = null;


		@Override
		protected Void doInBackground(String... NoDays) 
		{

			String urlEvangeli = "";
			String nStr = null;

			// Only the first argument is read; it must hold a whole number, or the parse below
			// throws NumberFormatException.
			NoOfDays = NoDays[0];
			System.out.println("This is the no of days in do in background " + NoOfDays);

			//Current Date
			String currentCADate1;
			String currentCADate2;

			//Today's date as YYYYMMDD
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			currentCADate1 = sdf.format(new Date());

			//Start on today
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());

			//YYYYMMDD and YYYY-MM-DD
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");

			// Entries dated before today are dropped before new days are added.
			currentCADate1 = sdf2.format(cal.getTime()); 
			//Delete any old gospels
			helper.deleteoldgospel("Gospel_CA", currentCADate1.toString());

			int daystoloadCA = Integer.parseInt(NoOfDays);
			System.out.println("Days to load " + daystoloadCA);

			//Reset the variables for the do in background
			String bookCA = " ";
			String Verse1CA = " ";
			String Verse2CA = " ";

			int countCA = 0;

			while (countCA < daystoloadCA)
			{

				currentCADate1 = sdf2.format(cal.getTime()); 
				currentCADate2 = sdf3.format(cal.getTime());

				System.out.println("This is day " + countCA);
				int catcount = helper.NumEntriesCondition("Gospel_CA", "Date", currentCADate1.toString());
				String catthisdaycheckcount= helper.getSimpleColumn("Gospel_CA", "Date", currentCADate1.toString(), "ThisDay");
				String catgosptextcheckcount= helper.getColumnFromTable("Gospel_CA", "Date", currentCADate1.toString(), "Text");
				String catgospsourcecheckcount= helper.getColumnFromTable("Gospel_CA", "Date", currentCADate1.toString(), "Source");
				// A stored value of length 1 or less, or one containing "HTTP", counts as missing,
				// and the day is fetched again.
				Boolean canload = true;

				//Checks to see if there is anything in "this day" and the text and source
				if (catthisdaycheckcount.length()>1 && catthisdaycheckcount.contains("HTTP") == false)
				{

					if (catgosptextcheckcount.length()>1 && catgosptextcheckcount.contains("HTTP") == false)
					{

						if (catgospsourcecheckcount.length()>1 && catgospsourcecheckcount.contains("HTTP") == false)
						{

							System.out.println("Will load " + currentCADate1.toString());
						}

						else
						{
							canload = false;
						}

					}

					else
					{
						canload = false;
					}

				}

				else
				{
					canload = false;
				}

				// The network is skipped only when exactly one row exists for the date and all
				// three stored columns pass the checks above.
				if (catcount == 1 && canload == true)
				{
					System.out.println("The gospel is there");
				}
				else
				{
					// Make HTTP Request
					urlEvangeli = "https://evangeli.net/evangeli/dia/" + currentCADate2.toString().trim();
					httpResponse = null;
					// A new client is made for each request, with the RFC 2109 cookie policy.
					httpClient = new DefaultHttpClient();
					httpEntity = null;
					httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY,CookiePolicy.RFC_2109);	
					httpGet = new HttpGet(urlEvangeli);


					try { httpResponse = httpClient.execute(httpGet);} 
					catch (ClientProtocolException e) { e.printStackTrace(); } 
					catch (IOException e) { e.printStackTrace(); }
					// The response stays null when execute threw, and then nothing is stored for
					// that day.
					if(httpResponse!=null)
					{
						httpEntity= httpResponse.getEntity();

						String feast = " ";
						String gospeltext = " ";
						String gospelsource = " ";

						try { 
							// Read the response as a string
							nStr = EntityUtils.toString(httpEntity,"UTF-8");
							System.out.println("This is what is in jSonStr ES " + nStr);

							// Three line breaks in a row end the gospel text. A page without them,
							// or one reporting "wrong param", is not parsed.
							if (nStr.contains("<br /><br /><br />") && !nStr.contains("wrong param"))
							{
								gospeltext = nStr.substring(0, nStr.indexOf("<br /><br /><br />"));

								// Format the Gospel Text Correctly
								gospeltext = gospeltext.replace("<br />", "\n\n");
								System.out.println("Gospel Text " + gospeltext);


								// Make HTTP Request for the gospel source
								String readerurlEvangeli = "http://feed.evangelizo.org/v2/reader.php?date="+ currentCADate1.toString().trim()+"&type=reading_lt&lang=SP&content=GSP";
								httpResponse2 = null;
								httpClient2 = new DefaultHttpClient();
								httpEntity2 = null;
								httpClient2.getParams().setParameter(ClientPNames.COOKIE_POLICY,CookiePolicy.RFC_2109);	
								httpGet2 = new HttpGet(readerurlEvangeli);


								try { httpResponse2 = httpClient2.execute(httpGet2);} 
								catch (ClientProtocolException e) { e.printStackTrace(); } 
								catch (IOException e) { e.printStackTrace(); }
								if(httpResponse2!=null)
								{
									httpEntity2= httpResponse2.getEntity();

									try { 
										// Read the response as a string
										gospelsource = EntityUtils.toString(httpEntity2,"UTF-8");

										//Format the source
										gospelsource = gospelsource.replaceAll("<font dir=\"ltr\">", "");
										gospelsource = gospelsource.replaceAll("</font>", "");
										System.out.println("Gospel Source " + gospelsource);

										if (gospelsource.contains(",")==true)
										{
											if (gospelsource.contains("Lucas 1,1-4.4,14-21.") == true)
											{
												// This combined citation is cut to its second range,
												// so it has a single dot and follows the one-range
												// path below.
												gospelsource = gospelsource.replace("Lucas 1,1-4.4,14-21.", "Lucas 4,14-21.");

											}
											if (gospelsource.length()>=21)
											{
												// The book name starts at character 20 and runs to
												// the first comma. A comma before index 20 makes
												// substring throw StringIndexOutOfBoundsException,
												// which none of these catch blocks handle.
												bookCA = gospelsource.substring(20, gospelsource.indexOf(","));
												System.out.println("Author: " + bookCA);
												// The book text must contain a space, or substring
												// throws here.
												String booktotrl = bookCA.substring(0, bookCA.indexOf(" "));
												System.out.println("Book to Translate " + booktotrl);

												// Spanish gospel names are turned into English ones.
												if (bookCA.contains("Mateo"))
												{
													bookCA = bookCA.replace("Mateo", "Matthew");
												}
												if (bookCA.contains("Marcos"))
												{
													bookCA = bookCA.replace("Marcos", "Mark");
												}
												if (bookCA.contains("Lucas"))
												{
													bookCA = bookCA.replace("Lucas", "Luke");
												}
												if (bookCA.contains("Juan"))
												{
													bookCA = bookCA.replace("Juan", "John");
												}

												//Work out the first and last verse
												if (gospelsource.contains("-"))
												{
													// lastIndexOf("") returns the length, so this keeps
													// everything from the first comma to the end. For
													// example, "...Lucas 4,14-21." gives ",14-21.".
													String verses = gospelsource.substring(gospelsource.indexOf(","), gospelsource.lastIndexOf(""));
													System.out.println("This is the verses: " + verses);

													int dotcount = 0;
													for (int j = 0; j < verses.length(); j++)
													{
														if (verses.charAt(j) == '.')
														{
															dotcount++;
														}
													}

													// With one range such as ",14-21.", verse 1 is "14",
													// the text between the comma and the dash, and verse
													// 2 is "21", the text between the dash and the dot.
													if (dotcount == 1)
													{
														Verse1CA = verses.substring(verses.indexOf(","), verses.indexOf("-"));
														Verse1CA = Verse1CA.replace(",", "");
														Verse2CA = verses.substring(verses.indexOf("-"), verses.indexOf("."));
														Verse2CA = Verse2CA.replace("-", "");
													}
													else
													{
														// With more than one range, verse 1 is the first two
														// digits of the citation and verse 2 is its last
														// three digits. Fewer than 2 or 3 digits makes
														// substring throw.
														Verse1CA = verses.replace(",", "");
														Verse1CA = Verse1CA.replaceAll("[^\\d.]", "");
														Verse1CA = Verse1CA.replaceAll("[^0-9]", "");
														Verse1CA = Verse1CA.substring(0, 2);
														Verse1CA = Verse1CA.replace("-", "");
														Verse2CA = verses.replace(".", "");
														Verse2CA = Verse2CA.replaceAll("[^\\d.]", "");
														Verse2CA = Verse2CA.replaceAll("[^0-9]", "");
														System.out.println("Verses 2 before work out " + Verse2CA);
														Verse2CA = Verse2CA.substring(Verse2CA.length() - 3);
														Verse2CA = Verse2CA.replace("-", "");
													}
													System.out.println("verse1: " + Verse1CA);
													System.out.println("verse2: " + Verse2CA);
												}
											}

										}
									}

									catch (IOException e) {
										e.printStackTrace();
									}

									catch (ParseException e) {
										e.printStackTrace();
									}

									// Make HTTP Request for the feast
									String citationurlEvangeli = "http://feed.evangelizo.org/v2/reader.php?date="+ currentCADate1.toString().trim()+"&type=liturgic_t&lang=SP&content=GSP";
									httpResponse3 = null;
									httpClient3 = new DefaultHttpClient();
									httpEntity3 = null;
									httpClient3.getParams().setParameter(ClientPNames.COOKIE_POLICY,CookiePolicy.RFC_2109);	
									httpGet3 = new HttpGet(citationurlEvangeli);

									try { httpResponse3 = httpClient3.execute(httpGet3);} 
									catch (ClientProtocolException e) { e.printStackTrace(); } 
									catch (IOException e) { e.printStackTrace(); }

									if(httpResponse3!=null)
									{
										httpEntity3= httpResponse3.getEntity();

										try { 
											// Read the response as a string
											feast = EntityUtils.toString(httpEntity3,"UTF-8");
											System.out.println("The feast: " + feast);

											if (!(feast.length() <= 1 && feast.toUpperCase().contains("HTTP")
													&& gospelsource.length() <= 1 && gospelsource.toUpperCase().contains("HTTP")
													&& gospeltext.length() <= 1 && gospeltext.toUpperCase().contains("HTTP")))
											{
												gospeltext = gospeltext.replace("&nbsp;&nbsp;", " ");
												helper.AddGospelES("Gospel_ES", currentCADate1.toString().trim(), feast, gospeltext, gospelsource, bookCA, Verse1CA, Verse2CA); //Add Entry
											}
										}

										catch (ClientProtocolException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}

										catch (ParseException e) {
											e.printStackTrace();
										}

									}
								}
							}
						}

						catch (IOException e) {
							e.printStackTrace();
						}

						catch (ParseException e) {
							e.printStackTrace();
						}

						//Only save entries with text, book and verses
						if (gospeltext.length() >= 2 && bookCA.length() >= 2 && Verse1CA.length() >= 1 && Verse2CA.length() >= 1)
						{
							String tempgosptext = gospeltext.trim();
							bookCA = bookCA.trim();
							Verse1CA = Verse1CA.trim();
							Verse2CA = Verse2CA.trim();
							String tempgospsource = gospelsource.trim();
							if (feast.length() <= 1 && feast.toUpperCase().contains("HTTP")
									&& tempgospsource.length() <= 1 && tempgospsource.toUpperCase().contains("HTTP")
									&& tempgosptext.length() <= 1 && tempgosptext.toUpperCase().contains("HTTP"))
							{
								System.out.println("Not loading gospel");
							}
							else
							{
								tempgosptext = tempgosptext.replace("&nbsp;&nbsp;", " ");
								helper.AddGospelES("Gospel_ES", currentCADate1.toString().trim(), feast, tempgosptext, tempgospsource, bookCA, Verse1CA, Verse2CA); //Add Entry
							}
						}
					}

				}

				// The calendar moves forward one day per pass, so the loop covers today plus the
				// following days, up to the requested count.
				cal.add(Calendar.DATE, 1);
				countCA++;

			}

			return null;
		}
	}}
