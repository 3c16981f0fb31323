/*
 * Covers the postpaid mode of the Mobile Pay category. One operator's bill is fetched and shown
 * with its amount before payment. Another operator needs an amount typed in and is refused until
 * an operator and an amount are given. The postpaid helper opens that mode for a signed-in
 * profile, while text and error read a view's text or a TextInputLayout's error. Both tests reach
 * PaymentWebActivity and check the StubServer's BillPayments records.
 */
package in.weldalix.advancesalary.billpayment.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.billpay.activity.FinalSubmitGetBillActivity;
import in.weldalix.advancesalary.billpay.activity.PaymentWebActivity;
import stubserver.BillPayments;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Steps.PostingWebView.class)
public class PostpaidBillFragmentTest {

    /**
     * Stops the StubServer after each test, even one that failed.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void postpaidBillFetchedAndPaid() throws Exception {
        Activity mobile = postpaid("9815000009");
        Steps.tap(mobile.findViewById(R.id.et_operator));
        Steps.pick("Skyline Postpaid");
        Steps.type(mobile.findViewById(R.id.et_mob_number), "9876543210");
        // The number goes both into et_mob_number and into the recycler_view input whose message
        // is the 10-digit rule.
        Steps.typeInput(mobile.findViewById(R.id.recycler_view), "Please enter a valid 10 digit mobile number", "9876543210");
        Steps.tap(mobile.findViewById(R.id.btn_proceed_recharge));

        Activity bill = Steps.next(mobile, FinalSubmitGetBillActivity.class);
        assertEquals("Mobile Postpaid", text(bill, R.id.tool_bar_title));
        // A bill of 649.00 plus a fee of 0.00 gives the total of 649.00 asserted two lines down.
        assertEquals("649.00", text(bill, R.id.bill_amount));
        assertEquals("0.00", text(bill, R.id.convenience_fee));
        assertEquals("649.00", text(bill, R.id.total_amount));
        Steps.tap(bill.findViewById(R.id.btn_get_bill));
        Activity web = Steps.next(bill, PaymentWebActivity.class);
        Steps.gateway(web, true);
        // The account is keyed by the operator id, a pipe and the mobile number.
        assertTrue(BillPayments.ACCOUNTS.get("MQ01|9876543210").paid);
        assertEquals("SUCCESS", BillPayments.PAYMENTS.get(0).payment.status);
    }

    @Test
    public void operatorFirstThenAnAmountForAPayeeOperator() throws Exception {
        Activity mobile = postpaid("9815000011");
        // Tapping proceed with nothing chosen must stop at the operator error first.
        Steps.tap(mobile.findViewById(R.id.btn_proceed_recharge));
        assertEquals("Please Select Operator", error(mobile, R.id.til_operator));
        Steps.tap(mobile.findViewById(R.id.et_operator));
        Steps.pick("Nova Postpaid");
        Steps.typeInput(mobile.findViewById(R.id.recycler_view), "Please enter a valid 10 digit mobile number", "9876543211");
        Steps.tap(mobile.findViewById(R.id.btn_proceed_recharge));
        // With the operator and number filled, the next refusal is about the amount.
        assertEquals("Please fill a valid amount", error(mobile, R.id.til_amount));
        Steps.type(mobile.findViewById(R.id.et_amount), "300");
        Steps.tap(mobile.findViewById(R.id.btn_proceed_recharge));
        Steps.next(mobile, PaymentWebActivity.class);
        // The first bill in BILLS must carry only the mobile number as its authenticator, compared
        // in its JSON array text form.
        assertEquals("[{\"parameter_name\":\"Mobile Number\",\"value\":\"9876543211\"}]",
                BillPayments.BILLS.values().iterator().next().authenticators.toString());
    }

    /**
     * Opens Mobile Pay from Bill Pay and switches to postpaid. Steps.settled is called on both
     * sides of the radio tap, so the tap and the returned screen act on a loaded state.
     */
    private static Activity postpaid(String mobile) throws Exception {
        Activity screen = Steps.category(Steps.billPay(Steps.signedInWithProfile(mobile)), "Mobile Pay");
        Steps.settled();
        Steps.tap(screen.findViewById(R.id.radio_postpaid));
        Steps.settled();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * String.valueOf turns a null error into the text "null", so a missing error fails the
     * comparison instead of throwing.
     */
    private static String error(Activity screen, int id) {
        return String.valueOf(((TextInputLayout) screen.findViewById(id)).getError());
    }
}
