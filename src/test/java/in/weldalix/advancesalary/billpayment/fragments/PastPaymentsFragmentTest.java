/*
 * Makes two DTH payments from one profile, the first failed at the gateway and the second paid. It
 * then opens the past-payments list and checks each row's result and the paid row's biller,
 * parameter and transaction id. It also checks that the later payment is the top row.
 */
package in.weldalix.advancesalary.billpayment.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import stubserver.BillPayments;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Steps.PostingWebView.class)
public class PastPaymentsFragmentTest {

    /**
     * Stops the StubServer after each test, even one that failed.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void historyShowsEachPaymentWithItsResult() throws Exception {
        Activity web = Steps.dthPayment(Steps.signedInWithProfile("9815000004"), "350");
        Steps.tap(Steps.gateway(web, false).findViewById(R.id.btn_done));
        web = Steps.dthPayment(Steps.next(web, MainActivity.class), "420");
        Steps.tap(Steps.gateway(web, true).findViewById(R.id.btn_done));
        Activity history = Steps.pastPayments(Steps.next(web, MainActivity.class));
        RecyclerView list = history.findViewById(R.id.my_biller_recycler);
        // Rows are picked by amount, which is why the two payments use different amounts, 350 and
        // 420.
        View failed = Steps.row(list, "₹350.00"), paid = Steps.row(list, "₹420.00");
        assertEquals("FAILED", text(failed, R.id.text_success_failure));
        assertEquals("SUCCESS", text(paid, R.id.text_success_failure));
        assertEquals("Star Dish TV", text(paid, R.id.tv_biller_name));
        assertEquals("Bill paid for 12345678901", text(paid, R.id.tv_param_name));
        // The paid payment is the second one made, at index 1 of PAYMENTS, so its transaction id
        // is what the row must show.
        assertEquals("Transaction ID - " + BillPayments.PAYMENTS.get(1).payment.transId, text(paid, R.id.tv_param_value));
        assertEquals(paid, list.getChildAt(0));
    }

    /**
     * Reads the text of the TextView with the given id inside one list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
