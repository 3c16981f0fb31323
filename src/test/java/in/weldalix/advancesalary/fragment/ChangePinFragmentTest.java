/*
 * Changes a signed-in user's PIN through More, Security and Change PIN. It checks the new PIN both
 * in the StubServer's Accounts table and in the session, then signs out to show that the old PIN
 * is refused and the new one accepted. The second test walks through the form's checks one submit
 * at a time: old PIN length, new PIN length, a mismatched confirmation, and finally a wrong old
 * PIN. That last one is rejected by a toast and leaves the stored PIN unchanged.
 */
package in.weldalix.advancesalary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.weldalix.advancesalary.AppStart;
import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.activities.ChangePinActivity;
import in.weldalix.advancesalary.activities.MoreSettingActivity;
import in.weldalix.advancesalary.activities.SignInActivity;
import in.weldalix.advancesalary.utilities.SessionManager;
import stubserver.Accounts;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePinFragmentTest {

    /**
     * Stops the StubServer after each test, even one that failed.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** More, Security, Change PIN. */
    private static Activity changePinScreen(MainActivity main) throws Exception {
        Steps.tap(Steps.tab(main, "More", MoreFragment.class).getView().findViewById(R.id.ll_security));
        Activity security = Steps.next(main, MoreSettingActivity.class);
        Steps.tap(security.findViewById(R.id.rl_change_pin));
        return Steps.next(security, ChangePinActivity.class);
    }

    /**
     * Types the old, new and confirm PINs, then submits. Every call fills all three fields.
     */
    private static void enter(Activity screen, String old, String fresh, String confirm) {
        Steps.type(screen.findViewById(R.id.edt_old_pin), old);
        Steps.type(screen.findViewById(R.id.edt_new_pin), fresh);
        Steps.type(screen.findViewById(R.id.edt_confirm_pin), confirm);
        Steps.tap(screen.findViewById(R.id.btn_change_pin));
    }

    @Test
    public void theNewPinSignsInAndTheOldNoLonger() throws Exception {
        MainActivity main = Steps.signedIn("9877000021");
        Activity screen = changePinScreen(main);
        enter(screen, "246810", "135791", "135791");
        Dialog done = Steps.dialog(R.id.text_dialog_msg);
        assertEquals("Your PIN has been changed", ((TextView) done.findViewById(R.id.text_dialog_msg)).getText().toString());
        Steps.tap(done.findViewById(R.id.btn_submit_otp));
        // Confirming the done dialog finishes the change screen.
        assertTrue(screen.isFinishing());
        assertEquals("135791", Accounts.USERS.get("9877000021").pin);
        // The new PIN is also written into the session under user_pass.
        assertEquals("135791", new SessionManager(main).getString(main, "user_pass"));

        new SessionManager(main).putBoolean(main, "is_logged_in", false); // signed out: the sign-in screen again
        // A fresh launch after is_logged_in is set to false lands on SignInActivity.
        Activity signIn = Steps.next(AppStart.launch().get(), SignInActivity.class);
        Steps.type(signIn.findViewById(R.id.edt_phone), "9877000021");
        Steps.type(signIn.findViewById(R.id.edt_password), "246810");
        Steps.tap(signIn.findViewById(R.id.btn_sign_in));
        TextView error = signIn.findViewById(R.id.text_error);
        // The old PIN 246810 must be refused with Incorrect PIN in text_error before the new PIN
        // signs in.
        Steps.await(() -> "Incorrect PIN".equals(error.getText().toString()), 10000);
        assertTrue(Steps.signIn(signIn, "9877000021", "135791") instanceof MainActivity);
    }

    @Test
    public void pinChecksAndAWrongOldPin() throws Exception {
        Activity screen = changePinScreen(Steps.signedIn("9877000022"));
        // A four-digit old PIN is refused here, while the six-digit 111111 in later calls passes
        // this check.
        enter(screen, "2468", "135791", "135791");
        assertEquals("Please Enter Old PIN", ((EditText) screen.findViewById(R.id.edt_old_pin)).getError().toString());
        enter(screen, "111111", "1357", "1357");
        assertEquals("Please Enter New PIN", ((EditText) screen.findViewById(R.id.edt_new_pin)).getError().toString());
        // Both new entries have six digits but differ in the last digit, so only the match check
        // fails.
        enter(screen, "111111", "135791", "135790");
        assertEquals(screen.getString(R.string.pin_doent_match), ((EditText) screen.findViewById(R.id.edt_confirm_pin)).getError().toString());
        enter(screen, "111111", "135791", "135791");
        Steps.await(() -> "Your old PIN is incorrect".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // After the refused attempt, the stored PIN is still 246810.
        assertEquals("246810", Accounts.USERS.get("9877000022").pin);
    }
}
