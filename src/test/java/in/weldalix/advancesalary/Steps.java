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

import java.time.Duration;
import java.util.function.Supplier;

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

    /** The first shown view under root (depth first) whose text is that text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** As await, letting the screen's frames and short delays run too (layout of lists, delayed fragments). */
    public static <T> T awaitDrawn(Supplier<T> value, long millis) throws InterruptedException {
        return await(() -> {
            pass(Duration.ofMillis(20));
            return value.get();
        }, millis);
    }
}
