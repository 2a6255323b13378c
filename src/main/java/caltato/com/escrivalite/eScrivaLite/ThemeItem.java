/*
 * Holds a theme's display text and its ID as strings, with getters and setters, for the theme list
 * adapter to show and to record the selected theme.
 */
package caltato.com.escrivalite.eScrivaLite;

public class ThemeItem {

        private String _thisTheme;
        private String _themeID;


        public ThemeItem(String thisTheme, String ThemeID){
            this._thisTheme = thisTheme;
            this._themeID= ThemeID;

        }

        public String getThisTheme() {
            return _thisTheme;
        }
        public void set_thisTheme(String _thisTheme) {
            this._thisTheme = _thisTheme;
        }

        public String get_themeID() {
            return _themeID;
        }

        public void set_themeID(String _themeID) {
            this._themeID = _themeID;
        }

}
