/*
 * One book row: the constructor takes the book id, name and row id, in that order.
 * AllBookListViewAdapter shows the name and picks the row colour and click selection by _id, not
 * _bookID.
 */
package caltato.com.escrivalite.eScrivaLite;

public class BookList {

    private String _bookID;
    private String _bookName;
    private String _id;


    public BookList(String bookID, String _bookName, String _id){
        this._bookID  = bookID;
        this._bookName = _bookName;
        this._id = _id;
    }

    public String get_bookID() {
        return _bookID;
    }

    public void set_bookID(String _bookID) {
        this._bookID = _bookID;
    }

    public String get_bookName() {
        return _bookName;
    }

    public void set_bookName(String _bookName) {
        this._bookName = _bookName;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
