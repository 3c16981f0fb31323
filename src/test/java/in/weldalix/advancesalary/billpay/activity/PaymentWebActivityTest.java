/*
 * Pays a DTH bill three times through the gateway page and checks the result dialogs and recorded
 * payments. The first attempt is left unpaid, the second is paid, and on the third the payment is
 * asked for again at the turn step. The test also checks which URLs the payment web view keeps and
 * which it hands to another app. The failure dialog's CLOSE and the success dialog's CONTINUE both
 * lead back to MainActivity.
 */
package in.weldalix.advancesalary.billpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import stubserver.BillPayments;
import stubserver.Gateway;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Steps.PostingWebView.class)
public class PaymentWebActivityTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void notPaidShowsTheFailureThenPaidTheSuccess() throws Exception {
        Activity web = Steps.dthPayment(Steps.signedInWithProfile("9815000003"), "350");
        Dialog failed = Steps.gateway(web, false);
        // Steps.follow returns null when the web view keeps a URL; the gateway's own pages stay in
        // it.
        assertNull(Steps.follow(web, Gateway.URL + "?page=2")); // the gateway's own page stays in the web view
        assertEquals("https://offers.example/deal", Steps.follow(web, "https://offers.example/deal").getDataString()); // another site opens outside
        assertEquals(View.VISIBLE, failed.findViewById(R.id.rl_header_fail).getVisibility());
        assertEquals("Payment not completed", text(failed, R.id.tv_payment_status_fail));
        // The failure is shown in the dialog and also as a toast with the same text.
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        assertEquals("CLOSE", text(failed, R.id.btn_done));
        // CLOSE on the failure dialog returns to MainActivity.
        Steps.tap(failed.findViewById(R.id.btn_done));
        Activity main = Steps.next(web, MainActivity.class);

        Activity again = Steps.dthPayment(main, "350");
        Dialog paid = Steps.gateway(again, true);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.rl_header_success).getVisibility());
        assertEquals("Payment successful", text(paid, R.id.tv_payment_status_success));
        assertEquals("CONTINUE", text(paid, R.id.btn_done));
        Steps.tap(paid.findViewById(R.id.btn_done));
        Activity turning = Steps.dthPayment(Steps.next(again, MainActivity.class), "350");
        Steps.posted(turning);
        Activity turned = Steps.turn(turning); // asks again for the payment that the gateway page already holds
        // The turned activity finishes on its own after the payment start is refused, which is why
        // the test polls isFinishing.
        Steps.await(turned::isFinishing, 10000);
        assertEquals("Unable to start payment. Please try again.", ShadowToast.getTextOfLatestToast());
        // Payments are listed in attempt order: index 0 is the unpaid first attempt and index 1
        // the paid second.
        assertEquals("FAILED", BillPayments.PAYMENTS.get(0).payment.status);
        assertEquals("SUCCESS", BillPayments.PAYMENTS.get(1).payment.status);
    }

    /**
     * Reads a dialog view's text; the id must name a TextView in that dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
