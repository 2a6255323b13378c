package caltato.com.escrivalite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import caltato.com.escrivalite.eScrivaLite.Splash;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;

/**
 * The app's start, run by the README's start command (not part of the test suite): a fresh install
 * on a phone whose locale is -Dapp.locale (Robolectric qualifiers, e.g. fr-rFR; default en-rUS). It
 * launches the launcher activity Splash, which downloads the gospels from the feed stand-in, lets it run
 * to the main screen, and prints the texts of each screen it reaches, with a PNG of each under
 * target/screens/, then today's row of the language's Gospel table. Its push() hands two push messages to
 * the messaging service and prints the notifications posted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        RuntimeEnvironment.setQualifiers(System.getProperty("app.locale", "en-rUS"));
        AppHost.setOnline(true);
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        show(splash);
        show(AppHost.next(splash));
        eScrivaLiteSQLiteHelper helper = new eScrivaLiteSQLiteHelper(splash);
        String table = "Gospel_" + helper.getColumnFromTable("UserTable", "ID", "1", "Language");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        System.out.println("=== " + table + " " + today);
        for (String column : new String[] {"ThisDay", "Source", "SourceToMatch", "Verse1", "Verse2", "Text"}) {
            System.out.println(column + ": " + helper.getSimpleColumn(table, "Date", today, column));
        }
    }

    @Test
    public void push() throws Exception {
        Bundle data = new Bundle();
        data.putString("title", "Point of the day");
        data.putString("message", "Read the point of today");
        print(AppHost.deliverPush(data));
        Bundle notification = new Bundle();
        notification.putString(RemoteMessage.NOTIFICATION_TITLE, "New novena");
        notification.putString(RemoteMessage.NOTIFICATION_BODY, "It starts today");
        notification.putString("book", "Book one");
        print(AppHost.deliverPush(notification));
    }

    static void print(List<Notification> shown) {
        for (Notification notification : shown) {
            System.out.println("=== notification on channel " + notification.getChannelId());
            if (notification.contentView != null) {
                printTexts(notification.contentView.apply(AppHost.app(), new FrameLayout(AppHost.app())));
            } else {
                System.out.println(notification.extras.getString(Notification.EXTRA_TITLE));
                System.out.println(notification.extras.getString(Notification.EXTRA_TEXT));
            }
        }
    }

    static void show(Activity screen) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("=== " + screen.getClass().getSimpleName());
        printTexts(root);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screens", screen.getClass().getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(" + png + ")");
        }
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
