/*
 * Receives Firebase Cloud Messaging callbacks and turns incoming messages into system
 * notifications that open the Splash screen. One message can post up to three notifications: one
 * from the data title and message, one from the notification payload, and a plain one when the
 * data has a "book" key. All of them use notification ID 0, so each replaces the one before and
 * only the last stays visible. showNotification creates the "eScrivaLite" channel that
 * sendNotification posts to as well.
 */
package caltato.com.escrivalite.eScrivaLite;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import caltato.com.escrivalite.R;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

private final String TAG= "MyFbaseMessagingService";
    @Override
        public void onNewToken(String token) {
        System.out.println("IS this the new token? "+token);
            Log.e("NEW_TOKEN",token);
            }
@Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    System.out.println("I am in this part here 0");

            // Data messages carry their own "title" and "message" keys; if either is missing,
            // Map.get passes null into the custom layout.
            if (remoteMessage.getData().size()>0){
                showNotification(remoteMessage.getData().get("title"),remoteMessage.getData().get("message"));
                System.out.println("I am in this part here 1");
            }
            // A notification payload is shown too, even if the data branch has already posted one;
            // sharing ID 0 makes it replace that one.
            if (remoteMessage.getNotification()!= null)
            {
                showNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody());
                System.out.println("This is the body ");
                for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet())
                {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    System.out.println("key: " + key);
                    System.out.println("Value: " + value);

                    System.out.println("I am in this part here 2");

                }
            }

        Map<String, String> data = remoteMessage.getData();

        // A "book" entry triggers a plain notification whose text is the book value. This only
        // runs when the data map is non-empty, so showNotification has already created the channel
        // during the same call.
        if(data != null && data.size()>0) {
            if (data.containsKey("book")) {
                System.out.println("This is where book is " + data.get("book"));

                String Book = data.get("book");

                sendNotification(Book);
            }
        }

            }

    /**
     * Fills the custom notification layout with the title, the message and the launcher icon;
     * RemoteViews is needed because the system draws the notification in its own process.
     */
    private RemoteViews getCustomDesign(String title, String message)
    {
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),R.layout.notification);
        remoteViews.setTextViewText(R.id.title,title);
        remoteViews.setTextViewText(R.id.message,message);
        remoteViews.setImageViewResource(R.id.icon,R.drawable.ic_launcher);
        System.out.println("I am in this part here 3");
        return remoteViews;
    }
    public void showNotification(String title, String message)
    {
        System.out.println("I am in this part here 4");
        Intent intent = new Intent(this, Splash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT allows the tap intent to be sent once; request code 0 is also used by
        // sendNotification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        String channel_id = "eScrivaLite";
        Uri defaultSound= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channel_id)
                .setSmallIcon(R.drawable.onlinepngtools2)
                .setSound(defaultSound)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000,1000,1000,1000})
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent);
        // setContent replaces the standard layout with the custom view, which is why no content
        // title or text is set on this builder.
        builder = builder.setContent(getCustomDesign(title,message));
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Created on every call; creating a channel again with an existing ID does not add a
        // second one. NotificationChannel needs API level 26 or later.
        NotificationChannel notificationChannel = new NotificationChannel(channel_id,"eScrivaLite", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setSound(defaultSound, null);
        notificationManager.createNotificationChannel(notificationChannel);
        // ID 0 makes this replace any notification this service posted earlier with the same ID.
        notificationManager.notify(0,builder.build());
    }
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, Splash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Posts to the "eScrivaLite" channel without creating it, relying on showNotification
        // having done so first.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "eScrivaLite")
                .setSmallIcon(R.drawable.onlinepngtools2)
                .setContentTitle("FCM Message")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.build());
    }
}
