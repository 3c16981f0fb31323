/*
 * Checks the EMI schedule of a disbursed loan against the stub servicing data, before and after
 * one monthly collection. The schedule screen is opened from the loan fragment. Its rows, header
 * count and first due date are compared with Servicing.schedule and the loan's disbursal date, and
 * the prepay and top-up panels are checked. After collectEmi the screen is closed and reopened so
 * it loads again. The first row must then carry the paid mark, and the outstanding balance must
 * drop by that row's principal.
 */
package in.weldalix.advancesalary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.fragment.LoanFragment;
import stubserver.Accounts;
import stubserver.Loans;
import stubserver.Servicing;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone tall enough to show the header, the buttons and the rows
public class EMIScheduleActivityTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * Reads a TextView's text under the given root; a missing id or another view type fails with
     * an exception.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Renders a date as the list shows it: two-digit day, short month name, a comma before the
     * year, and a fixed midnight time.
     */
    private static String shown(LocalDate date) {
        return date.format(DateTimeFormatter.ofPattern("dd MMM,yyyy")) + " 12:00 AM";
    }

    @Test
    public void scheduleShowsTheStandInsRowsAndTopUpAfterAPaidEmi() throws Exception {
        LoanFragment loans = Steps.disbursed("9813100001");
        String userCode = Accounts.USERS.get("9813100001").userCode;
        Loans.Loan loan = Loans.OPEN.get(userCode);
        Activity emis = Steps.emiSchedule(loans);
        RecyclerView list = emis.findViewById(R.id.emischedule_list);
        List<Servicing.Emi> rows = Servicing.schedule(loan);
        // Six rows, one per month of tenure: the first is due one month after disbursal and the
        // last six months after.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("4,463", text(Steps.row(list, 0), R.id.tv_loan_amount));
        assertEquals(shown(loan.disbursedOn.plusMonths(1)), text(Steps.row(list, 0), R.id.tv_loan_date));
        assertEquals(String.format("%,d", rows.get(5).emi), text(Steps.row(list, 5), R.id.tv_loan_amount));
        assertEquals(shown(loan.disbursedOn.plusMonths(6)), text(Steps.row(list, 5), R.id.tv_loan_date));
        assertEquals(25000, Servicing.outstanding(loan));
        assertEquals("6", text(emis.getWindow().getDecorView(), R.id.tv_emi_count));
        // The header shows the first due date in LocalDate's ISO form, unlike the rows.
        assertEquals(loan.disbursedOn.plusMonths(1).toString(), text(emis.getWindow().getDecorView(), R.id.tv_emi_date));
        assertTrue(emis.findViewById(R.id.rl_prepay).isShown());
        // Top-up stays hidden until an EMI has been paid.
        assertFalse(emis.findViewById(R.id.rl_topup).isShown());

        Servicing.collectEmi(userCode); // the lender's first monthly debit
        Steps.tap(emis.findViewById(R.id.img_back));
        emis = Steps.emiSchedule(loans);
        View first = Steps.row(emis.findViewById(R.id.emischedule_list), 0);
        assertEquals(R.drawable.ic_green_check, shadowOf(((ImageView) first.findViewById(R.id.status_img)).getDrawable()).getCreatedFromResId());
        assertEquals(25000 - rows.get(0).principal, Servicing.outstanding(loan));
        assertTrue(emis.findViewById(R.id.rl_prepay).isShown());
        assertTrue(emis.findViewById(R.id.rl_topup).isShown());
    }
}
