/*
 * Runs the e-NACH mandate step after an agreement is signed. The checkout screen shows the
 * profile's bank details, refuses to start until the terms are accepted, and hands off to the
 * gateway SDK's PaymentModesActivity. Before each register call the test sets the static
 * PaymentModesActivity.result and statusCode to choose how the SDK screen answers. The result is
 * then fed back to checkout by hand. After each attempt the loan in Loans.OPEN is checked, and the
 * test finally re-enters checkout from the home screen's e-NACH button.
 */
package in.weldalix.advancesalary.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.paynimo.android.payment.PaymentModesActivity;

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
import stubserver.Accounts;
import stubserver.Loans;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

    /**
     * Stops the StubServer after each test, even one that failed.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** Register e-NACH: the gateway SDK's screen opens and answers (not paid unless the test set it); its result handed back. */
    private static void register(Activity checkout) throws Exception {
        Steps.tap(checkout.findViewById(R.id.btnStart));
        // Robolectric does not pass results between activities by itself. So the started intent is
        // captured, opened as its own activity, and its result code and data are handed to
        // checkout through receiveResult.
        Intent request = AppStart.awaitNextStarted(checkout, 10000);
        Activity gateway = AppStart.open(request).get();
        shadowOf(checkout).receiveResult(request, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
    }

    private static void acceptTerms(Activity checkout) throws Exception {
        // Opens the terms dialog and confirms it. The assert below shows that the dialog's button
        // is what ticks the checkbox.
        Steps.tap(checkout.findViewById(R.id.tv_terms_conditions));
        Steps.tap(Steps.dialog(R.id.text_dialog_msg).findViewById(R.id.btn_submit_otp));
        assertTrue(((CheckBox) checkout.findViewById(R.id.checkbox_accept)).isChecked());
    }

    @Test
    public void mandateNotPaidThenFailedThenRegistered() throws Exception {
        StubServer.start(8090, true);
        Activity signed = Steps.agreementSigned("9816300001");
        Loans.Loan loan = Loans.OPEN.get(Accounts.USERS.get("9816300001").userCode);
        Steps.tap(signed.findViewById(R.id.btn_agreement));
        Activity checkout = Steps.next(signed, CheckoutActivity.class);
        TextView account = checkout.findViewById(R.id.edt_acc_num);
        // The bank details fill in after the screen opens, so the account field is awaited before
        // all five fields are compared.
        Steps.await(() -> account.getText().length() > 0, 10000);
        assertEquals("50100098765432", account.getText().toString());
        assertEquals("HDFC0000123", ((TextView) checkout.findViewById(R.id.edt_ifsc)).getText().toString());
        assertEquals("HDFC Bank", ((TextView) checkout.findViewById(R.id.edt_bank)).getText().toString());
        assertEquals("Pune Camp", ((TextView) checkout.findViewById(R.id.edt_branch_name)).getText().toString());
        assertEquals("Meera Iyer", ((TextView) checkout.findViewById(R.id.edt_name)).getText().toString());

        Steps.tap(checkout.findViewById(R.id.btnStart));
        // Start is refused with a toast while the terms checkbox is unticked.
        assertEquals("Please Accept Terms and Condition", ShadowToast.getTextOfLatestToast());
        acceptTerms(checkout);
        register(checkout);
        // With no result set, the SDK screen answers as an abort: the toast says so and the loan
        // gets no mandate status.
        assertEquals("Transaction Aborted by User", ShadowToast.getTextOfLatestToast());
        assertNull(loan.mandateStatus);

        PaymentModesActivity.result = Activity.RESULT_OK; // the bank declines the debit
        PaymentModesActivity.statusCode = "0399";
        // With statusCode 0399, a result screen still opens, while the loan records mandateStatus
        // Pending and status 5.
        register(checkout);
        Activity result = Steps.next(checkout, ENachResultActivity.class);
        assertEquals("Pending", loan.mandateStatus);
        assertEquals(5, loan.status);

        Steps.tap(result.findViewById(R.id.btn_done));
        MainActivity main = (MainActivity) Steps.next(result, MainActivity.class);
        Steps.pass(Duration.ofMillis(300)); // the home screen adds its header after 300 ms
        // The e-NACH button is looked up on each poll and returned only once it exists and is
        // shown, so the tap waits for the header.
        Steps.tap(Steps.await(() -> main.findViewById(R.id.btnEnach) != null && main.findViewById(R.id.btnEnach).isShown() ? main.findViewById(R.id.btnEnach) : null, 10000));
        checkout = Steps.next(main, CheckoutActivity.class);
        acceptTerms(checkout);
        PaymentModesActivity.result = Activity.RESULT_OK; // paid
        PaymentModesActivity.statusCode = "0300";
        register(checkout);
        result = Steps.next(checkout, ENachResultActivity.class);
        assertEquals("Completed", loan.mandateStatus);
        // The paid attempt moves status from 5 to 6 and stores the SDK response, which must
        // contain the 0300 status code.
        assertEquals(6, loan.status);
        assertTrue(loan.mandateResponse.contains("\"statusCode\":\"0300\""));
        assertEquals("e-NACH Registered", ((TextView) result.findViewById(R.id.text_title)).getText().toString());
        Steps.tap(result.findViewById(R.id.btn_done));
        Steps.next(result, MainActivity.class);
    }
}
