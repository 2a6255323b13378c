/*
 * Holds one point record as six strings, book ID, theme name, book name, point ID, summary text
 * and point text, set in the constructor and each readable and replaceable through its getter and
 * setter.
 */
package caltato.com.escrivalite.eScrivaLite;

public class PointItem {
    private String _bookID;
    private String _themeName;
    private String _bookName;
    private String _pointID;
    private String _summaryText;
    private String _pointText;

    /**
     * All arguments are strings and positional, so swapping book ID with point ID, or summary with
     * point text, compiles but stores wrong values; the theme name comes second, a field PointList
     * does not carry.
     */
    public PointItem(String bookID, String _themeName ,String bookName, String pointID, String summaryText, String pointText) {
        this._bookID = bookID;
        this._themeName = _themeName;
        this._bookName = bookName;
        this._pointID = pointID;
        this._summaryText = summaryText;
        this._pointText = pointText;
    }
    public String get_pointText() {
        return _pointText;
    }

    public void set_pointText(String _pointText) {
        this._pointText = _pointText;
    }

    public String get_themeName() {
        return _themeName;
    }

    public void set_themeName(String _themeName) {
        this._themeName = _themeName;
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
