/*
 * Holder that pairs a point identifier with a book ID, both stored as strings and set only through
 * the setters.
 */
package caltato.com.escrivalite.eScrivaLite;

public class MatchingBooks {
    String Point;
    String BookID;

    public String getBookID() {
        return BookID;
    }

    public void setBookID(String bookNum) {
        this.BookID = bookNum;
    }
    public String getPoint() {
        return Point;
    }

    public void setPoint(String pointID) {
        this.Point = pointID;
    }

}
