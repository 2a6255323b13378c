/*
 * Holds a single theme ID string, with a getter and a setter.
 */
package caltato.com.escrivalite.eScrivaLite;

public class ThemesForPoints {
    String ThemeID;

    public String getThemeID() {
        return ThemeID;
    }

    public void setThemeID(String themeID) {
        ThemeID = themeID;
    }
}
