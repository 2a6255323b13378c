/*
 * Holds the five strings describing one list row: a gospel reference, a type, a book id, a point
 * id and a book name. Only the point id, book id and book name can be changed after construction.
 */
package caltato.com.escrivalite.eScrivaLite;

public class RowItem {

    private String _gospelRef;
    private String _pointid;
    private String _type;
    private String _bookid;
    private String _bookName;

    /**
     * Parameters come in the order gospelRef, type, bookid, pointid, bookName, which differs from
     * the field order, so callers must match it. The constructor also prints the reference and
     * type to standard output.
     */
    public RowItem(String gospelRef, String type, String bookid, String pointid, String bookName) {

        this._gospelRef = gospelRef;
        this._type = type;
        this._bookid = bookid;
        this._pointid = pointid;
        this._bookName = bookName;
        System.out.println("adding stuff to my rows");
        System.out.println("my Ref is " + gospelRef);
        System.out.println("my Type int is " + type);
    }

    public String getgospelRef() {
        return _gospelRef;
    }


    public String getpointid() {
        return _pointid;
    }

    public void set_pointid(String _pointid) {
        this._pointid = _pointid;
    }

    public String gettype() {
        return _type;
    }

    public String getbookid() {
        return _bookid;
    }

    public void setbookid(String _bookid) {

        this._bookid = _bookid;
    }

    public String getbookName() {

        return _bookName;
    }

    public void set_bookName(String _bookName) {
        this._bookName = _bookName;
    }

}
