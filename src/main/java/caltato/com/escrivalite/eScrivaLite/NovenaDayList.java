package caltato.com.escrivalite.eScrivaLite;

/**
 * Holds one day of a novena: the novena's name, the day and the novena's id.
 */
public class NovenaDayList {

	private String _novenaname;
	private String _day;
	private String _idnovena;

	public String get_idnovena() {
		return _idnovena;
	}

	public void set_idnovena(String _idnovena) {
		this._idnovena = _idnovena;
	}
	
	public NovenaDayList(String _novenaname, String _day,String idnovena) {
		super();
		this._day = _day;
		this._novenaname = _novenaname;
		this._idnovena = idnovena;

	}

	public String get_day() {
		return _day;
	}

	public String get_novenaname() {
		return _novenaname;
	}

	public void set_day(String _day) {
		this._day = _day;
	}

	public void set_novenaname(String _novenaname) {
		this._novenaname = _novenaname;
	}
	
	
}
