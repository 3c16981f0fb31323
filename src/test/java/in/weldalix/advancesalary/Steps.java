package in.weldalix.advancesalary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Supplier;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.shadows.ShadowDialog;

import in.weldalix.advancesalary.activities.SignInActivity;
import stubserver.Accounts;
import stubserver.StubServer;

/** Steps that the job tests share: waiting for the app's requests, typing, tapping, signing in. */
public class Steps {

    /** Lets the app's requests finish and the main looper deliver them until the value is there. */
    public static <T> T await(Supplier<T> value, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; ; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
        }
    }

    /** Lets time pass on the main looper (the app's delayed steps). */
    public static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Waits for the screen the activity starts and opens it. */
    public static Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent intent = AppStart.awaitNextStarted(from, 10000);
        assertTrue("no screen started", intent != null);
        assertEquals(String.valueOf(intent), expected.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
        return AppStart.open(intent).get();
    }

    /** Types into a text field, as the keyboard does: the field's watchers see the new text. */
    public static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    /** Taps a view that the user can tap (visible, enabled and clickable). */
    public static void tap(View view) {
        assertTrue("not shown", view.isShown());
        assertTrue("not tappable", view.isEnabled() && view.isClickable());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, once it is showing and holds that view (the progress overlay doesn't). */
    public static Dialog dialog(int viewId) throws InterruptedException {
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
        }, 10000);
    }

    /** From the launcher on a first run: the walkthrough skipped, the sign-in screen. */
    public static Activity signInScreen() throws Exception {
        StubServer.start(443, true);
        Activity splash = AppStart.launch().get();
        Activity intro = AppStart.open(AppStart.awaitNextStarted(splash, 10000)).get();
        intro.findViewById(R.id.btn_skip).performClick();
        return next(intro, SignInActivity.class);
    }

    /** Signs in through the sign-in screen with that number and PIN; the screen it opens. */
    public static Activity signIn(Activity signInScreen, String mobile, String pin) throws Exception {
        type(signInScreen.findViewById(R.id.edt_phone), mobile);
        type(signInScreen.findViewById(R.id.edt_password), pin);
        tap(signInScreen.findViewById(R.id.btn_sign_in));
        return AppStart.open(AppStart.awaitNextStarted(signInScreen, 10000)).get();
    }

    /** A user made on the stand-in, signed in from the launcher through the app's sign-in screen: MainActivity. */
    public static MainActivity signedIn(String mobile) throws Exception {
        Activity signInScreen = signInScreen();
        Accounts.create(mobile, "246810");
        return (MainActivity) signIn(signInScreen, mobile, "246810");
    }

    /** Taps the bottom tab with that title; the fragment it shows, once its view is there. */
    public static <T extends Fragment> T tab(FragmentActivity main, String title, Class<T> shown) throws InterruptedException {
        TabLayout tabs = main.findViewById(R.id.bottom_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            if (title.equals(((TextView) tab.findViewById(R.id.tab_title)).getText().toString())) tap(tabs.getTabAt(i).view);
        }
        return await(() -> {
            Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            return shown.isInstance(fragment) && fragment.getView() != null ? shown.cast(fragment) : null;
        }, 10000);
    }

    /** The page at the URL, as a browser or WebView gets it. */
    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
