/*
 * Holds one favourite entry: its key, the book and point it refers to, and the summary, point text
 * and description shown for it. The constructor fills all seven fields, and each field has a
 * getter and setter that store or return the value with no checks.
 */
package caltato.com.escrivalite.eScrivaLite;

public class FavouriteItem {
	
	private String _favID;
	
	private String _bookName;
	
	private String _point;
	
	private String _bookID;
	
	private String _summary;
	
	private String _pointText;
	
	private String _bookDesc;
	
	/**
	 * Arguments are stored in the order given, with no null or format validation.
	 */
	public FavouriteItem(String rFavID, String rBookName, String rPoint, String rBookID, String rSummary, String rPointText, String rBookDesc) {
		this._favID = rFavID;
		this._bookName = rBookName;
		this._point = rPoint;
		this._bookID = rBookID;
		this._summary = rSummary;
		this._pointText = rPointText;
		this._bookDesc = rBookDesc;

	}

	public String getFavID() {
		return _favID;
	}
	public void setFavID(String favID) {
		this._favID = favID;
	}
	
	public String getBookName() {
		return _bookName;
	}
	public void setBookName(String bookName) {
		this._bookName = bookName;
	}
	
	public String getPoint() {
		return _point;
	}
	public void setPoint(String point) {
		this._point = point;
	}
	
	public String getBookID() {
		return _bookID;
	}
	public void setBookID(String bookID) {
		this._bookID = bookID;
	}
	
	public String getSummary() {
		return _summary;
	}
	public void setSummary(String summary) {
		this._summary = summary;
	}
	
	public String getPointText() {
		return _pointText;
	}
	public void setPointText(String pointText) {
		this._pointText = pointText;
	}
	
	public String getbookDesc() {
		return _bookDesc;
	}
	public void setbookDesc(String bookDesc) {
		this._bookDesc = bookDesc;
	}	
}
