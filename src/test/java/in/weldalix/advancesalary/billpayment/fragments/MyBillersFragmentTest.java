package in.weldalix.advancesalary.billpayment.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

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
public class MyBillersFragmentTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void savedBillerPaysItsCurrentBill() throws Exception {
        Activity billPay = Steps.billPay(Steps.savedBiller(Steps.signedInWithProfile("9815000005"), "2345678901", "Office"));
        Steps.tap(billPay.findViewById(R.id.radio_my_billers));
        Steps.tap(Steps.row(billPay.findViewById(R.id.my_biller_recycler), "Office").findViewById(R.id.layout_mobile_pay));

        Activity bill = Steps.next(billPay, FinalSubmitGetBillActivity.class);
        assertEquals("Electricity", ((TextView) bill.findViewById(R.id.tool_bar_title)).getText().toString());
        assertEquals("Vikram Shah", ((TextView) bill.findViewById(R.id.customer_name)).getText().toString());
        assertEquals("865.00", ((TextView) bill.findViewById(R.id.total_amount)).getText().toString());
        Steps.tap(bill.findViewById(R.id.btn_get_bill));
        Steps.gateway(Steps.next(bill, PaymentWebActivity.class), true);
        BillPayments.Bill paid = BillPayments.PAYMENTS.get(1);
        assertEquals("Office", paid.saved.nickname);
        assertEquals("SUCCESS", paid.payment.status);
        assertTrue(BillPayments.ACCOUNTS.get("EL01|2345678901").paid);
        assertEquals(1, BillPayments.SAVED.size());
    }
}
