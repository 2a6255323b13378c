/*
 * Holds a chapter, point ID, point text and point summary as package-visible strings with getters
 * and setters; only the default constructor exists, so each field stays null until its setter
 * runs.
 */
package caltato.com.escrivalite.eScrivaLite;

public class PointsForChapters {

    String Chapter, PointID,PointText,PointSummary;

    public String getPointSummary() {
        return PointSummary;
    }

    public void setPointSummary(String pointSummary) {
        PointSummary = pointSummary;
    }

    public String getPointText() {
        return PointText;
    }

    public void setPointText(String pointText) {
        PointText = pointText;
    }

    public String getChapter() {
        return Chapter;
    }

    public void setChapter(String chapter) {
        Chapter = chapter;
    }

    public String getPointID() {
        return PointID;
    }

    public void setPointID(String pointID) {
        PointID = pointID;
    }

}
