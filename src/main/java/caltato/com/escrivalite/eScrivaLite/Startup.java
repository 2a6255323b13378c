/*
 * Declares an Activity subclass with a database helper field and no methods.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.app.Activity;

import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

public class Startup extends Activity {
    eScrivaLiteSQLiteHelper databaseHelper;

}
