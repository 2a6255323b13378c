/*
 * Holds one novena day entry: the novena name, the day text, the novena id (noenaID) and a row id.
 * All are plain strings, null until their setters run.
 */
package caltato.com.escrivalite.eScrivaLite;

public class AvailableNovenaDays {

    String NovenaName, ID, noenaID, DaysToShow;

    public String getNovenaName(){
        return this.NovenaName;
    }

    public void setNovenaName(String nove){
        this.NovenaName = nove;
    }

    public String getDaysToShow(){
        return this.DaysToShow;
    }

    public void setDaysToShow(String t){
        this.DaysToShow = t;
    }

    public String getNoenaID(){
        return this.noenaID;
    }

    public void setNoenaID(String ids){
        this.noenaID = ids;
    }

    public String getID(){
        return this.ID;
    }

    public void setID(String id){
        this.ID = id;
    }

}
