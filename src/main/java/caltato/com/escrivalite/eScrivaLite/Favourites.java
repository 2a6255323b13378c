package caltato.com.escrivalite.eScrivaLite;

/**
 * One row of the favorites table, as the helper's GetFavorites reads it. All fields are plain Strings.
 */
public class Favourites {

	private String _ID;

	private String _bookname;

	private String _point;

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
}
