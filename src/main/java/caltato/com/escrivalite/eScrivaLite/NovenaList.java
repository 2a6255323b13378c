/*
 * Holds one novena entry as three strings, a novena ID, a name and a separate id, set by the
 * constructor and replaceable through setters.
 */
package caltato.com.escrivalite.eScrivaLite;

public class NovenaList {


    private String _novenaID;
    private String _novenaName;
    /**
     * NovenaListViewAdapter colours rows by this value, while a tap stores _novenaID as the
     * selected novena.
     */
    private String _id;

    public NovenaList(String _novenaID, String _novenaName, String _id) {
        this._novenaID = _novenaID;
        this._novenaName = _novenaName;
        this._id = _id;
    }

    public String get_novenaID() {
        return _novenaID;
    }

    public void set_novenaID(String _novenaID) {
        this._novenaID = _novenaID;
    }

    public String get_novenaName() {
        return _novenaName;
    }

    public void set_novenaName(String _novenaName) {
        this._novenaName = _novenaName;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
