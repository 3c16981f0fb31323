package in.weldalix.advancesalary;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;




import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    public void grantedLocationSendsTheFirstFixWithThePushToken() throws Exception {
        MainActivity main = Steps.signedIn("9700000004");
        String userCode = Accounts.USERS.get("9700000004").userCode;
        // Firebase hands the app its token
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-9700000004");

        // the user allows location in the system's dialog
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(99, new String[]{ACCESS_FINE_LOCATION}, new int[]{PERMISSION_GRANTED});
        // Play services delivers a fix to the callback the app set up
        Steps.locationFix(12.9716, 77.5946);

        JSONObject held = Steps.await(() -> Home.LOCATIONS.get(userCode), 10000);
        assertEquals("12.9716", held.getString("lat"));
        assertEquals("77.5946", held.getString("lng"));
        assertEquals("fcm-9700000004", held.getString("firebase_token"));
        assertEquals("android", held.getString("platform"));
    }

    @Test
    public void deniedLocationSendsEmptyLatLng() throws Exception {
        MainActivity main = Steps.signedIn("9700000005");
        String userCode = Accounts.USERS.get("9700000005").userCode;
        main.onRequestPermissionsResult(99, new String[]{ACCESS_FINE_LOCATION}, new int[]{PERMISSION_DENIED});
        JSONObject held = Steps.await(() -> Home.LOCATIONS.get(userCode), 10000);
        assertEquals("", held.getString("lat"));
        assertEquals("", held.getString("lng"));
    }
}
