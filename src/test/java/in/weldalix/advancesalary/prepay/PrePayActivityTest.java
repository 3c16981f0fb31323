/*
 * Tests prepayment of a disbursed loan through PrePayActivity and PrePaymentWebActivity, checking
 * both the screens and the loan state that StubServer keeps. prepay() opens the screen from the
 * EMI schedule, and value() reads a simulation row by its label. The first test pays the whole
 * amount, fails once on the gateway and then succeeds, after which the loan is closed and removed.
 * The second walks through the other-amount checks in order, then pays part of the principal,
 * after which the schedule and the Home header show the new EMI.
 */
package in.weldalix.advancesalary.prepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;


import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.fragment.LoanFragment;
import stubserver.Accounts;
import stubserver.Gateway;
import stubserver.Loans;
import stubserver.Servicing;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Steps.PostingWebView.class)
public class PrePayActivityTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** From the Loan tab: the EMI schedule's Prepay. */
    private static Activity prepay(LoanFragment loans) throws Exception {
        Activity emis = Steps.emiSchedule(loans);
        Steps.tap(emis.findViewById(R.id.rl_prepay));
        return Steps.next(emis, PrePayActivity.class);
    }

    /** The value a simulation row with that name shows. */
    private static String value(Activity screen, String name) throws Exception {
        RecyclerView rows = Steps.await(() -> {
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            return list.getAdapter() != null ? list : null;
        }, 10000);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = Steps.row(rows, i);
            if (name.equals(((TextView) row.findViewById(R.id.pram_name)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.param_value)).getText().toString();
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void entireAmountPaidOnTheGatewayClosesTheLoan() throws Exception {
        LoanFragment loans = Steps.disbursed("9813300001");
        Loans.Loan loan = Loans.OPEN.get(Accounts.USERS.get("9813300001").userCode);
        Activity prepay = prepay(loans);
        assertEquals("25000", value(prepay, "Outstanding principal"));
        // The 2% charge on the 25000 principal is 500, so the amount to pay is 25000 + 500 =
        // 25500.
        assertEquals("500", value(prepay, "Prepayment charges (2%)"));
        assertEquals("25500", value(prepay, "Amount to pay"));
        Steps.tap(prepay.findViewById(R.id.btn_pay));
        Activity web = Steps.next(prepay, PrePaymentWebActivity.class);
        // The attempt passed false ends in the dialog with its failure header shown.
        Dialog failed = Steps.gateway(web, false);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.rl_header_fail).getVisibility());
        assertEquals("Payment not completed", text(failed, R.id.tv_payment_status_fail));
        assertNull(Steps.follow(web, Gateway.URL + "?page=2")); // the gateway's own page stays in the web view
        assertEquals("https://offers.example/deal", Steps.follow(web, "https://offers.example/deal").getDataString()); // another site opens outside
        Steps.tap(failed.findViewById(R.id.btn_done));
        // Closing the failure dialog leaves the principal at 25000, so the failed attempt took
        // nothing.
        assertEquals(25000, Servicing.outstanding(loan));

        // The done button returns to MainActivity, from which the Loan tab opens the prepay screen
        // again.
        MainActivity main = (MainActivity) Steps.next(web, MainActivity.class);
        Activity again = prepay(Steps.activeLoanTab(main));
        Steps.tap(again.findViewById(R.id.btn_pay));
        web = Steps.next(again, PrePaymentWebActivity.class);
        Dialog paid = Steps.gateway(web, true);
        assertEquals("Payment successful", text(paid, R.id.tv_payment_status_success));
        assertEquals("CONTINUE", text(paid, R.id.btn_done));
        // Both attempts are recorded, as the size check of two below shows, and the paid one
        // carries the full 25500; get() fails the test if none is paid.
        Gateway.Payment payment = Gateway.PAYMENTS.values().stream().filter(Gateway.Payment::paid).findFirst().get();
        assertEquals(25500, payment.amount, 0.001);
        assertEquals(2, Gateway.PAYMENTS.size());
        assertEquals(0, Servicing.outstanding(loan));
        assertEquals("CLOSED", loan.loanStatus);
        Activity turned = Steps.turn(web); // with the loan closed, the page can't be asked for again
        Steps.await(turned::isFinishing, 10000);
        assertEquals("Unable to open the payment page", ShadowToast.getTextOfLatestToast());
        // Once closed, the loan no longer appears among the open loans.
        assertFalse(Loans.OPEN.containsKey(Accounts.USERS.get("9813300001").userCode));
    }

    @Test
    public void otherAmountRulesThenANewEmiPaid() throws Exception {
        LoanFragment loans = Steps.disbursed("9813300002");
        Loans.Loan loan = Loans.OPEN.get(Accounts.USERS.get("9813300002").userCode);
        Activity prepay = prepay(loans);
        Steps.tap(prepay.findViewById(R.id.radio_other_amount));
        // Waits for the amount field after the other-amount option is tapped.
        EditText amount = Steps.await(() -> prepay.findViewById(R.id.et_amount), 10000);
        Steps.type(amount, "5000");
        Steps.tap(prepay.findViewById(R.id.btn_pay));
        // With an amount typed but neither EMI nor tenure chosen, paying is refused before the
        // amount itself is checked.
        assertEquals("Please choose to change the EMI or the tenure.", ShadowToast.getTextOfLatestToast());
        Steps.chip(prepay.findViewById(R.id.tabview_emi_tenure), "Change EMI");
        Steps.type(amount, "");
        Steps.tap(prepay.findViewById(R.id.btn_pay));
        // An empty amount is reported as an error on the field itself, not as a toast.
        assertEquals("Please fill amount", String.valueOf(amount.getError()));
        Steps.type(amount, "30000"); // above the loan's repayment amount, 26779 (its schedule's EMIs)
        // This toast comes from typing alone, with no tap on pay or on simulation in between.
        assertEquals("The amount must be less than the outstanding amount.", ShadowToast.getTextOfLatestToast());
        Steps.type(amount, "26000"); // below it, but not below the outstanding principal
        Steps.tap(prepay.findViewById(R.id.iv_simulation));
        // The simulation refuses 26000 because it exceeds the 25000 principal; only the start of
        // the toast is matched.
        Steps.await(() -> ShadowToast.getTextOfLatestToast().startsWith("The amount must be less than the outstanding principal of 25000"), 10000);
        // The toast count before the tap, so the wait below notices a new toast even if its text
        // is the same as the last one.
        int toasts = ShadowToast.shownToastCount();
        Steps.tap(prepay.findViewById(R.id.btn_pay)); // a refused simulation leaves nothing to pay: it is asked again
        Steps.await(() -> ShadowToast.shownToastCount() > toasts, 10000);
        assertFalse(prepay.isFinishing());

        Steps.type(amount, "5000.5"); // the field takes decimals
        Steps.type(amount, "5000");
        Steps.tap(prepay.findViewById(R.id.iv_simulation));
        assertEquals("3571", value(prepay, "New EMI")); // 20000 left over the 6 EMIs due, down from 4463
        assertEquals("6", value(prepay, "EMIs left"));
        // 5000 plus its 2% charge of 100 gives 5100, just as 25000 plus 500 gave 25500 in the
        // first test.
        assertEquals("5100", value(prepay, "Amount to pay"));
        Steps.tap(prepay.findViewById(R.id.btn_pay));
        Activity web = Steps.next(prepay, PrePaymentWebActivity.class);
        Dialog paid = Steps.gateway(web, true);
        assertEquals("Payment successful", text(paid, R.id.tv_payment_status_success));
        // The server's schedule matches the simulation: 25000 - 5000 = 20000 outstanding, 6 EMIs,
        // the first at 3571.
        assertEquals(20000, Servicing.outstanding(loan));
        assertEquals(6, Servicing.schedule(loan).size());
        assertEquals(3571, Servicing.schedule(loan).get(0).emi);
        Steps.tap(paid.findViewById(R.id.btn_done));
        MainActivity main = (MainActivity) Steps.next(web, MainActivity.class);
        // Waits until the Home header's EMI view exists and is shown before its text is read.
        TextView emi = Steps.awaitDrawn(() -> {
            TextView shown = main.findViewById(R.id.txt_emi_amount);
            return shown != null && shown.isShown() ? shown : null;
        }, 10000);
        assertEquals("\u20B93571", emi.getText().toString()); // the Home header's EMI, as the schedule now stands
    }
}
