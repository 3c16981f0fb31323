package in.weldalix.advancesalary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The README's start command: starts the servers' stand-in, launches the app as Android does
 * (App, then the manifest's launcher), waits until the splash routes and prints the screen it
 * lands on with its visible texts. Run: mvn -B -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StubServer.start(443, true);
        Activity splash = AppStart.launch().get();
        System.out.println("started: " + splash.getClass().getName());
        Intent next = AppStart.awaitNextStarted(splash, 15000);
        if (next == null) {
            System.out.println("still on the splash: the encryptor's handshake did not finish");
            return;
        }
        Activity screen = AppStart.open(next).get();
        System.out.println("landed on: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
        StubServer.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
