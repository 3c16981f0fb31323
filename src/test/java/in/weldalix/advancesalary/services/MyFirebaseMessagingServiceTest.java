/*
 * Tests MyFirebaseMessagingService with data messages delivered straight to a built service.
 * push() turns key and value arguments into a RemoteMessage, hands it to onMessageReceived and
 * returns the last notification posted, or null if none was. tap() finishes the current screen,
 * fires the notification's content intent and follows the splash and MainActivity to the requested
 * screen. The screen key picks ScreenCActivity or ScreenBActivity, an imageUrl adds a picture, and
 * a message with no data posts nothing.
 */
package in.weldalix.advancesalary.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.activities.SplashScreen;
import in.weldalix.advancesalary.demo.ScreenBActivity;
import in.weldalix.advancesalary.demo.ScreenCActivity;
import stubserver.Accounts;
import stubserver.Home;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** Firebase hands the app a data message; the notification it posts. */
    private static Notification push(Context app, String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("lender@fcm.googleapis.com");
        // Arguments are read as key, value pairs, so data must have an even length.
        for (int i = 0; i < data.length; i += 2) message.addData(data[i], data[i + 1]);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The most recent notification is the last in the list; earlier pushes in the same test
        // stay in it.
        return posted.isEmpty() ? null : posted.get(posted.size() - 1);
    }

    /**
     * The app is closed (its session stays stored) and the user taps the notification: the splash,
     * then the signed-in home, which opens the screen named at once, before its sign-in's reply.
     */
    private static Activity tap(Activity from, Notification notification, Class<? extends Activity> screen) throws Exception {
        from.finish();
        notification.contentIntent.send();
        return Steps.next(Steps.next(Steps.next(from, SplashScreen.class), MainActivity.class), screen);
    }

    @Test
    public void dataMessagePostsANotificationWhoseTapOpensScreenC() throws Exception {
        MainActivity main = Steps.signedIn("9700000010");
        // Sets up an unread alert for the user, which Screen C's API reply is later expected to
        // contain.
        Home.alert(Accounts.USERS.get("9700000010").userCode, "Salary credited", "Rs. 30000 reached your account.");
        // The image is fetched from Home.IMAGE_PATH on the API host, which is why EXTRA_PICTURE is
        // set below.
        Notification notification = push(main, "imageUrl", "https://api.lender.example" + Home.IMAGE_PATH,
                "title", "Festive offer", "body", "No processing fee this week", "summaryText", "Ends Sunday", "screen", "screen_c");
        assertEquals("Festive offer", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("No processing fee this week", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));

        Activity screenC = tap(main, notification, ScreenCActivity.class);
        // Screen C lists title, Message Body and summaryText from the intent, each as "key :value"
        // on its own line; the screen key is not shown.
        assertEquals("title :Festive offer\nMessage Body :No processing fee this week\nsummaryText :Ends Sunday\n",
                ((TextView) screenC.findViewById(R.id.text_intent_data)).getText().toString());
        TextView reply = screenC.findViewById(R.id.text_api_response);
        // The API reply arrives later, so pending work is settled before its text is read.
        Steps.settled();
        assertTrue(reply.getText().toString().contains("\"title\":\"Salary credited\""));
        assertTrue(reply.getText().toString().contains("\"unread\":1"));
    }

    @Test
    public void plainMessageGoesToScreenBAndNotificationOnlyMessagePostsNothing() throws Exception {
        MainActivity main = Steps.signedIn("9700000011");
        // A data message with no entries posts no notification.
        assertNull(push(main));
        Notification notification = push(main, "title", "Statement ready", "body", "Your March statement", "screen", "screen_b");
        // Without an imageUrl the notification carries no picture.
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertTrue(tap(main, notification, ScreenBActivity.class) instanceof ScreenBActivity);
    }
}
