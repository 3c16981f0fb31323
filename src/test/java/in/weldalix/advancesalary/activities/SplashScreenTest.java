/*
 * Checks where the splash screen goes after launch. It needs the stub server on port 443 to
 * complete a handshake that initialises JetEncryptor. It then opens the intro on a first run, or
 * sign-in once is_intro_shown is set. Without a server it starts nothing and tries again when
 * resumed. AppStart.awaitNextStarted returns the next started intent, or null if none comes within
 * the timeout.
 */
package in.weldalix.advancesalary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mitaria.encryptor.JetEncryptor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import in.weldalix.advancesalary.AppStart;
import in.weldalix.advancesalary.utilities.SessionManager;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void firstRunHandshakesThenOpensIntro() throws Exception {
        // The server must already be listening when the splash launches, because the handshake
        // starts right away.
        StubServer.start(443, true);
        Activity splash = AppStart.launch().get();
        Intent next = AppStart.awaitNextStarted(splash, 10000);
        // The encryptor is initialised only by a completed handshake, so this proves the server
        // was reached before the intro opened.
        assertTrue(JetEncryptor.getInstance().isInilized());
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void introSeenAndSignedOutOpensSignIn() throws Exception {
        StubServer.start(443, true);
        // The flag is written to the application's session store before launch, so the splash
        // reads it on its first run.
        new SessionManager(RuntimeEnvironment.getApplication())
                .putBoolean(RuntimeEnvironment.getApplication(), "is_intro_shown", true);
        Activity splash = AppStart.launch().get();
        Intent next = AppStart.awaitNextStarted(splash, 10000);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutServerStaysOnSplashAndRetriesOnResume() throws Exception {
        ActivityController<? extends Activity> controller = AppStart.launch();
        // With no server listening, nothing is started within three seconds and the splash stays
        // open.
        assertNull(AppStart.awaitNextStarted(controller.get(), 3000));
        StubServer.start(443, true);
        // The pause/resume cycle makes the splash retry, and this time the now-running server lets
        // it move on to the intro.
        controller.pause().resume();
        Intent next = AppStart.awaitNextStarted(controller.get(), 10000);
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
    }
}
