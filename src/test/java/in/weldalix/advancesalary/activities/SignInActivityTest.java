/*
 * Drives the sign-in screen end to end under Robolectric against the stub server, using Steps
 * helpers to type, tap and wait, and Accounts to create or change users. Each test checks where
 * the app lands and what the session store and the server's account records hold afterwards.
 * Server replies arrive asynchronously, so outcomes are polled with Steps.await for up to 10
 * seconds. The tests keep no fields of their own; state between steps lives in the session
 * preferences and in the stub server's static collections.
 */
package in.weldalix.advancesalary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.weldalix.advancesalary.AppStart;
import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.utilities.SessionManager;
import stubserver.Accounts;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /**
     * JUnit runs this after every test, whether it passed or failed, so a running stub server is
     * not carried into the next test.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void rightPinOpensMain() throws Exception {
        Activity signIn = Steps.signInScreen();
        Accounts.User user = Accounts.create("9811111111", "424242");
        // Steps.signIn types the number and PIN, taps sign-in and returns the activity the app
        // moves to. This test expects that activity to be MainActivity.
        Activity main = Steps.signIn(signIn, "9811111111", "424242");
        assertTrue(main instanceof MainActivity);
        SessionManager session = new SessionManager(main);
        // The session must hold the server's user code under "user_id" and the typed PIN,
        // unchanged, under "user_pass".
        assertEquals(user.userCode, session.getString(main, "user_id"));
        assertEquals("424242", session.getString(main, "user_pass"));
    }

    @Test
    public void pinRulesAndThirdFailureForcesOtpReset() throws Exception {
        Activity signIn = Steps.signInScreen();
        Accounts.create("9822222222", "424242");
        Steps.type(signIn.findViewById(R.id.edt_phone), "982222222");
        // Nine digits leave the sign-in button not clickable. The next line types ten digits,
        // which lets the PIN-length check below be reached.
        assertFalse("a 9-digit number keeps the button off", signIn.findViewById(R.id.btn_sign_in).isClickable());
        Steps.type(signIn.findViewById(R.id.edt_phone), "9822222222");
        Steps.type(signIn.findViewById(R.id.edt_password), "42424");
        // A five-digit PIN is refused on the device with a toast, before any request is sent.
        Steps.tap(signIn.findViewById(R.id.btn_sign_in));
        assertEquals("Pin length must be 6", ShadowToast.getTextOfLatestToast());

        TextView error = signIn.findViewById(R.id.text_error);
        Steps.type(signIn.findViewById(R.id.edt_password), "111111");
        // Each of three wrong PINs must get "Incorrect PIN". The error text is blanked before each
        // tap so the await sees the reply to this attempt rather than the previous one.
        for (int failure = 1; failure <= 3; failure++) {
            error.setText("");
            Steps.tap(signIn.findViewById(R.id.btn_sign_in));
            Steps.await(() -> "Incorrect PIN".equals(error.getText().toString()), 10000);
        }
        // A fourth tap after three failures no longer gets an error text. It opens the
        // limit-reached dialog with an OK button instead.
        Steps.tap(signIn.findViewById(R.id.btn_sign_in));
        Dialog reset = Steps.dialog(R.id.btn_ok);
        assertEquals(signIn.getString(R.string.limit_reached),
                ((TextView) reset.findViewById(R.id.text_dialog_msg)).getText().toString());
    }

    @Test
    public void forgotPinResetsItByOtp() throws Exception {
        Activity signIn = Steps.signInScreen();
        Accounts.create("9833333333", "424242");
        EditText phone = signIn.findViewById(R.id.edt_phone);
        // the link is off until a number is typed; a direct click with none asks for it
        signIn.findViewById(R.id.text_forgot_pin).performClick();
        // The prompt is set as the phone field's own error, so it is read through getError.
        assertEquals(signIn.getString(R.string.enter_mobile_first), phone.getError().toString());

        Steps.type(phone, "9833333333");
        Steps.tap(signIn.findViewById(R.id.text_forgot_pin));
        // Forgot PIN first shows a confirming dialog, and its OK asks the server for an OTP. The
        // OTP dialog fragment, tagged "OTP Screen", is added only after the server replies.
        Steps.tap(Steps.dialog(R.id.btn_ok).findViewById(R.id.btn_ok));
        DialogFragment otp = Steps.await(() -> (DialogFragment) ((FragmentActivity) signIn)
                .getSupportFragmentManager().findFragmentByTag("OTP Screen"), 10000);
        // The OTP is taken from the last SMS the stub server recorded for the number: the six
        // characters at indices 4 to 9.
        Steps.type(otp.getDialog().findViewById(R.id.edt_otp), StubServer.lastSms("9833333333").substring(4, 10));
        Steps.tap(otp.getDialog().findViewById(R.id.btn_submit_otp));
        // After the OTP is accepted, a message dialog whose button is btn_submit_otp must be
        // dismissed before the PIN screen opens.
        Steps.tap(Steps.dialog(R.id.text_dialog_msg, R.id.btn_submit_otp).findViewById(R.id.btn_submit_otp));
        Activity pinScreen = Steps.next(signIn, PinCodeActivity.class);
        // The new PIN is entered twice, first as the PIN and then as its confirmation.
        Steps.type(pinScreen.findViewById(R.id.pin_view), "868686");
        Steps.type(pinScreen.findViewById(R.id.pin_view), "868686");
        // A second message dialog confirms the new PIN, and dismissing it leads to MainActivity.
        Steps.tap(Steps.dialog(R.id.text_dialog_msg, R.id.btn_submit_otp).findViewById(R.id.btn_submit_otp));
        Steps.next(pinScreen, MainActivity.class);
        // The server's record now holds the new PIN, not the one the account was created with.
        assertEquals("868686", Accounts.USERS.get("9833333333").pin);

        // signing in afresh: the old PIN is refused, the new one works
        new SessionManager(signIn).putBoolean(signIn, "is_logged_in", false);
        // Setting is_logged_in to false makes a fresh launch land on SignInActivity instead of
        // going straight to main.
        Activity again = Steps.next(AppStart.launch().get(), SignInActivity.class);
        Steps.type(again.findViewById(R.id.edt_phone), "9833333333");
        Steps.type(again.findViewById(R.id.edt_password), "424242");
        Steps.tap(again.findViewById(R.id.btn_sign_in));
        TextView error = again.findViewById(R.id.text_error);
        // The old PIN "424242" is refused with the same error text used for any wrong PIN.
        Steps.await(() -> "Incorrect PIN".equals(error.getText().toString()), 10000);
        assertTrue(Steps.signIn(again, "9833333333", "868686") instanceof MainActivity);
    }

    @Test
    public void unknownNumberCantResetPin() throws Exception {
        // No account is created for this number, so the reset request reaches the server for an
        // unregistered number and is answered with the sign-up toast.
        Activity signIn = Steps.signInScreen();
        Steps.type(signIn.findViewById(R.id.edt_phone), "9844444444");
        Steps.tap(signIn.findViewById(R.id.text_forgot_pin));
        Steps.tap(Steps.dialog(R.id.btn_ok).findViewById(R.id.btn_ok));
        Steps.await(() -> "This mobile number is not registered. Please sign up.".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void maintenanceOpensTheNoticeWhoseButtonCloses() throws Exception {
        Activity signIn = Steps.signInScreen();
        Accounts.create("9855555555", "424242");
        // With the stub server's maintenance flag on, a correct sign-in ends on
        // UnderMaintenanceActivity instead of main.
        Accounts.maintenance = true;
        Activity notice = Steps.signIn(signIn, "9855555555", "424242");
        assertTrue(notice instanceof UnderMaintenanceActivity);
        // Tapping btn_personal_detail on the notice finishes the activity.
        Steps.tap(notice.findViewById(R.id.btn_personal_detail));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void storedSessionSignsInAgainSilentlyUntilThePinChanges() throws Exception {
        // Steps.signedIn leaves a server account and a stored session for this number, which the
        // relaunches below rely on.
        Steps.signedIn("9866666666");
        Accounts.User user = Accounts.USERS.get("9866666666");
        user.firstName = "Asha"; // the profile changed on the lender's side

        // With the session still stored, a relaunch lands on MainActivity directly. "user_data" is
        // then refreshed from the server in the background, so the test polls until the changed
        // name appears.
        Activity relaunched = Steps.next(AppStart.launch().get(), MainActivity.class);
        SessionManager session = new SessionManager(relaunched);
        Steps.await(() -> session.getString(relaunched, "user_data").contains("Asha"), 10000);
        assertEquals("Asha", new JSONObject(session.getString(relaunched, "user_data")).getString("first_name"));

        user.pin = "999000"; // the PIN was changed from another phone
        // Once the stored PIN no longer matches the server's, main is reached first and the app
        // then moves on to sign-in.
        Activity wiped = Steps.next(AppStart.launch().get(), MainActivity.class);
        Steps.next(wiped, SignInActivity.class);
        // The default passed is true, so this assertion holds only if false was actually written;
        // "user_pass" must also be cleared to an empty string.
        assertFalse(session.getBoolean(wiped, "is_logged_in", true));
        assertEquals("", session.getString(wiped, "user_pass"));
    }
}
