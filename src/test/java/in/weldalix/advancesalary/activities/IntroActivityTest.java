/*
 * Checks both ways out of the intro carousel to the sign-in screen. Each test starts the stub
 * server, launches the app at the splash screen, waits for the intent the splash starts next and
 * opens that as the intro. The server is stopped after every test.
 */
package in.weldalix.advancesalary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.weldalix.advancesalary.AppStart;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.utilities.SessionManager;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    private Activity openIntro() throws Exception {
        StubServer.start(443, true);
        Activity splash = AppStart.launch().get();
        // Waits up to 10 seconds for the splash screen to start its next activity, then brings
        // that activity up.
        return AppStart.open(AppStart.awaitNextStarted(splash, 10000)).get();
    }

    @Test
    public void skipGoesToSignInAndIntroIsKeptAsShown() throws Exception {
        Activity intro = openIntro();
        intro.findViewById(R.id.btn_skip).performClick();
        Intent next = AppStart.awaitNextStarted(intro, 1000);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // Skipping also records in the session that the intro was shown. It is read back here with
        // false as the default, so a missing flag fails.
        assertTrue(new SessionManager(intro).getBoolean(intro, "is_intro_shown", false));
    }

    @Test
    public void getStartedOnLastPageGoesToSignIn() throws Exception {
        Activity intro = openIntro();
        ((ViewPager) intro.findViewById(R.id.intro_viewpager)).setCurrentItem(1, false);
        View getStarted = intro.findViewById(R.id.btn_get_started);
        assertEquals(View.VISIBLE, getStarted.getVisibility());
        getStarted.performClick();
        Intent next = AppStart.awaitNextStarted(intro, 1000);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    }
}
