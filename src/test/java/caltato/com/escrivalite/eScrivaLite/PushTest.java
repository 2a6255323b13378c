/*
 * Drives push handling through AppHost.deliverPush, which takes a Bundle of message extras and
 * returns the notifications that were posted. RemoteMessage turns the NOTIFICATION_TITLE and
 * NOTIFICATION_BODY extras into the notification payload and every other extra into a data entry.
 * The tests therefore cover a data-only message, a payload-only message, a data message carrying a
 * book, and an empty message. A notification's custom layout is inflated from its contentView so
 * its title and message views can be read, and its content intent is sent to see which activity
 * starts.
 */
package caltato.com.escrivalite.eScrivaLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import caltato.com.escrivalite.AppHost;
import caltato.com.escrivalite.R;

/** A push message handed to the messaging service shows a notification that opens Splash. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Pairs up the arguments as key then value. For example, ("title", "Point of the day",
     * "message", "Read point 12") gives two string extras; an odd count throws on the missing
     * value.
     */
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
        // contentView holds RemoteViews, and apply() inflates them into a real view tree so
        // findViewById works. This only suits notifications that set a custom view, which is why
        // the book test reads extras instead.
        return shown.contentView.apply(AppHost.app(), new FrameLayout(AppHost.app()));
    }

    @Test
    public void dataMessageShowsItsTitleAndMessageOnTheChannelAndOpensSplash() throws Exception {
        List<Notification> shown = AppHost.deliverPush(message("title", "Point of the day", "message", "Read point 12"));

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("eScrivaLite", notification.getChannelId());
        // Checks that the channel is registered with the NotificationManager, not just named on
        // the notification.
        assertNotNull(AppHost.app().getSystemService(NotificationManager.class).getNotificationChannel("eScrivaLite"));
        View custom = custom(notification);
        assertEquals("Point of the day", text(custom, R.id.title));
        assertEquals("Read point 12", text(custom, R.id.message));
        // Sending the PendingIntent starts the activity; the application's shadow records it for
        // getNextStartedActivity.
        notification.contentIntent.send();
        Intent opened = shadowOf((Application) AppHost.app()).getNextStartedActivity();
        assertEquals(Splash.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void notificationPayloadAloneShowsItsTitleAndBody() throws Exception {
        // Only payload keys are given here, so getData() is empty and the text has to come from
        // the notification payload.
        List<Notification> shown = AppHost.deliverPush(message(RemoteMessage.NOTIFICATION_TITLE, "New novena",
                RemoteMessage.NOTIFICATION_BODY, "Starts today"));

        assertEquals(1, shown.size());
        View custom = custom(shown.get(0));
        assertEquals("New novena", text(custom, R.id.title));
        assertEquals("Starts today", text(custom, R.id.message));
    }

    @Test
    public void bookInTheDataPostsAPlainNotificationOnTheChannelInPlaceOfTheFirst() throws Exception {
        List<Notification> shown = AppHost.deliverPush(message("title", "Point of the day", "message", "Read point 12",
                "book", "Book one"));

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        // With a book entry, the only notification posted carries the title "FCM Message" and the
        // book as its text, not the custom title and message layout.
        assertEquals("FCM Message", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Book one", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("eScrivaLite", notification.getChannelId());
    }

    @Test
    public void emptyMessagePostsNothing() throws Exception {
        // An empty Bundle gives no data and a null notification, and the expected result is no
        // notification at all.
        assertTrue(AppHost.deliverPush(new Bundle()).isEmpty());
    }
}
