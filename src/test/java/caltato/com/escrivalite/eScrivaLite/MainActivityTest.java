package caltato.com.escrivalite.eScrivaLite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import caltato.com.escrivalite.AppHost;
import caltato.com.escrivalite.R;

/** J3: each main-screen button opens its screen with the values that screen reads. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        AppHost.linkDataDir();
        AppHost.setOnline(false);
        Activity main = AppHost.start();
        GlobalClass global = (GlobalClass) main.getApplicationContext();
        assertEquals("Y", global.getCommingStraightFromMain());

        Calendar day = Calendar.getInstance();
        SimpleDateFormat key = new SimpleDateFormat("yyyyMMdd");
        assertEquals(DayActivity.class, click(main, R.id.today));
        assertEquals(key.format(day.getTime()), global.getDateSelected());
        assertEquals("N", global.getAltGospel());
        day.add(Calendar.DATE, 1);
        assertEquals(DayActivity.class, click(main, R.id.tomorrow));
        assertEquals(key.format(day.getTime()), global.getDateSelected());

        assertEquals(ThemeByBookActivity.class, click(main, R.id.byBook));
        assertEquals("Book", global.getSearchBy());
        assertEquals("N", global.getFromDay());
        assertEquals(NovenaActivity.class, click(main, R.id.byNovena));
        assertEquals("Novena", global.getSearchBy());
        assertEquals(ThemeActivity.class, click(main, R.id.byTheme));
        assertEquals(PrayerActivity.class, click(main, R.id.byPrayer));
        assertEquals(FavouritesActivity.class, click(main, R.id.favsbtn));
        assertEquals(AboutUsActivity.class, click(main, R.id.info));
    }

    private static Class<?> click(Activity main, int button) throws ClassNotFoundException {
        main.findViewById(button).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        return Class.forName(started.getComponent().getClassName());
    }
}
