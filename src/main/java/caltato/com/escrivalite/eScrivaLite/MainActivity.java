package caltato.com.escrivalite.eScrivaLite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import caltato.com.escrivalite.R;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Main screen, the one every Back and Home button returns to. Each button sets the GlobalClass
 * values that its screen reads and that nothing else sets, then opens that screen.
 */
public class MainActivity extends Activity {

    private GlobalClass globalVariable;
    eScrivaLiteSQLiteHelper helper;
    // The button whose menu is open: language or download.
    int menuFor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        globalVariable = (GlobalClass) getApplicationContext();
        helper = new eScrivaLiteSQLiteHelper(getBaseContext());

        findViewById(R.id.today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDay(0);
            }
        });
        findViewById(R.id.tomorrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDay(1);
            }
        });
        findViewById(R.id.byTheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(ThemeActivity.class);
            }
        });
        findViewById(R.id.byBook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Book mode starts only from here; Back from it returns here when fromDay is "N".
                globalVariable.setSearchBy("Book");
                globalVariable.setFromDay("N");
                open(ThemeByBookActivity.class);
            }
        });
        findViewById(R.id.byNovena).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariable.setSearchBy("Novena");
                open(NovenaActivity.class);
            }
        });
        findViewById(R.id.byPrayer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(PrayerActivity.class);
            }
        });
        findViewById(R.id.favsbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(FavouritesActivity.class);
            }
        });
        findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(AboutUsActivity.class);
            }
        });
        View.OnClickListener openMenu = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerForContextMenu(v);
                openContextMenu(v);
            }
        };
        findViewById(R.id.language).setOnClickListener(openMenu);
        findViewById(R.id.download).setOnClickListener(openMenu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menuFor = v.getId();
        if (menuFor == R.id.language) {
            getMenuInflater().inflate(R.menu.language, menu);
        } else if (helper.getColumnFromTable("UserTable", "ID", "1", "Language").equals("PL")) {
            // The Polish loader takes at most 10 days.
            getMenuInflater().inflate(R.menu.daystogetpolish, menu);
        } else {
            getMenuInflater().inflate(R.menu.daystoget, menu);
        }
    }

    /**
     * Stores the chosen language code or number of days (each item's id names it) and starts the
     * app again from Splash, which loads the gospels for it. Cancel changes nothing.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.Cancel) {
            return true;
        }
        String choice = getResources().getResourceEntryName(item.getItemId());
        if (menuFor == R.id.language) {
            helper.PutUserLanguage("UserTable", choice);
        } else {
            helper.PutUserDays("UserTable", choice.substring(1));
        }
        open(Splash.class);
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ThemeByPointActivity goes back here while this is "Y"; the screens on the way set it to "N".
        globalVariable.setCommingStraightFromMain("Y");
    }

    /**
     * Opens the day screen on today (0) or tomorrow (1), as a yyyyMMdd key, with the main gospel.
     */
    private void openDay(int daysAhead) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysAhead);
        globalVariable.setDateSelected(new SimpleDateFormat("yyyyMMdd").format(day.getTime()));
        globalVariable.setAltGospel("N");
        open(DayActivity.class);
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(MainActivity.this, screen));
    }
}
