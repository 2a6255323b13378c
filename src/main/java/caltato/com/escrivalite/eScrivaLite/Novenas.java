package caltato.com.escrivalite.eScrivaLite;

/**
 * One row of the novenas table, as the helper's GetNovenas fills it. All fields are plain Strings.
 */
public class Novenas {

	private String _ID;

	private String _bookname;

	private String _point;

	public void setID(String ID) {
		this._ID = ID;
	}

	public void setBookname(String bookname) {
		this._bookname = bookname;
	}

	public void setPoint(String point) {
		this._point = point;
	}
}
