/*
 * Runs an electricity bill from fetch to payment. The consumer number is checked for ten digits as
 * it is typed, and the fetched bill's amounts are shown. The biller is saved under a nickname, and
 * the gateway page pays the bill. Afterwards the gateway's payment, the biller account and the
 * saved biller are checked in the stub server's collections.
 */
package in.weldalix.advancesalary.billpayment.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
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
import stubserver.Gateway;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Steps.PostingWebView.class)
public class GenericBillFragmentTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void electricityBillFetchedSavedAndPaid() throws Exception {
        Activity getBill = Steps.biller(Steps.billPay(Steps.signedInWithProfile("9815000001")), "Electricity", "City Power Distribution");
        View input = Steps.row(getBill.findViewById(R.id.recycler_get_bill), "Consumer Number must be 10 digits");
        View button = getBill.findViewById(R.id.btn_get_bill);
        // Five digits make the input's TextInputLayout show the rule and keep the button disabled,
        // so no request can be sent.
        Steps.type(Steps.find(input, EditText.class, null), "12345");
        assertEquals("Consumer Number must be 10 digits", Steps.find(input, TextInputLayout.class, null).getError().toString());
        assertFalse(button.isEnabled());
        Steps.type(Steps.find(input, EditText.class, null), "1234567890");
        Steps.tap(button);

        Activity bill = Steps.next(getBill, FinalSubmitGetBillActivity.class);
        assertEquals("Asha Rao", text(bill, R.id.customer_name));
        assertEquals("1240.50", text(bill, R.id.bill_amount));
        assertEquals("5.00", text(bill, R.id.convenience_fee));
        // The total is the bill plus the convenience fee: 1240.50 + 5.00 = 1245.50.
        assertEquals("1245.50", text(bill, R.id.total_amount));
        String billNumber = text(bill, R.id.bill_number);
        // The bill number must start with the biller id EL01 and end with the last four digits of
        // consumer number 1234567890; the middle part is not checked.
        assertTrue(billNumber, billNumber.startsWith("EL01/") && billNumber.endsWith("/7890"));
        Steps.tap(bill.findViewById(R.id.check_save_biller));
        EditText nickname = bill.findViewById(R.id.et_save_biller);
        // A single space counts as no nickname once the save box is ticked.
        Steps.type(nickname, " ");
        Steps.tap(bill.findViewById(R.id.btn_get_bill));
        assertEquals("Please Set Biller Name", nickname.getError().toString());
        Steps.type(nickname, "Home");
        Steps.tap(bill.findViewById(R.id.btn_get_bill));

        Activity web = Steps.next(bill, PaymentWebActivity.class);
        Dialog result = Steps.gateway(web, true);
        assertEquals("Payment successful", ((TextView) result.findViewById(R.id.tv_payment_status_success)).getText().toString());
        Gateway.Payment payment = Gateway.PAYMENTS.values().iterator().next();
        assertEquals("SUCCESS", payment.status);
        // The gateway must be charged the total including the fee, within 0.001.
        assertEquals(1245.50, payment.amount, 0.001);
        // Accounts are keyed by biller id and consumer number joined by "|".
        assertTrue(BillPayments.ACCOUNTS.get("EL01|1234567890").paid);
        assertEquals("Home", BillPayments.SAVED.values().iterator().next().nickname);
    }

    /**
     * Reads a view's text from the bill screen; the id must name a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
