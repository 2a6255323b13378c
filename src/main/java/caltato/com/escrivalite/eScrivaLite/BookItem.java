/*
 * Pairs a book id, a theme id and a book name, all strings; the constructor takes them in that
 * order, and the setters can replace any of them afterwards without checks.
 */
package caltato.com.escrivalite.eScrivaLite;

public class BookItem {

    private String _bookID;
    private String _themeID;
    private String _bookName;

    public BookItem(String bookID, String _themeID, String bookName){
        this._bookID  = bookID;
        this._themeID  = _themeID;
        this._bookName = bookName;
    }

    public String get_bookID() {
        return _bookID;
    }

    public void set_bookID(String _bookID) {
        this._bookID = _bookID;
    }

    public String get_themeID() {
        return _themeID;
    }

    public void set_themeID(String _themeID) {
        this._themeID = _themeID;
    }

    public String get_bookName() {
        return _bookName;
    }

    public void set_bookName(String _bookName) {
        this._bookName = _bookName;
    }
}
