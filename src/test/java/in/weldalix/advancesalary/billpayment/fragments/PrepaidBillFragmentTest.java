/*
 * Exercises the prepaid side of Mobile Pay. The first test is a full recharge in which a listed
 * plan fills the amount and the gateway pays it. The second walks through the refusals the proceed
 * button gives, in the order the screen applies them. Each fix moves the error on to the next
 * field, ending with a toast once every field is filled.
 */
package in.weldalix.advancesalary.billpayment.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.billpay.activity.PaymentWebActivity;
import stubserver.BillPayments;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Steps.PostingWebView.class)
public class PrepaidBillFragmentTest {

    /**
     * Stops the StubServer after each test, even one that failed.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void planRechargePaidOnTheGateway() throws Exception {
        Activity mobile = Steps.category(Steps.billPay(Steps.signedInWithProfile("9815000008")), "Mobile Pay");
        Steps.settled();
        Steps.type(mobile.findViewById(R.id.et_mob_number), "9876500001");
        Steps.tap(mobile.findViewById(R.id.et_operator));
        Steps.pick("Skyline Mobile");
        Steps.tap(mobile.findViewById(R.id.et_circle));
        Steps.pick("Mumbai");
        // Tapping the plan row labelled RS. 479 copies its price into et_mob_amount, which the
        // next line checks.
        Steps.tap(Steps.row(mobile.findViewById(R.id.recycler_plans_prepaid), "RS. 479").findViewById(R.id.plan_item_parent));
        assertEquals("479", ((TextView) mobile.findViewById(R.id.et_mob_amount)).getText().toString());
        Steps.tap(mobile.findViewById(R.id.btn_proceed_recharge));

        Activity web = Steps.next(mobile, PaymentWebActivity.class);
        Steps.tap(Steps.gateway(web, true).findViewById(R.id.btn_done));
        Steps.next(web, MainActivity.class);
        BillPayments.Bill recharge = BillPayments.PAYMENTS.get(0);
        assertEquals("MP01", recharge.biller.id);
        // The amount is a double, so it is compared with a tolerance of 0.001.
        assertEquals(479.0, recharge.payment.amount, 0.001);
        assertEquals("SUCCESS", recharge.payment.status);
    }

    @Test
    public void checksInOrderThenTheStandInsAmountCheck() throws Exception {
        Activity mobile = Steps.category(Steps.billPay(Steps.signedInWithProfile("9815000010")), "Mobile Pay");
        Steps.settled();
        // Errors appear in this order: empty number, missing amount, missing operator, a number
        // that is not ten digits, then missing circle.
        Steps.tap(mobile.findViewById(R.id.btn_proceed_recharge));
        assertEquals("Mobile number can't be empty", error(mobile, R.id.til_mob_no));
        Steps.type(mobile.findViewById(R.id.et_mob_number), "12345");
        Steps.tap(mobile.findViewById(R.id.btn_proceed_recharge));
        assertEquals("Please fill amount", error(mobile, R.id.til_amount));
        // An amount of 0 gets past the screen's fill-amount check. It is turned down only by the
        // toast awaited at the end.
        Steps.type(mobile.findViewById(R.id.et_mob_amount), "0");
        Steps.tap(mobile.findViewById(R.id.btn_proceed_recharge));
        assertEquals("Please select operator", error(mobile, R.id.til_operator));
        // The circle picker cannot open before an operator is chosen; the tap only raises a toast.
        Steps.tap(mobile.findViewById(R.id.et_circle));
        assertEquals("Select operator", ShadowToast.getTextOfLatestToast());

        Steps.tap(mobile.findViewById(R.id.et_operator));
        Steps.pick("Nova Telecom");
        Steps.tap(mobile.findViewById(R.id.btn_proceed_recharge));
        // The five-digit 12345 typed earlier is refused for its length only after an operator is
        // picked.
        assertEquals("Please enter a valid 10 digit mobile number", error(mobile, R.id.til_mob_no));
        Steps.type(mobile.findViewById(R.id.et_mob_number), "9876500002");
        Steps.tap(mobile.findViewById(R.id.btn_proceed_recharge));
        assertEquals("Please select circle", error(mobile, R.id.til_circle));
        Steps.tap(mobile.findViewById(R.id.et_circle));
        Steps.pick("Karnataka");
        Steps.settled();
        Steps.tap(mobile.findViewById(R.id.btn_proceed_recharge));
        // The final refusal comes as a toast, so it is awaited with a 10000 limit instead of
        // asserted at once.
        Steps.await(() -> "Please enter a valid amount".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /**
     * String.valueOf turns a null error into the text "null", so a missing error fails the
     * comparison instead of throwing.
     */
    private static String error(Activity screen, int id) {
        return String.valueOf(((TextInputLayout) screen.findViewById(id)).getError());
    }
}
