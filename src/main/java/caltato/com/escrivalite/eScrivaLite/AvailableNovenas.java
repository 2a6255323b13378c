/*
 * Holds one novena entry for display: its text, the novena id and a row id, all unchecked strings
 * that start as null.
 */
package caltato.com.escrivalite.eScrivaLite;

public class AvailableNovenas {

    String NovenasToShow, novenasID, ID;

    public String getNovenasToShow(){
        return this.NovenasToShow;
    }

    public void setNovenasToShow(String novenas){
        this.NovenasToShow = novenas;
    }

    public String getNovenasID(){
        return this.novenasID;
    }

    public void setNovenasID(String ids){
        this.novenasID = ids;
    }

    public String getID(){
        return this.ID;
    }

    public void setID(String id){
        this.ID = id;
    }
}
