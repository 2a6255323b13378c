package caltato.com.escrivalite.eScrivaLite;

/**
 * One row of the bookmarks table, as the helper's GetBookMarks reads it. All fields are plain Strings.
 */
public class BookMarks {

	private String _ID;

	private String _bookname;

	private String _point;

	private String _lang;

	private String _bookid;

	public String getID() {
		return _ID;
	}
	public void setID(String ID) {
		this._ID = ID;
	}

	public String getBookname() {
		return _bookname;
	}
	public void setBookname(String bookname) {
		this._bookname = bookname;
	}

	public String getPoint() {
		return _point;
	}
	public void setPoint(String point) {
		this._point = point;
	}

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
