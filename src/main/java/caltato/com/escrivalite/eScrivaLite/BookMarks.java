package caltato.com.escrivalite.eScrivaLite;

/**
 * One row of the bookmarks table, as the helper's GetBookMarks reads it: the columns of a favourite
 * plus the language and the book's ID. All fields are plain Strings.
 */
public class BookMarks extends Favourites {

	private String _lang;

	private String _bookid;

	public String getLang() {
		return _lang;
	}
	public void setLang(String lang) {
		this._lang = lang;
	}

	public String getBookid() {
		return _bookid;
	}
	public void setBookid(String bookid) {
		this._bookid = bookid;
	}
}
