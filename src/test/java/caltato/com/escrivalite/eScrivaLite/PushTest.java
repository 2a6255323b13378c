package caltato.com.escrivalite.eScrivaLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import caltato.com.escrivalite.AppHost;
import caltato.com.escrivalite.R;

/** J12: a push message handed to the messaging service shows a notification that opens Splash. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Hands a message (the extras) to the service the manifest declares for the messaging event,
     * as the host does, and returns the notifications shown.
     */
    private static List<Notification> deliver(Bundle extras) throws Exception {
        Context app = AppHost.app();
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .setPackage(app.getPackageName()).putExtras(extras);
        ResolveInfo declared = app.getPackageManager().resolveService(intent, 0);
        Robolectric.buildService(Class.forName(declared.serviceInfo.name).asSubclass(Service.class), intent)
                .create().startCommand(0, 1);
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static Bundle message(String... keysAndValues) {
        Bundle extras = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return extras;
    }

    private static String text(View custom, int id) {
        return ((TextView) custom.findViewById(id)).getText().toString();
    }

    private static View custom(Notification shown) {
        return shown.contentView.apply(AppHost.app(), new FrameLayout(AppHost.app()));
    }

    @Test
    public void dataMessageShowsItsTitleAndMessageOnTheChannelAndOpensSplash() throws Exception {
        List<Notification> shown = deliver(message("title", "Point of the day", "message", "Read point 12"));

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("eScrivaLite", notification.getChannelId());
        assertNotNull(AppHost.app().getSystemService(NotificationManager.class).getNotificationChannel("eScrivaLite"));
        View custom = custom(notification);
        assertEquals("Point of the day", text(custom, R.id.title));
        assertEquals("Read point 12", text(custom, R.id.message));
        notification.contentIntent.send();
        Intent opened = shadowOf((Application) AppHost.app()).getNextStartedActivity();
        assertEquals(Splash.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void notificationPayloadAloneShowsItsTitleAndBody() throws Exception {
        List<Notification> shown = deliver(message(RemoteMessage.NOTIFICATION_TITLE, "New novena",
                RemoteMessage.NOTIFICATION_BODY, "Starts today"));

        assertEquals(1, shown.size());
        View custom = custom(shown.get(0));
        assertEquals("New novena", text(custom, R.id.title));
        assertEquals("Starts today", text(custom, R.id.message));
    }

    @Test
    public void bookInTheDataPostsAPlainNotificationOnTheChannelInPlaceOfTheFirst() throws Exception {
        List<Notification> shown = deliver(message("title", "Point of the day", "message", "Read point 12",
                "book", "The Way"));

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("FCM Message", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The Way", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("eScrivaLite", notification.getChannelId());
    }

    @Test
    public void emptyMessagePostsNothing() throws Exception {
        assertTrue(deliver(new Bundle()).isEmpty());
    }
}
