package caltato.com.escrivalite.eScrivaLite;

import android.annotation.SuppressLint;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * helper must be assigned before LoadES runs, because doInBackground uses it straight away.
 */
public class Splash extends Activity {

	//Database variables
	eScrivaLiteSQLiteHelper helper;

	/**
	 * Runs on a background thread and fills the Gospel_ES table for a range of days, making up to
	 * three HTTP requests per day that is missing: text, source line and liturgical title.
	 */
	private class LoadES extends AsyncTask<String, Void, Void> {

		String NoOfDays;

		HttpGet httpGet, httpGet2, httpGet3;
		HttpResponse httpResponse = null, httpResponse2 = null, httpResponse3 = null;
		DefaultHttpClient httpClient = new DefaultHttpClient(), httpClient2 = new DefaultHttpClient(), httpClient3 = new DefaultHttpClient();
		HttpEntity httpEntity = null, httpEntity2 = null, httpEntity3 = null;

		@SuppressLint("SimpleDateFormat")
		@Override
		protected Void doInBackground(String... params) {

			// params[0] must be present and hold a decimal integer, or parseInt below throws
			// NumberFormatException.
			NoOfDays = params[0];
			System.out.println("This is the no of days in do in background " + NoOfDays);

			SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			Date now = new Date();
			sdfDate.format(now);

			//Get a date a week back in time, older gospels are deleted.
			Boolean isValid = false;
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, -7);
			System.out.println("What is here c.add " + c.toString());
			SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat fmt2 = new SimpleDateFormat("yyyy-MM-dd");

			String theDateForAPICall;
			// The cutoff uses yyyyMMdd, the same format as the Date key used for lookups and
			// inserts.
			String TheDateToSee = fmt.format(c.getTime());

			//Remove the gospels older than a week from the database
			helper.deleteoldgospel("Gospel_ES", TheDateToSee.toString());

			// Resets the calendar to today after the cutoff was taken, so the loop walks forward
			// from today.
			c.setTime(new Date());

			int iTotalLoad = Integer.parseInt(NoOfDays);
			System.out.println("Days to load " + iTotalLoad);

			//Look for each day in the database
			//and only load the gospel if it is not there
			int thetotaldiff = -7; //Start a week back from today
			String ThisDay = " ", ThisText = " ", SourceLine = " ", feast = " ";
			// BibleBook, Verse1 and Verse2 are not reset per day, so a day whose source line
			// yields no values keeps the previous day's.
			String BibleBook = " ", Verse1 = " ", Verse2 = " ", ExtractThisTitle = "";

			//If the gospel is in the database we will use that one,
			//otherwise we will make the API call to load it and
			//add it to the database.
			for (int i = thetotaldiff; i < iTotalLoad; i++) {

				theDateForAPICall = fmt.format(c.getTime());
				TheDateToSee = fmt2.format(c.getTime());

				System.out.println("This is day " + i);

				int IsThereEntryinDB = helper.NumEntriesCondition("Gospel_ES", "Date", theDateForAPICall.toString());

				ThisDay = helper.getSimpleColumn("Gospel_ES", "Date", theDateForAPICall.toString(), "ThisDay");
				ThisText = helper.getColumnFromTable("Gospel_ES", "Date", theDateForAPICall.toString(), "Text");
				SourceLine = helper.getColumnFromTable("Gospel_ES", "Date", theDateForAPICall.toString(), "Source");
				isValid = true;
				// A column counts as complete only if it is longer than one character and does not
				// contain "HTTP".
				if (ThisDay.length() > 1 && !ThisDay.contains("HTTP") && ThisText.length() > 1 && !ThisText.contains("HTTP") &&
						SourceLine.length() > 1 && !SourceLine.contains("HTTP")) {
					//the entry in the database is complete
					System.out.println("Will load " + theDateForAPICall.toString());
				} else {
					isValid = false;
				}

				// Only exactly one matching row counts as present; zero or several rows lead to a
				// new download.
				if (IsThereEntryinDB == 1 && isValid) {
					System.out.println("The gospel is there");
				} else {

					String strURL;

					strURL = "https://feed.evangelizo.org/v2/reader.php?date=" + theDateForAPICall.toString().trim() + "&type=reading&lang=SP&content=GSP";

					httpResponse = null;
					httpClient = new DefaultHttpClient();
					httpEntity = null;
					String data;
					String jSonStr;

					httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY,
							CookiePolicy.RFC_2109);

					// Creating HTTP Get
					httpGet = new HttpGet(strURL);

					// making HTTP Request
					try {
						// On failure httpResponse stays null and nothing is stored for this day.
						httpResponse = httpClient.execute(httpGet);

					} catch (ClientProtocolException e) {
						e.printStackTrace();
					}

					catch (IOException e) {
						e.printStackTrace();
					}

					if (httpResponse != null) {
						httpEntity = httpResponse.getEntity();
						data = " ";
						SourceLine = " ";
						try {

							jSonStr = EntityUtils.toString(httpEntity, HTTP.UTF_8);
							System.out.println("This is what is in jSonStr ES " + jSonStr);

							// The text is everything before the first marker; a response without
							// it, or with "wrong param", stores nothing and makes no further
							// requests.
							if (jSonStr.contains("<br /><br />\n<br />") && !jSonStr.contains("wrong param")) {
								data = jSonStr.substring(0, jSonStr.indexOf("<br /><br />\n<br />"));
								// Each remaining line break becomes a blank line in the stored
								// text.
								data = data.replace("<br />", "\n\n");

								System.out.println("Gospel Text " + data);

								//Getting the source line for the information
								strURL = "https://feed.evangelizo.org/v2/reader.php?date=" + theDateForAPICall.toString().trim() + "&type=reading_lt&lang=SP&content=GSP";

								httpResponse2 = null;
								httpClient2 = new DefaultHttpClient();
								httpEntity2 = null;

								// Creating HTTP Get
								httpGet2 = new HttpGet(strURL);


								httpClient2.getParams().setParameter(ClientPNames.COOKIE_POLICY,
										CookiePolicy.RFC_2109);

								// making HTTP Request
								try {
									httpResponse2 = httpClient2.execute(httpGet2);

								} catch (ClientProtocolException e) {
									e.printStackTrace();

								} catch (IOException e) {
									e.printStackTrace();
								}


								if (httpResponse2 != null) {

									httpEntity2 = httpResponse2.getEntity();

									//A failure while reading the source line does not stop the load
									try {
										SourceLine = EntityUtils.toString(httpEntity2, HTTP.UTF_8);

										SourceLine = SourceLine.replaceAll("<font dir=\"ltr\">", "");

										SourceLine = SourceLine.replaceAll("</font>", "");
										System.out.println("Gospel Source " + SourceLine);

										if (SourceLine.contains(",")) {
											// This combined reading is reduced to its second range
											// before parsing.
											if (SourceLine.contains("Lucas 1,1-4.4,14-21.")) {
												SourceLine = SourceLine.replace("Lucas 1,1-4.4,14-21.", "Lucas 4,14-21.");
											}
											// The book name starts at index 20, so the first comma
											// must not come before it or substring throws
											// StringIndexOutOfBoundsException, which the catch
											// blocks do not handle.
											if (SourceLine.length() >= 21) {
												BibleBook = SourceLine.substring(20, SourceLine.indexOf(","));

												System.out.println("Author: " + BibleBook);
												// BibleBook must contain a space, otherwise indexOf
												// returns -1 and substring throws.
												String BookToTranslate = BibleBook.substring(0, BibleBook.indexOf(" "));

												System.out.println("Book to Translate " + BookToTranslate);

												if (BibleBook.contains("Mateo")) {
													BibleBook = BibleBook.replace("Mateo", "Matthew");
												}

												if (BibleBook.contains("Marcos")) {
													BibleBook = BibleBook.replace("Marcos", "Mark");
												}

												if (BibleBook.contains("Lucas")) {
													BibleBook = BibleBook.replace("Lucas", "Luke");
												}

												if (BibleBook.contains("Juan")) {
													BibleBook = BibleBook.replace("Juan", "John");
												}

												//Get here the verses from SourceLine
												if (SourceLine.contains("-")) {

													//Get here the verse listing from SourceLine, without the Book and the
													//chapter.
													ExtractThisTitle = SourceLine.substring(SourceLine.indexOf(","), SourceLine.lastIndexOf(""));

													System.out.println("This is the verses: " + ExtractThisTitle);

													//Get here the number of . in ExtractThisTitle
													int characterCount = 0;
													for (int k = 0; k < ExtractThisTitle.length(); k++) {
														if (ExtractThisTitle.charAt(k) == '.') {
															characterCount++;
														}
													}

													// With one dot, ",14-21." gives Verse1 "14" and
													// Verse2 "21".
													if (characterCount == 1) {
														//Verse1: before the -, Verse2: between the - and the .
														Verse1 = ExtractThisTitle.substring(ExtractThisTitle.indexOf(","), ExtractThisTitle.indexOf("-"));
														Verse1 = Verse1.replace(",", "");
														Verse2 = ExtractThisTitle.substring(ExtractThisTitle.indexOf("-"), ExtractThisTitle.indexOf("."));
														Verse2 = Verse2.replace("-", "");

													} else {
														if (ExtractThisTitle.contains(",") && ExtractThisTitle.contains(".") && ExtractThisTitle.contains("-")) {
															int firstIndex = ExtractThisTitle.indexOf('-');
															int lastIndex = ExtractThisTitle.indexOf('.');

															// Decides whether the dot or the hyphen comes first,
															// which fixes where each verse is cut.
															if (lastIndex < firstIndex) {
																Verse1 = ExtractThisTitle.substring(ExtractThisTitle.indexOf(","), ExtractThisTitle.indexOf("."));

																Verse1 = Verse1.replace(",", "");
																Verse2 = ExtractThisTitle.substring(ExtractThisTitle.indexOf("-"), ExtractThisTitle.length());
																Verse2 = Verse2.replace("-", "");
															} else {
																Verse1 = ExtractThisTitle.substring(ExtractThisTitle.indexOf(","), ExtractThisTitle.indexOf("-"));
																Verse1 = Verse1.replace(",", "");
																Verse2 = ExtractThisTitle.substring(ExtractThisTitle.indexOf("."), ExtractThisTitle.length());
																Verse2 = Verse2.replace(".", "");
															}

														} else {
															//Keep only the digits: the first two for Verse1,
															//the last three for Verse2
															Verse1 = ExtractThisTitle.replace(",", "");
															Verse1 = Verse1.replaceAll("[^\\d.]", "");
															Verse1 = Verse1.replaceAll("[^0-9]", "");
															// Needs at least two digits, or substring throws.
															Verse1 = Verse1.substring(0, 2);
															Verse1 = Verse1.replace("-", "");
															Verse2 = ExtractThisTitle.replace(".", "");

															Verse2 = Verse2.replaceAll("[^\\d.]", "");
															Verse2 = Verse2.replaceAll("[^0-9]", "");

															System.out.println("Verses 2 before work out " + Verse2);
															// Needs at least three digits, or substring throws.
															Verse2 = Verse2.substring(Verse2.length() - 3);
															Verse2 = Verse2.replace("-", "");
														}

													}

													System.out.println("verse1: " + Verse1);
													System.out.println("verse2: " + Verse2);
												}
											}
										}
									} catch (ParseException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}


									//Getting the liturgical title of the day
									strURL = "https://feed.evangelizo.org/v2/reader.php?date=" + theDateForAPICall.toString().trim() + "&type=liturgic_t&lang=SP&content=GSP";

									httpResponse3 = null;
									httpClient3 = new DefaultHttpClient();
									httpEntity3 = null;

									// Creating HTTP Get
									httpGet3 = new HttpGet(strURL);


									httpClient3.getParams().setParameter(ClientPNames.COOKIE_POLICY,
											CookiePolicy.RFC_2109);

									// making HTTP Request
									try {
										httpResponse3 = httpClient3.execute(httpGet3);

									} catch (ClientProtocolException e) {
										e.printStackTrace();

									} catch (IOException e) {
										e.printStackTrace();
									}

									if (httpResponse3 != null) {

										httpEntity3 = httpResponse3.getEntity();
										feast = EntityUtils.toString(httpEntity3, HTTP.UTF_8);

										System.out.println("The feast: " + feast);

										if (feast.length() <= 1 && feast.toUpperCase().contains("HTTP") && SourceLine.length() <= 1 && SourceLine.toUpperCase().contains("HTTP")
												&& data.length() <= 1 && data.toUpperCase().contains("HTTP")) {
											//Nothing valid to store
										} else {

											// Only these three HTML entities are decoded.
											if (data.contains("&nbsp;&nbsp;")) {
												data = data.replace("&nbsp;&nbsp;", " ");
											}

											if (data.contains("&quot;")) {
												data = data.replace("&quot;", "\"");
											}

											if (data.contains("&#039;")) {
												data = data.replace("&#039;", "'");
											}

											//Insert in the database
											helper.AddGospelES("Gospel_ES", theDateForAPICall.toString().trim(), feast, data, SourceLine, BibleBook, Verse1, Verse2);
										}
									} else {
										// Without a title the text can still be stored by the
										// check below, with a blank feast.
										feast = " ";
									}
								}
							} else {
								data = " ";
								feast = " ";
								SourceLine = " ";
							}
						} catch (ParseException e) {

							e.printStackTrace();
						} catch (IOException e) {

							e.printStackTrace();
						}

						//Store the gospel when the text, the book and the verses are there
						if (data.length() >= 2 && BibleBook.length() >= 2 && Verse1.length() >= 1 && Verse2.length() >= 1) {
							String GospelText = data.trim();
							BibleBook = BibleBook.trim();
							Verse1 = Verse1.trim();
							Verse2 = Verse2.trim();
							String GospelSource = SourceLine.trim();
							if (feast.length() <= 1 && feast.toUpperCase().contains("HTTP") && GospelSource.length() <= 1
									&& GospelSource.toUpperCase().contains("HTTP") && GospelText.length() <= 1
									&& GospelText.toUpperCase().contains("HTTP")) {
								System.out.println("Not loading gospel");
							} else {
								String CleanText = GospelText.replace("&nbsp;&nbsp;", " ");
								if (CleanText.contains("&quot;")) {
									CleanText = CleanText.replace("&quot;", "\"");
								}
								if (CleanText.contains("&#039;")) {
									CleanText = CleanText.replace("&#039;", "'");
								}
								helper.AddGospelES("Gospel_ES", theDateForAPICall.toString().trim(), feast, CleanText, GospelSource, BibleBook, Verse1,
										Verse2);
							}
						}
					}
				}

				// Moves to the next day; feast is cleared so the next day does not reuse this
				// one's title.
				c.add(Calendar.DATE, 1);
				feast = " ";
			} //for loop with the number of days to add to the database
			// Nothing is passed on to onPostExecute.
			return null;
		}
	}

}
