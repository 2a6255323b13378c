package caltato.com.escrivalite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.util.List;

import caltato.com.escrivalite.eScrivaLite.Splash;
import caltato.com.escrivalite.sqlitehelper.eScrivaLiteSQLiteHelper;
import feedserver.FeedServer;

/**
 * The host's part of a run, as a phone does it: the network state, and starting screens as the system
 * does when the app asks for them.
 */
public final class AppHost {

    private AppHost() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone with this run's data folder and no network; returns the app's database helper. */
    public static eScrivaLiteSQLiteHelper offline() throws IOException {
        setOnline(false);
        return new eScrivaLiteSQLiteHelper(app());
    }

    /** Online, the app's outside addresses lead to the feed stand-in (stubs/feed), which this brings up. */
    public static void setOnline(boolean online) {
        if (online) {
            startFeed();
        }
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Starts the feed stand-in once; its ports already being held means an earlier Robolectric sandbox of
     * this JVM started it, and it serves on.
     */
    public static void startFeed() {
        try {
            FeedServer.start();
        } catch (BindException e) {
            // already serving
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Launches Splash as the launcher does and follows it to the screen it hands over to. */
    public static Activity start() {
        return next(Robolectric.buildActivity(Splash.class).setup().get());
    }

    /**
     * Runs the main thread (and waits for background tasks) until the given screen starts another,
     * then creates, starts and resumes that one as the system would.
     */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        Intent intent = null;
        long end = System.currentTimeMillis() + 120_000;
        while (intent == null) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError(from.getClass().getSimpleName() + " started no other screen");
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        try {
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Hands a push message (the extras) to the service the manifest declares for the messaging event,
     * as the push service does, and returns the notifications shown.
     */
    public static List<Notification> deliverPush(Bundle extras) throws Exception {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .setPackage(app().getPackageName()).putExtras(extras);
        ResolveInfo declared = app().getPackageManager().resolveService(intent, 0);
        Robolectric.buildService(Class.forName(declared.serviceInfo.name).asSubclass(Service.class), intent)
                .create().startCommand(0, 1);
        return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** Opens the context menu of the screen's button and picks the item titled {@code title}. */
    public static void choose(Activity screen, int button, String title) {
        AlertDialog menu = menu(screen, button);
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(((MenuItem) items.getItemAtPosition(i)).getTitle().toString())) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Opens the context menu of the screen's button, as a tap on it does. */
    public static AlertDialog menu(Activity screen, int button) {
        screen.findViewById(button).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
