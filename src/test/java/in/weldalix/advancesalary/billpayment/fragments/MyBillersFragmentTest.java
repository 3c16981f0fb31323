/*
 * Pays bills from the My Billers list, one saved biller per test. The first biller's bill screen
 * already shows a customer name and an amount. The second biller's screen asks for an amount, and
 * the payment then appears in the past-payments list. Each test signs a profile in, has a biller
 * saved in the StubServer's BillPayments tables, opens Bill Pay, picks the row by its label and
 * goes through PaymentWebActivity. It then checks the recorded Bill entries.
 */
package in.weldalix.advancesalary.billpayment.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.billpay.activity.FinalSubmitGetBillActivity;
import in.weldalix.advancesalary.billpay.activity.GetBillForPayee;
import in.weldalix.advancesalary.billpay.activity.PaymentWebActivity;
import stubserver.Accounts;
import stubserver.BillPayments;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Steps.PostingWebView.class)
public class MyBillersFragmentTest {

    /**
     * Stops the StubServer after each test, even one that failed.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void savedBillerPaysItsCurrentBill() throws Exception {
        Activity billPay = Steps.billPay(Steps.savedBiller(Steps.signedInWithProfile("9815000005"), "2345678901", "Office"));
        Steps.tap(billPay.findViewById(R.id.radio_my_billers));
        // Rows are found by their visible label, so the nickname given to savedBiller is what
        // selects this row.
        Steps.tap(Steps.row(billPay.findViewById(R.id.my_biller_recycler), "Office").findViewById(R.id.layout_mobile_pay));

        Activity bill = Steps.next(billPay, FinalSubmitGetBillActivity.class);
        assertEquals("Electricity", ((TextView) bill.findViewById(R.id.tool_bar_title)).getText().toString());
        assertEquals("Vikram Shah", ((TextView) bill.findViewById(R.id.customer_name)).getText().toString());
        assertEquals("865.00", ((TextView) bill.findViewById(R.id.total_amount)).getText().toString());
        Steps.tap(bill.findViewById(R.id.btn_get_bill));
        // Passing true makes the gateway answer with success, which the SUCCESS status checked
        // below depends on.
        Steps.gateway(Steps.next(bill, PaymentWebActivity.class), true);
        // The payment is read at index 1 of PAYMENTS. The checks tie it to the saved nickname,
        // require the account keyed by biller id, a pipe and the account number to be marked paid,
        // and leave exactly one saved biller.
        BillPayments.Bill paid = BillPayments.PAYMENTS.get(1);
        assertEquals("Office", paid.saved.nickname);
        assertEquals("SUCCESS", paid.payment.status);
        assertTrue(BillPayments.ACCOUNTS.get("EL01|2345678901").paid);
        assertEquals(1, BillPayments.SAVED.size());
    }

    @Test
    public void savedPayeeTakesAnAmountAndTheHistoryListsIt() throws Exception {
        Activity main = Steps.signedInWithProfile("9815000006");
        // The biller is saved straight into BillPayments under the profile's user code, with
        // biller EL02, nickname Shop, and AB123456 and 9876543210 as its inputs.
        BillPayments.Saved shop = BillPayments.saveBiller(Accounts.USERS.get("9815000006").userCode, "EL02", "Shop", "AB123456", "9876543210");
        Activity billPay = Steps.billPay(main);
        Steps.tap(billPay.findViewById(R.id.radio_my_billers));
        Steps.tap(Steps.row(billPay.findViewById(R.id.my_biller_recycler), "Shop").findViewById(R.id.layout_mobile_pay));

        Activity payee = Steps.next(billPay, GetBillForPayee.class);
        Steps.row((RecyclerView) payee.findViewById(R.id.recycler_get_bill), "AB123456"); // the saved inputs, once fetched
        assertEquals("Metro Electric Supply", ((TextView) payee.findViewById(R.id.tv_biller_bord_lable)).getText().toString());
        // The first tap, with no amount, must be refused with the amount error. Only after 750 is
        // typed does the second tap reach the gateway.
        Steps.tap(payee.findViewById(R.id.btn_get_bill));
        assertEquals("Please Fill Valid Amount", String.valueOf(((TextInputLayout) payee.findViewById(R.id.til_amount)).getError()));
        Steps.type(payee.findViewById(R.id.et_amount), "750");
        Steps.tap(payee.findViewById(R.id.btn_get_bill));
        Activity web = Steps.next(payee, PaymentWebActivity.class);
        Steps.tap(Steps.gateway(web, true).findViewById(R.id.btn_done));
        // The payment is matched by equality to the Saved entry created above.
        assertEquals(shop, BillPayments.PAYMENTS.get(0).saved);

        // Back on MainActivity, the history row is found by the rupee sign and 750.00, the typed
        // amount shown with two decimals.
        View paid = Steps.row(Steps.pastPayments(Steps.next(web, MainActivity.class)).findViewById(R.id.my_biller_recycler), "\u20B9750.00");
        assertEquals("Metro Electric Supply", ((TextView) paid.findViewById(R.id.tv_biller_name)).getText().toString());
        assertEquals("Bill paid for AB123456", ((TextView) paid.findViewById(R.id.tv_param_name)).getText().toString());
        assertEquals("SUCCESS", ((TextView) paid.findViewById(R.id.text_success_failure)).getText().toString());
    }
}
