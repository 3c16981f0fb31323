/*
 * Fetches bills from two electricity billers, as a signed-in user with a profile, with
 * Steps.PostingWebView installed as a shadow. A ten-digit consumer number the server does not know
 * ends in a toast. A PAYEE biller with two inputs asks for an amount and then opens
 * PaymentWebActivity. The bill stored by the stub server must carry each input under its parameter
 * name, in screen order.
 */
package in.weldalix.advancesalary.billpay.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import stubserver.BillPayments;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Steps.PostingWebView.class)
public class GetBillActivityTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void unknownAccountIsRefusedAndPayeeNeedsAnAmount() throws Exception {
        Activity billPay = Steps.billPay(Steps.signedInWithProfile("9815000002"));
        Activity getBill = Steps.biller(billPay, "Electricity", "City Power Distribution");
        // typeInput picks the input in the list by the given text and types the value into it.
        Steps.typeInput(getBill.findViewById(R.id.recycler_get_bill), "Consumer Number must be 10 digits", "1111111111");
        Steps.tap(getBill.findViewById(R.id.btn_get_bill));
        // The refusal comes back from the server, so the toast is polled for rather than read at
        // once.
        Steps.await(() -> "No bill found for Consumer Number 1111111111".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // a PAYEE biller with two inputs: the amount is asked for, then each input goes under its own name
        Activity payee = Steps.biller(billPay, "Electricity", "Metro Electric Supply");
        RecyclerView inputs = payee.findViewById(R.id.recycler_get_bill);
        Steps.typeInput(inputs, "Account Number is 2 letters and 6 digits", "MH123456");
        Steps.typeInput(inputs, "Please enter a valid 10 digit mobile number", "9812345678");
        Steps.tap(payee.findViewById(R.id.btn_get_bill));
        // The missing amount is reported on the til_amount TextInputLayout, not as a toast.
        assertEquals("Please Fill Amount", ((TextInputLayout) payee.findViewById(R.id.til_amount)).getError().toString());
        Steps.type(payee.findViewById(R.id.et_amount), "1500");
        Steps.tap(payee.findViewById(R.id.btn_get_bill));
        Steps.next(payee, PaymentWebActivity.class);
        // Only one bill is expected to be stored, so the first value is taken.
        BillPayments.Bill bill = BillPayments.BILLS.values().iterator().next();
        assertEquals("EL02", bill.biller.id);
        // The array keeps the order of the inputs on screen, each value under its parameter name.
        assertEquals("[{\"parameter_name\":\"Account Number\",\"value\":\"MH123456\"},"
                + "{\"parameter_name\":\"Registered Mobile\",\"value\":\"9812345678\"}]", bill.authenticators.toString());
    }
}
