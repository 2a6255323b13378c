/*
 * Holds app-wide selection state as plain String fields on the Application object, so any activity
 * or adapter that casts its application context can read or set them; the favourites adapter, for
 * example, stores the tapped point and book here. onCreate also enables Branch logging and creates
 * Branch's automatic instance when the process starts. No field is given a starting value, so each
 * getter returns null until its setter runs. Nothing is saved, so all values are lost when the
 * process ends.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.app.Application;

import io.branch.referral.Branch;

public class GlobalClass extends Application {
    /**
     * Public and also wrapped by getters and setters, so callers may use either way; no access is
     * synchronized.
     */
    public String searchBy, fromDay, themeSelected, dateSelected, pointSelected, bookSelected, chaptSelected, novenaSelected, FromBookMarks, novenaDaySelected, novenaIDSelected, CurrentVersion, AltGospel, CommingStraightFromMain;

    @Override
    public void onCreate()

{
    // Runs once per process, before any activity is created, so the Branch setup below is in place
    // for the first screen.
    super.onCreate();
    Branch.enableLogging();

    // Branch object initialization
    Branch.getAutoInstance(this);
}

    public String getNovenaIDSelected() {
        return novenaIDSelected;
    }

    public void setNovenaIDSelected(String novenaIDSelected) {
        this.novenaIDSelected = novenaIDSelected;
    }

    public String getNovenaDaySelected() {
        return novenaDaySelected;
    }

    public void setNovenaDaySelected(String novenaDaySelected) {
        this.novenaDaySelected = novenaDaySelected;
    }

    public String getCurrentVersion() {
        return CurrentVersion;
    }

    public void setCurrentVersion(String version) {
        this.CurrentVersion = version;
    }

    public String getAltGospel() {
        return AltGospel;
    }

    public void setAltGospel(String altGospel) {
        this.AltGospel = altGospel;
    }

    public String getCommingStraightFromMain() {
        return CommingStraightFromMain;
    }

    public void setCommingStraightFromMain(String commingStraightFromMain) {
        CommingStraightFromMain = commingStraightFromMain;
    }

    public String getSearchBy() {
        return searchBy;
    }

    public void setSearchBy(String searchBy) {
        this.searchBy = searchBy;
    }

    public String getFromDay() {
        return fromDay;
    }


    public void setFromDay(String fromDay) {
        this.fromDay = fromDay;
    }

    public String getThemeSelected() {
        return themeSelected;
    }

    public void setThemeSelected(String thmSelected) {
        this.themeSelected = thmSelected;
    }

    public String getDateSelected() {
        return dateSelected;
    }

    public void setDateSelected(String dtSelected) {
        this.dateSelected = dtSelected;
    }

    /**
     * Point number, as a string, of the favourite tapped last; compared with a row's point ID to
     * decide which row expands.
     */
    public String getPointSelected() {
        return pointSelected;
    }

    public void setPointSelected(String pSelected) {
        this.pointSelected = pSelected;
    }

    /**
     * Book ID paired with pointSelected; a row must match both to expand.
     */
    public String getBookSelected() {
        return bookSelected;
    }

    public void setBookSelected(String bookNum) {
        this.bookSelected = bookNum;
    }

    public String getChaptSelected() {
        return chaptSelected;
    }

    public String getNovenaSelected() {
        return novenaSelected;
    }

    public void setNovenaSelected(String novenaNumber) {
        this.novenaSelected = novenaNumber;
    }

    public void setChaptSelected(String chaptNum) {
        this.chaptSelected = chaptNum;
    }

    public String getFromBookMarks() {
        return FromBookMarks;
    }

    public void setFromBookMarks(String bookmarkCheck) {
        this.FromBookMarks = bookmarkCheck;
    }
}
