/*
 * Checks the Loan tab's two lists. The first lists product types by kind, with the slider
 * product's limits and the web product's description; the second lists closed past loans. The past
 * loan is created after sign-in but before the tab opens, so the history list is built with it.
 */
package in.weldalix.advancesalary.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import stubserver.Accounts;
import stubserver.LoanApplications;
import stubserver.Loans;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoanFragmentTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * Reads one TextView's text by id within a single row, since each row holds several.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void loanTabListsProductsByTypeAndPastLoans() throws Exception {
        MainActivity main = Steps.signedIn("9812000001");
        Loans.Loan past = LoanApplications.pastLoan(Accounts.USERS.get("9812000001").userCode, "PAN");
        View screen = Steps.loanTab(main).getView();
        View products = screen.findViewById(R.id.loan_type_recyclerview);
        // The three rows are named after the kind of product each one shows; only their titles and
        // the fields they display are checked.
        View slider = Steps.row(products, 0), web = Steps.row(products, 1), soon = Steps.row(products, 2);
        assertEquals("Advance Salary", text(slider, R.id.text_loan_title));
        assertEquals("10,000", text(slider, R.id.text_min_value));
        assertEquals("50,000", text(slider, R.id.text_max_value));
        assertEquals("Partner personal loan", text(web, R.id.text_loan_title));
        assertEquals("Up to 5 lakh from our partner bank", text(web, R.id.description));
        assertEquals("Education loan", text(soon, R.id.text_loan_title));

        View history = Steps.row(screen.findViewById(R.id.loan_history_recycler_view), 0);
        // The history block must be visible once a past loan exists.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.history_parent).getVisibility());
        assertEquals(main.getString(R.string.loan_acc) + " " + past.applno, text(history, R.id.history_loan_account_no));
        // The amount shows a rupee sign and no digit grouping, unlike the 10,000 limit above.
        assertEquals("₹ 20000", text(history, R.id.loan_amount));
        assertEquals("6 EMIs", text(history, R.id.history_emis));
        // The expected date is built with the same dd MMM yyyy pattern as the screen, so the check
        // holds for whatever closing date the stub sets.
        assertEquals("Closed on " + past.closedOn.format(DateTimeFormatter.ofPattern("dd MMM yyyy")),
                text(history, R.id.history_loan_closed_date));
    }
}
