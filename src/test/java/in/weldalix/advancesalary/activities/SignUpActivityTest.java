/*
 * Covers sign-up against the stub server: verifying a new number by OTP and creating a PIN, an
 * older web customer being redirected, and the rejection paths for a wrong OTP and mismatched
 * PINs. Three helpers hold the repeated steps. otpDialog types the number and waits for the OTP
 * fragment. deliverSms imitates the SMS Retriever broadcast so the app fills the OTP in itself.
 * typePinTwice enters a PIN and its confirmation. Results are checked in the server's Accounts and
 * Home records and in the session store.
 */
package in.weldalix.advancesalary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.time.Duration;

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
import stubserver.Home;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** Sign in → Sign up, the number typed, Get OTP: the OTP dialog. */
    private static DialogFragment otpDialog(Activity signUp, String mobile) throws Exception {
        Steps.type(signUp.findViewById(R.id.edt_phone), mobile);
        Steps.tap(signUp.findViewById(R.id.btn_get_otp));
        return Steps.await(() -> (DialogFragment) ((FragmentActivity) signUp).getSupportFragmentManager()
                .findFragmentByTag("OTP Screen"), 10000);
    }

    /** Play services, which holds the retriever's send permission, hands the app the SMS it retrieved. */
    private static void deliverSms(Activity activity, String text) {
        // The app is granted the SMS Retriever send permission. A receiver registered to require
        // that permission from its sender then accepts a broadcast sent from the app itself.
        shadowOf(activity.getApplication()).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The SUCCESS status is what, under the SMS Retriever contract, marks the extra message as
        // a received SMS rather than a timeout.
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text);
        activity.sendBroadcast(sms);
        // Passing zero time runs the work already queued, so the receiver has handled the
        // broadcast before the caller reads the OTP field.
        Steps.pass(Duration.ZERO);
    }

    /** Creates the PIN: typed twice on the PIN screen. */
    private static void typePinTwice(Activity pinScreen, String first, String second) {
        Steps.type(pinScreen.findViewById(R.id.pin_view), first);
        Steps.type(pinScreen.findViewById(R.id.pin_view), second);
    }

    @Test
    public void newUserVerifiesNumberBySmsAndCreatesPin() throws Exception {
        Activity signIn = Steps.signInScreen();
        Steps.tap(signIn.findViewById(R.id.mtext_sign_up));
        Activity signUp = Steps.next(signIn, SignUpActivity.class);
        DialogFragment otp = otpDialog(signUp, "9876543210");

        // The SMS text the stub server recorded as sent is fed back unchanged as the retrieved
        // message.
        String sms = StubServer.lastSms("9876543210");
        deliverSms(signUp, sms);
        TextView otpField = otp.getDialog().findViewById(R.id.edt_otp);
        // The app must have cut the six characters at indices 4 to 9 out of the message and filled
        // the field without any typing.
        assertEquals(sms.substring(4, 10), otpField.getText().toString());
        Steps.tap(otp.getDialog().findViewById(R.id.btn_submit_otp));
        Dialog verified = Steps.dialog(R.id.text_dialog_msg);
        assertEquals(signUp.getString(R.string.text_mobile_verified),
                ((TextView) verified.findViewById(R.id.text_dialog_msg)).getText().toString());
        // The verified dialog reuses the btn_submit_otp id for its confirming button.
        Steps.tap(verified.findViewById(R.id.btn_submit_otp));

        Activity pinScreen = Steps.next(signUp, PinCodeActivity.class);
        typePinTwice(pinScreen, "135790", "135790");
        Dialog pinSet = Steps.dialog(R.id.text_dialog_msg);
        Steps.tap(pinSet.findViewById(R.id.btn_submit_otp));
        // After the matching PIN is confirmed the flow ends on MainActivity, and the checks below
        // read what sign-up stored.
        Steps.next(pinScreen, MainActivity.class);

        Accounts.User user = Accounts.USERS.get("9876543210");
        assertEquals("135790", user.pin);
        SessionManager session = new SessionManager(pinScreen);
        assertEquals(user.userCode, session.getString(pinScreen, "user_id"));
        assertTrue(session.getBoolean(pinScreen, "is_logged_in", false));
        // The server adds a welcome alert for the new user; it is the first entry in that user's
        // alert list.
        assertEquals("Welcome to Advance Salary", Home.ALERTS.get(user.userCode).get(0).title);
    }

    @Test
    public void olderWebAppCustomerIsWelcomedAndSentToItsPage() throws Exception {
        Activity signIn = Steps.signInScreen();
        Steps.tap(signIn.findViewById(R.id.mtext_sign_up));
        Activity signUp = Steps.next(signIn, SignUpActivity.class);
        // The stub server knows 9000000001 as an older web-app customer. Typing the number is
        // enough to show a greeting dialog, with no Get OTP tap.
        Steps.type(signUp.findViewById(R.id.edt_phone), "9000000001");
        Dialog welcome = Steps.dialog(R.id.text_dialog_msg);
        assertTrue(((TextView) welcome.findViewById(R.id.text_dialog_msg)).getText().toString().startsWith("Hi Ravi"));
        // Moving the clock on four seconds lets the delayed move to WebviewActivity run. The
        // intent carries the customer's own page under "weburl".
        Steps.pass(Duration.ofSeconds(4));
        Intent web = AppStart.awaitNextStarted(signUp, 1000);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://api.lender.example/classic/9000000001", web.getStringExtra("weburl"));
    }

    @Test
    public void wrongOtpAndMismatchedPins() throws Exception {
        Activity signIn = Steps.signInScreen();
        Steps.tap(signIn.findViewById(R.id.mtext_sign_up));
        Activity signUp = Steps.next(signIn, SignUpActivity.class);
        DialogFragment otp = otpDialog(signUp, "9876500000");
        String sent = StubServer.lastSms("9876500000").substring(4, 10);

        // a wrong OTP: the field is cleared and the server's message shows
        TextView otpField = otp.getDialog().findViewById(R.id.edt_otp);
        // The wrong code is chosen so it can never equal the sent one: "000000", or "111111" when
        // the real OTP happens to be "000000".
        Steps.type(otpField, sent.equals("000000") ? "111111" : "000000");
        Steps.tap(otp.getDialog().findViewById(R.id.btn_submit_otp));
        TextView error = otp.getDialog().findViewById(R.id.otp_error_text);
        Steps.await(() -> "Invalid OTP. Please try again.".equals(error.getText().toString()), 10000);
        // A rejected OTP clears the field as well as showing the server's message.
        assertEquals("", otpField.getText().toString());

        // the right one still verifies
        Steps.type(otpField, sent);
        Steps.tap(otp.getDialog().findViewById(R.id.btn_submit_otp));
        Dialog verified = Steps.dialog(R.id.text_dialog_msg);
        Steps.tap(verified.findViewById(R.id.btn_submit_otp));

        // two PINs that differ: toast, both entries reset, nothing sent
        Activity pinScreen = Steps.next(signUp, PinCodeActivity.class);
        // Two different PINs are entered, so the screen must refuse them locally.
        typePinTwice(pinScreen, "111222", "111333");
        assertEquals(pinScreen.getString(R.string.pin_doent_match), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) pinScreen.findViewById(R.id.pin_view)).getText().toString());
        // firstPin is read directly; an empty value means the screen is back to asking for the
        // first entry.
        assertEquals("", ((PinCodeActivity) pinScreen).firstPin);
        // The server holds no user even though the number was verified. An account is created only
        // once a matching PIN is sent.
        assertTrue(Accounts.USERS.isEmpty());
    }
}
