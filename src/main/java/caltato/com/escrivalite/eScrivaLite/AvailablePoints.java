/*
 * Holds one point entry with the same four string fields as AvailableChapters (display text, book
 * id, row id and text), each null until set.
 */
package caltato.com.escrivalite.eScrivaLite;

public class AvailablePoints {

    String ChapsToShow, booksID, ID, ChapText;

    public String getChapsToShow(){
        return this.ChapsToShow;
    }

    public void setChapsToShow(String text){
        this.ChapsToShow = text;
    }

    public String getbooksID(){
        return this.booksID;
    }

    public void setbooksID(String text){
        this.booksID = text;
    }

    public String getID(){
        return this.ID;
    }

    public void setID(String i){
        this.ID = i;
    }

    public String getChapText(){
        return this.ChapText;
    }

    public void setChapText(String t){
        this.ChapText = t;
    }

}
