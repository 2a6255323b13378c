package caltato.com.escrivalite.eScrivaLite;

import android.app.Activity;
import android.os.AsyncTask;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;
import java.io.IOException;
import java.net.MalformedURLException;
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
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Splash extends Activity {

    /**
     * This must be set before LoadSP runs, because the task calls it for every date.
     */
    eScrivaLiteSQLiteHelper helper;

    /**
     * This task runs in the background and takes the number of days to load as params[0]. For each
     * date not already in Gospel_SP, it fetches that day's page, parses the gospel from it and
     * stores it.
     */
    private class LoadSP extends AsyncTask<String, Void, Void> {

        String NoOfDays;
        HttpResponse httpResponse = null;
        HttpEntity httpEntity = null;

        @Override
        protected Void doInBackground(String... params) {

            NoOfDays = params[0];
            System.out.println("This is the no of days in do in background " + NoOfDays);

            SimpleDateFormat dtFmt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            final String ALgospelDate = dtFmt.format(new Date());

            String evangelist = " ";
            String verse_start = " ";
            String verse_end = " ";


            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            // yyyyMMdd is the key stored in the database. The yyyy-MM-dd form is sent as the f=
            // query parameter.
            SimpleDateFormat dtf = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // NoOfDays must be a decimal integer, or parseInt throws. With zero or a negative
            // value the loop does nothing.
            int noOfDays = Integer.parseInt(NoOfDays);
            for(int i=0; i<noOfDays; i++) {

                String dateTobeUsed = dtf.format(cal.getTime());
                String dateTobeUsedWeb = dateFormat.format(cal.getTime());

                System.out.println("This is day " + i);

                // Only a count of exactly one skips the date. A count of zero or more than one
                // refetches the page and adds another row.
                if(helper.NumEntriesCondition("Gospel_SP", "Date", dateTobeUsed.toString())==1) {

                    System.out.println("The gospel is there");
                } else {
                    String gospel_url_web = "https://www.ciudadredonda.org/calendario-lecturas/evangelio-del-dia/?f=" + dateTobeUsedWeb.toString().trim();
                    DefaultHttpClient defaultHttpClient3 = new DefaultHttpClient();
                    HttpGet httpGet3 = new HttpGet("https://www.ciudadredonda.org/calendario-lecturas/evangelio-del-dia/?f=" + dateTobeUsedWeb.toString().trim());

                    BasicResponseHandler responseHandler1 = new BasicResponseHandler();

                    try {

                        String response = defaultHttpClient3.execute(httpGet3, responseHandler1);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    httpResponse = null;
                    httpEntity = null;

                    DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                    // The RFC 2109 cookie policy applies to the request whose response decides
                    // whether the page is parsed.
                    defaultHttpClient.getParams().setParameter(
                            ClientPNames.COOKIE_POLICY,
                            CookiePolicy.RFC_2109);

                    HttpGet httpGet = new HttpGet(gospel_url_web);



                    try {
                        httpResponse = defaultHttpClient.execute(httpGet);
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If the request failed, httpResponse is still null, so nothing is stored for
                    // this date and the loop moves on.
                    if (httpResponse != null) {

                        httpEntity = httpResponse.getEntity();
                        try {
                            EntityUtils.toString(httpEntity, "UTF-8");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Jsoup.connect(gospel_url_web);

                        String gospelSource = " ";
                        String gospelLiturgy = " ";
                        String gospel_text = " ";
                        try {

                            // In Jsoup, a timeout of 0 and a maxBodySize of 0 both mean no limit.
                            // All parsing below reads this Jsoup document.
                            Document doc = Jsoup.connect(gospel_url_web).timeout(0).maxBodySize(0).header("Accept-Encoding", "gzip").userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0\"").get();

                            Elements e21 = doc.select("div.texto_palabra");
                            for(Element e2 : e21) {

                                e2.html();

                                String s21 = e2.html();


                                // Only elements whose HTML contains one of these three opening
                                // phrases are parsed. The capitalisation of "evangelio" and "san"
                                // must match exactly.
                                if (s21.contains("Lectura del santo evangelio según ") || e2.html().contains("Lectura del santo Evangelio según ")
                                        || e2.html().contains("Comienzo del santo evangelio según ")) {

                                    // Line breaks and bold tags are removed so that the opening
                                    // phrase, the evangelist and the citation read as one
                                    // continuous string.
                                    String e2Source = e2.html().replace("<br>", "").replace("<b>", "").replace("</b>", "");

                                    // The extraction below needs a ":" or a ")" to tell where the
                                    // citation ends and the body begins.
                                    if(e2Source.contains(":") || (e2Source.contains(")"))) {

                                        // Source line of this element, before it is shortened into gospelSource
                                        String gospelSourceTemp;
                                        if(e2Source.contains("Lectura del santo evangelio según san ")) {
                                            if (e2Source.contains("Lectura del santo evangelio según san Lucas (1,1-4;4,14-21):")) {
                                              // The combined citation keeps only its second range,
                                              // so the verse numbers parsed below come out as 14
                                              // and 21 rather than coming from "1,1-4;4,14-21".
                                              e2Source = e2Source.replace("Lucas (1,1-4;4,14-21):", "Lucas (4,14-21):" );
                                            }
                                            // lastIndexOf("") equals the string length, so every
                                            // substring ending there runs to the end of the
                                            // string.
                                            gospelSourceTemp = e2Source.substring(e2Source.indexOf("Lectura del santo evangelio según san "), e2Source.lastIndexOf(""));
                                        }else if(e2Source.contains("Lectura del santo Evangelio según San ")) {
                                            gospelSourceTemp = e2Source.substring(e2Source.indexOf("Lectura del santo Evangelio según San "), e2Source.lastIndexOf(""));
                                        } else if(e2Source.contains("Lectura del santo Evangelio según san ")){
                                            if(e2Source.contains("Lectura del santo Evangelio según san Marcos 4, 1-20")) {
                                                // The parentheses are added because the verse
                                                // parsing below and the evangelist lookup both need
                                                // the citation between "(" and ")".
                                                e2Source = e2Source.replace("Lectura del santo Evangelio según san Marcos 4, 1-20", "Lectura del santo Evangelio según san (Marcos 4, 1-20)");
                                                gospelSourceTemp = e2Source.substring(e2Source.indexOf("Lectura del santo Evangelio según san "), e2Source.lastIndexOf(""));
                                                System.out.println("I am in the place for Marcos " +gospelSourceTemp);
                                            } else {
                                                gospelSourceTemp = e2Source.substring(e2Source.indexOf("Lectura del santo Evangelio según san "), e2Source.lastIndexOf(""));
                                            }

                                        } else if(e2Source.contains("Comienzo del santo evangelio según san ")){
                                            gospelSourceTemp = e2Source.substring(e2Source.indexOf("Comienzo del santo evangelio según san "), e2Source.lastIndexOf(""));

                                        } else if(e2Source.contains("Lectura del santo evangelio según San ")){
                                            gospelSourceTemp = e2Source.substring(e2Source.indexOf("Lectura del santo evangelio según San "), e2Source.lastIndexOf(""));

                                        } else if(e2Source.contains("Lectura del santo Evangelio según san Marcos 4, 1-20")){
                                            e2Source = e2Source.replace("Lectura del santo Evangelio según san Marcos 4, 1-20", "Lectura del santo Evangelio según san (Marcos 4, 1-20)");
                                            gospelSourceTemp = e2Source.substring(e2Source.indexOf("Lectura del santo evangelio según San "), e2Source.lastIndexOf(""));
                                            System.out.println("I am in the place for Marcos " +gospelSourceTemp);

                                        } else {
                                            gospelSourceTemp = "";
                                        }
                                        if (gospelSourceTemp.contains(")")) {
                                            if (gospelSourceTemp.contains("(")) {
                                                // gospel_Verse is the text between the first "(" and
                                                // the first ")", e.g. "4,14-21".
                                                String gospel_Verse = gospelSourceTemp.substring(gospelSourceTemp.indexOf("("), gospelSourceTemp.indexOf(")")).replace("(", "").replace(")", "");
                                                // gospelSource is cut after the first ")" and its
                                                // opening phrase is shortened, e.g. "Evangelio según
                                                // san Lucas (4,14-21)".
                                                gospelSource = gospelSourceTemp.substring(0, gospelSourceTemp.indexOf(")") + 1).replaceAll("Lectura del santo evangelio", "Evangelio").replaceAll("Lectura del santo Evangelio", "Evangelio").replaceAll("Comienzo del santo evangelio", "Evangelio");
                                                System.out.println("What is in verses " + gospel_Verse);
                                                if(gospel_Verse.contains(",") && gospel_Verse.contains("-")) {
                                                    // Letters a and b are removed so half-verse marks do
                                                    // not reach the verse numbers: "1,16b-24" becomes
                                                    // "1,16-24".
                                                    gospel_Verse = gospel_Verse.replace("a", "").replace("b", "");
                                                    // verse_start is the text between the first comma
                                                    // and the first hyphen, so "4,14-21" gives "14".
                                                    verse_start = gospel_Verse.substring(gospel_Verse.indexOf(",") + 1, gospel_Verse.indexOf("-"));
                                                    // verse_end is the last two characters of the
                                                    // citation, with any hyphen or dot removed, so
                                                    // "4,14-21" gives "21" and "4,1-9" gives "-9", then
                                                    // "9".
                                                    verse_end = gospel_Verse.substring(gospel_Verse.lastIndexOf("") - 2);
                                                    verse_end = verse_end.replace("-", "");
                                                    verse_end = verse_end.replace(".", "");
                                                    verse_start = verse_start.replace("-", "");
                                                    verse_start = verse_start.replace(",", "");
                                                    verse_start = verse_start.replace(".", "");

                                                }
                                            }
                                        }
                                                    if (gospelSourceTemp.contains("san ") || gospelSourceTemp.contains("San ")) {
                                                        String sanTemp = " ";
                                                        if(gospelSourceTemp.contains("san "))  {
                                                            sanTemp = "san ";
                                                        } else if (gospelSourceTemp.contains("San ")) {
                                                            sanTemp = "San ";
                                                        }


                                                        String gospelEvangelistTemp = " ";

                                                        // This takes the text from "san " or "San " up to
                                                        // the first comma, so "...según san Lucas (4,14-21)"
                                                        // yields "san Lucas (4". After the first space and
                                                        // the "(" are removed this becomes " Lucas 4", then
                                                        // " Luke 4", so the chapter number stays in
                                                        // evangelist.
                                                        gospelEvangelistTemp = gospelSourceTemp.substring(gospelSourceTemp.indexOf(sanTemp), gospelSourceTemp.indexOf(","));

                                                        gospelEvangelistTemp = gospelEvangelistTemp.substring(gospelEvangelistTemp.indexOf(" "), gospelEvangelistTemp.lastIndexOf(""));
                                                        // evangelist is only assigned when the name is
                                                        // followed by a parenthesised citation.
                                                        if (gospelEvangelistTemp.contains("(")) {
                                                            gospelEvangelistTemp = gospelEvangelistTemp.replace("(", "");

                                                            // Spanish evangelist names are stored in English
                                                            if (gospelEvangelistTemp.contains("Mateo")) {
                                                                gospelEvangelistTemp = gospelEvangelistTemp.replace("Mateo", "Matthew");
                                                            }
                                                            if (gospelEvangelistTemp.contains("Marcos")) {
                                                                gospelEvangelistTemp = gospelEvangelistTemp.replace("Marcos", "Mark");
                                                            }
                                                            if (gospelEvangelistTemp.contains("Lucas")) {
                                                                gospelEvangelistTemp = gospelEvangelistTemp.replace("Lucas", "Luke");
                                                            }
                                                            if (gospelEvangelistTemp.contains("Juan")) {
                                                                gospelEvangelistTemp = gospelEvangelistTemp.replace("Juan", "John");
                                                            }
                                                            evangelist = gospelEvangelistTemp;

                                                        }
                                                    }

                                                    // The body follows "):" when the citation ends in a
                                                    // colon. Otherwise it follows the first ")".
                                                    if (e2Source.contains("):")) {
                                                        gospel_text = e2Source.substring(e2Source.indexOf("):"), e2Source.lastIndexOf(""));

                                                        if (gospel_text.contains("):")) {
                                                            gospel_text = gospel_text.substring(gospel_text.indexOf("):"), gospel_text.lastIndexOf(""));
                                                            gospel_text = gospel_text.replace("):", "");
                                                            gospel_text = gospel_text.replace("</div>", "");
                                                        }

                                                        // The closing acclamation is removed from the body
                                                        // before it is stored.
                                                        gospel_text = gospel_text.replace("Palabra del Señor", "");

                                                    } else {

                                                        System.out.println("This is the gospel text just before " +e2Source);

                                                        if(e2Source.contains("Marcos 4, 1-20")) {
                                                            // The same parentheses are added so that the body
                                                            // text can start after the first ")".
                                                            e2Source = e2Source.replace("Marcos 4, 1-20", "(Marcos 4, 1-20)");
                                                        }
                                                        System.out.println("This is the gospel text just before after " +e2Source);

                                                        gospel_text = e2Source.substring(e2Source.indexOf(")"), e2Source.lastIndexOf(""));

                                                       if (gospel_text.contains(")")) {
                                                          gospel_text = gospel_text.substring(gospel_text.indexOf(")"), gospel_text.lastIndexOf(""));
                                                            gospel_text = gospel_text.replace(")", "");
                                                            gospel_text = gospel_text.replace("</div>", "");
                                                        }

                                                        System.out.println("This is gospel text after after " + gospel_text);
                                                        gospel_text = gospel_text.replace("Palabra del Señor", "");
                                                    }
                                                    System.out.println("What is in the gospel_text at the end " +gospel_text);

                                    }
                                    if (!e2Source.contains("Palabra del Señor")) {
                                        System.out.println("What is in the DOC " +doc);
                                    }
                                } else if (e2.html().contains("texto_evangelio")) {
                                    System.out.println("This is a sunday " + doc.select("div.texto_evangelio"));
                                }
                            }

                            // If several titles match, the last one wins. "Lecturas" is renamed
                            // and then the "Evangelio del " prefix is removed.
                            Elements e3 = doc.select("h1.ar_titulo");
                            for(Element e31:e3) {
                                e31.html();
                                System.out.println("What is in e2 html " +e31.html());
                                gospelLiturgy = e31.html().replace("Lecturas", "Evangelio");
                                System.out.println("What is in gospel Liturgy " + gospelLiturgy);
                                gospelLiturgy = gospelLiturgy.replace(" _ :","");
                                gospelLiturgy = gospelLiturgy.replace("Evangelio del ","");

                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }

                        // The body is trimmed and stored together with the liturgy title, source,
                        // evangelist and verse range under the yyyyMMdd key.
                        if (gospel_text.length() > 0) {
                            System.out.println("This is gospel Text being trimmed " + gospel_text);
                            // Every colon is removed, including colons inside the body text.
                            gospel_text = gospel_text.replace(":", "").replace("\n\n","").replace("\n\n\n", "");
                            gospel_text = gospel_text.trim();
                            System.out.println("going to put things in db "+dateTobeUsed.toString().trim() + " - " + gospelLiturgy + " - " +gospel_text + " - gospel source "+gospelSource + " - " + evangelist + " - " + verse_start + " - " +  verse_end);
                            helper.AddGospelSP("Gospel_SP", dateTobeUsed.toString().trim(), gospelLiturgy, gospel_text, gospelSource, evangelist, verse_start, verse_end);
                        }

                    }
                }
                // The loop covers today and the following days, noOfDays dates in all.
                cal.add(Calendar.DATE, 1); // number of days to add
            }
            return null;
        }
    }




}
