/*
 * Links a theme ID, book ID and point ID as package-visible strings, each null until its setter is
 * called, since only the default constructor exists.
 */
package caltato.com.escrivalite.eScrivaLite;

public class PointsForThemes {

    String ThemeID, BookID, PointID;

    public String getThemeID() {
        return ThemeID;
    }

    public void setThemeID(String themeID) {
        ThemeID = themeID;
    }

    public String getBookID() {
        return BookID;
    }

    public void setBookID(String bookID) {
        BookID = bookID;
    }

    public String getPointID() {
        return PointID;
    }

    public void setPointID(String pointID) {
        PointID = pointID;
    }
}
