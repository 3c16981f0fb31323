/*
 * Robolectric tests of the main screen, run against the stub server. Each test signs a user in
 * through Steps, drives MainActivity, then checks what the stub server stored or what the screen
 * shows. The server is stopped after each test, so the next one starts it afresh.
 */
package in.weldalix.advancesalary;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;




import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.weldalix.advancesalary.fragment.HomeFragment;
import in.weldalix.advancesalary.fragment.NotificationFragment;
import in.weldalix.advancesalary.services.MyFirebaseMessagingService;
import stubserver.Accounts;
import stubserver.Home;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void aFailedSignInOnReopeningStillShowsTheTabsAndSaysSo() throws Exception {
        // The first sign-in leaves a signed-in user, so the second launch below is a reopening.
        Steps.signedIn("9700000012");
        Activity splash = AppStart.launch().get();
        Intent next = AppStart.awaitNextStarted(splash, 10000);
        // The failing handler is installed after the splash has routed but before the next screen
        // opens. As a result, only the sign-in that screen makes fails.
        StubServer.HANDLERS.put("/v1/Login/signIn", (exchange, json) -> { throw new IllegalStateException("down"); });
        FragmentActivity main = (FragmentActivity) AppStart.open(next).get();
        // The check maps a missing HomeFragment to null, which keeps await polling until Home
        // shows or 10 s pass.
        Steps.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment ? true : null, 10000);
        assertEquals("Opps Something went wrong \n Please try again .", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedLocationSendsTheFirstFixWithThePushToken() throws Exception {
        MainActivity main = Steps.signedIn("9700000004");
        // The user code is the key under which the stub server keeps each user's posted location.
        String userCode = Accounts.USERS.get("9700000004").userCode;
        // Firebase hands the app its token
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-9700000004");

        // the user allows location in the system's dialog
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is granted in the shadow application before the callback runs. Any later
        // permission check by the app then sees it as granted.
        shadowOf(main.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(99, new String[]{ACCESS_FINE_LOCATION}, new int[]{PERMISSION_GRANTED});
        // Play services delivers a fix to the callback the app set up
        Steps.locationFix(12.9716, 77.5946);

        // This polls the main looper every 50 ms until the location post for this user reaches the
        // stub server.
        JSONObject held = Steps.await(() -> Home.LOCATIONS.get(userCode), 10000);
        // The coordinates are compared as the posted text.
        assertEquals("12.9716", held.getString("lat"));
        assertEquals("77.5946", held.getString("lng"));
        assertEquals("fcm-9700000004", held.getString("firebase_token"));
        assertEquals("android", held.getString("platform"));
    }

    @Test
    public void deniedLocationSendsEmptyLatLng() throws Exception {
        MainActivity main = Steps.signedIn("9700000005");
        String userCode = Accounts.USERS.get("9700000005").userCode;
        // The permission is denied without being granted first, so the app gets no fix to send.
        main.onRequestPermissionsResult(99, new String[]{ACCESS_FINE_LOCATION}, new int[]{PERMISSION_DENIED});
        JSONObject held = Steps.await(() -> Home.LOCATIONS.get(userCode), 10000);
        assertEquals("", held.getString("lat"));
        assertEquals("", held.getString("lng"));
    }

    @Test
    public void aTabTakesTheTouchesOnItsEmptySpace() throws Exception {
        MainActivity main = Steps.signedIn("9700000005");
        // Home's first loan card is captured before switching tabs; its window position marks
        // where the tap lands.
        View card = Steps.row(Steps.awaitDrawn(() -> main.findViewById(R.id.borrow_money_recycler), 10000), 0);
        Steps.tab(main, "Alert", NotificationFragment.class);
        // Waiting until no progress overlay shows keeps a dialog from taking the touch.
        Steps.settled();

        // a tap on the alerts' empty space, above Home's first loan card, which would open the Loan tab
        int[] at = new int[2];
        card.getLocationInWindow(at);
        // This is the centre of the card's window rectangle. For example, a card at (0, 400) sized
        // 1080×300 gives a tap at (540, 550).
        float x = at[0] + card.getWidth() / 2f, y = at[1] + card.getHeight() / 2f;
        View window = main.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Down and up are dispatched to the decor view 50 ms apart, so the touch travels the view
        // tree as a short tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Half a second passes so that any click or fragment change the tap set off has time to
        // run.
        Steps.pass(Duration.ofMillis(500));
        // Index 2 is the Alert tab, so it must still be selected and its fragment still shown.
        assertEquals(2, ((TabLayout) main.findViewById(R.id.bottom_tabs)).getSelectedTabPosition());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof NotificationFragment);
    }
}
