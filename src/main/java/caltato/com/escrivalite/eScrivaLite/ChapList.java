/*
 * Holds the strings for one chapter entry (book id, chapter, id, text and range), each with a
 * getter and a setter.
 */
package caltato.com.escrivalite.eScrivaLite;

public class ChapList {

    private String _id;
    private String _bookID;
    private String _chapter;
    private String _chapText;
    private String _chapRange;
    
    /**
     * Arguments come in the order book id, chapter, id, text, range, which differs from the field
     * order above; callers must pass them positionally in exactly this order.
     */
    public ChapList(String _bookID, String _chapter,String _id, String _chapText,String _chapRange) {
    	super();
    	this._bookID = _bookID;
    	this._chapter = _chapter;
		this._id = _id;
		this._chapText = _chapText;
		this._chapRange = _chapRange;
    }
    
    public String get_chapRange() {
        return _chapRange;
    }
    
    public void set_chapRange(String _chapRange1) {
    	this._chapRange = _chapRange1;
    }

    public String get_bookID() {
        return _bookID;
    }

    public void set_bookID(String _bookID) {
        this._bookID = _bookID;
    }
    
    public String get_chapter() {
        return _chapter;
    }

    public void set_chapter(String _chapter) {
        this._chapter = _chapter;
    }
    
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
    
    public String get_chapText() {
        return _chapText;
    }

    public void set_chapText(String _chapText) {
        this._chapText = _chapText;
    }
}
