/*
 * Sends the Play Store's INSTALL_REFERRER broadcast to the app's own package. It checks that the
 * referrer is stored in PrefsManager under "refrerer" and logged as an App_Installed event, and
 * that the next launch's Page Visit event carries it.
 */
package in.weldalix.advancesalary.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.analytics.logger.AnalyticsLogger;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.weldalix.advancesalary.AppStart;
import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.Steps;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReferalRecieverTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void playStoreReferrerIsSavedAndLoggedAsAppInstalled() throws Exception {
        MainActivity main = Steps.signedIn("9700000012");
        // the Play Store tells the installed app where the install came from
        main.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(main.getPackageName())
                .putExtra("referrer", "utm_source=partner&utm_medium=banner"));
        // Runs the work already due, so the receiver has handled the broadcast before the checks.
        Steps.pass(Duration.ZERO);

        assertEquals("utm_source=partner&utm_medium=banner", PrefsManager.getInstance().getStringOrNull("refrerer"));
        // Each logged entry starts with the method name; only its first seven values are compared,
        // and a matching entry must have more than seven.
        assertTrue(AnalyticsLogger.getInstance().getEvents().stream().anyMatch(event -> event.size() > 7 && event.subList(0, 7).equals(Arrays.asList(
                "trackEvent", "Splash", "App_Installed", null, "utm_source=partner&utm_medium=banner", "SCR_Referrer", "install"))));

        // the next start's page visit carries it
        AppStart.launch();
        assertTrue(AnalyticsLogger.getInstance().getEvents().stream().anyMatch(event -> event.size() > 7 && event.subList(0, 7).equals(Arrays.asList(
                "trackEvent", "Page Visit", null, null, "utm_source=partner&utm_medium=banner", "SCR_Splash", "Start"))));
    }
}
