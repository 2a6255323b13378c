/*
 * Holds one theme entry: its display text and theme id, both strings, null until set.
 */
package caltato.com.escrivalite.eScrivaLite;

public class AvailableThemes {

    String themesToShow, themesID;

    public String getThemesToShow(){
        return this.themesToShow;
    }

    public void setThemesToShow(String text){
        this.themesToShow = text;
    }

    public String getThemesID(){
        return this.themesID;
    }

    public void setThemesID(String text){
        this.themesID = text;
    }

}
