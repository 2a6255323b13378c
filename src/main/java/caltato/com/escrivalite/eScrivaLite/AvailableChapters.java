/*
 * Holds one chapter entry: display text, book id, row id and chapter text. All are unchecked
 * strings that start as null until their setters run.
 */
package caltato.com.escrivalite.eScrivaLite;

public class AvailableChapters {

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
