/*
 * Holds one point row as six strings, book ID, book name, point ID, summary text, point text and
 * chapter text, filled by the constructor and reached through getter and setter pairs. It carries
 * the same point fields as PointItem but has chapter text where PointItem has a theme name.
 */
package caltato.com.escrivalite.eScrivaLite;

public class PointList {

    /**
     * Arguments come in the order book ID, book name, point ID, summary, point text, chapter text,
     * unlike PointItem, which takes the theme name second.
     */
    public PointList(String _bookID,String _bookName, String _pointID, String _summaryText, String _pointText, String _chapterText) {
        this._bookID = _bookID;
        this._bookName = _bookName;
        this._pointID = _pointID;
        this._summaryText=_summaryText;
        this._pointText = _pointText;
        this._chapterText = _chapterText;
    }
    public String get_chapterText() {
        return _chapterText;
    }

    public void set_chapterText(String _chapterText) {
        this._chapterText = _chapterText;
    }
    public String get_pointText() {
        return _pointText;
    }

    public void set_pointText(String _pointText) {
        this._pointText = _pointText;
    }

    private String _bookID;
    private String _bookName;
    private String _pointID;
    private String _summaryText;
    private String _pointText;
    private String _chapterText;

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

    public String get_pointID() {
        return _pointID;
    }

    public void set_pointID(String _pointID) {
        this._pointID = _pointID;
    }

    public String get_summaryText() {
        return _summaryText;
    }

    public void set_summaryText(String _summaryText) {
        this._summaryText = _summaryText;
    }



}
