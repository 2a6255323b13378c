package caltato.com.escrivalite.eScrivaLite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import caltato.com.escrivalite.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Main screen, the one every Back and Home button returns to. Each button sets the GlobalClass
 * values that its screen reads and that nothing else sets, then opens that screen.
 */
public class MainActivity extends Activity {

    private GlobalClass globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        globalVariable = (GlobalClass) getApplicationContext();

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
