/*
 * Holds one book entry for display: its text, its book id and a row id, all strings set without
 * checks and readable directly within the package.
 */
package caltato.com.escrivalite.eScrivaLite;

public class AvailableBooks {

    String BooksToShow, booksID, ID;

    public String getBooksToShow(){
        return this.BooksToShow;
    }

    public void setBooksToShow(String text){
        this.BooksToShow = text;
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
}
