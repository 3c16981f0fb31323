/*
 * Turns Firebase data messages into system notifications that open SplashScreen, and stores
 * refreshed registration tokens in PrefsManager. onMessageReceived pulls the title, body, summary,
 * screen and an optional image URL from the data map, downloads the image when a URL is present,
 * and passes everything to showNotification. Each notification takes a fresh id from
 * NotificationIdGenerator. That id serves as both the PendingIntent request code and the
 * notification id, so new messages appear alongside earlier ones rather than replacing them.
 */
package in.weldalix.advancesalary.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.SplashScreen;
import in.weldalix.advancesalary.utilities.PrefsManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Reset to null for every message, so an image from a previous message is never reused when
     * the new one has no URL.
     */
    private Bitmap largeIcon = null;

    /**
     * Fetches the URL synchronously and decodes the response into a Bitmap. Any exception yields
     * null, as does data BitmapFactory cannot decode. The connection is disconnected on every
     * path.
     */
    private Bitmap downloadBitmap(String link) {
        HttpURLConnection con = null;
        try {
            URL url = new URL(link);
            con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.connect();
            try (InputStream is = con.getInputStream()) {
                Bitmap myBitmap = BitmapFactory.decodeStream(is);
                return myBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (con != null)
                con.disconnect();
        }
    }

    private void showNotification(Bitmap image, String contentTitle, String contentText,
                                  String summaryText, String screen) {
        Intent intent = new Intent(this, SplashScreen.class);

        // NEW_TASK is needed when starting an activity from a Service, and CLEAR_TASK makes
        // SplashScreen begin a fresh task. The extras carry the message fields to SplashScreen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("screen_name", screen);
        intent.putExtra("title", contentTitle);
        intent.putExtra("body", contentText);
        intent.putExtra("summaryText", summaryText);
        int notificationId = NotificationIdGenerator.next();
        // A distinct request code per notification keeps PendingIntents from being merged, so each
        // tap delivers its own extras. FLAG_ONE_SHOT lets each intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.notification_logo)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Without an image the notification keeps the default compact style, and summaryText is
        // not displayed.
        if (image != null) {
            NotificationCompat.BigPictureStyle big = new NotificationCompat.BigPictureStyle();
            big.bigPicture(image);
            big.setSummaryText(summaryText);
            notificationBuilder.setStyle(big);
        }
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset the user's settings for it, so
            // this runs on every notification.
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            String imageUrl = remoteMessage.getData().get("imageUrl");
            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            String summaryText = remoteMessage.getData().get("summaryText");
            String ticker = remoteMessage.getData().get("tickerText");
            String screen = remoteMessage.getData().get("screen");
            largeIcon = null;
            if (imageUrl != null)
                largeIcon = downloadBitmap(imageUrl);
            showNotification(largeIcon, title, body, summaryText, screen);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Notification payloads are only logged here; only a non-empty data map produces a
            // notification.
            Log.e("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.e("MyFirebaseMsgService", "Refreshed token");
        // Save the registration token.
        PrefsManager.getInstance(this).putString("firebase_token", token);
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * Process-wide counter starting at 0, so the first id is 1. It restarts whenever the process
     * does, and incrementAndGet keeps ids unique across threads.
     */
    public static class NotificationIdGenerator {
        private static final AtomicInteger idCounter = new AtomicInteger(0);

        public static int next() {
            return idCounter.incrementAndGet();
        }
    }
}
