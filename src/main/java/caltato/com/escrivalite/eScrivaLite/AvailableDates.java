/*
 * Holds one available date as an unchecked string, null until set.
 */
package caltato.com.escrivalite.eScrivaLite;

public class AvailableDates {

    String dateAvailable;

    public String getDateAvailable(){
        return this.dateAvailable;
    }

    public void setDateAvailable(String t){
        this.dateAvailable = t;
    }

}
