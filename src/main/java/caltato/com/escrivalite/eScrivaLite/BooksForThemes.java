/*
 * Mutable holder pairing a book id with a theme id, both as strings.
 */
package caltato.com.escrivalite.eScrivaLite;

public class BooksForThemes {

	String BookID;
	String ThemeID;
	
	public String getThemeID() {
		return ThemeID;
	}
	
	public void setThemeID(String themeid) {
		ThemeID = themeid;
	}
	
	public String getBookID() {
		return BookID;
	}
	
	public void setBookID(String bookid) {
		BookID = bookid;
	}
}
