/*
 * Checks that the loan details screen shows what was submitted for a disbursed loan. The test
 * opens the screen from the loan fragment's details button, waits until the applicant's name has
 * loaded and lets pending work settle. It then compares each listed field with the text the stub
 * server was given, along with the loan number, amount and tenure.
 */
package in.weldalix.advancesalary.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.fragment.LoanFragment;
import stubserver.Accounts;
import stubserver.Loans;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoanDetailsActivityTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void detailsShowWhatWasSubmittedForTheApplication() throws Exception {
        LoanFragment loans = Steps.disbursed("9813000001");
        Loans.Loan loan = Loans.OPEN.get(Accounts.USERS.get("9813000001").userCode);
        Steps.tap(loans.getView().findViewById(R.id.btn_loan_detail_type_2));
        Activity details = Steps.next(loans.getActivity(), LoanDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        // The fields fill in after a server reply, so this waits up to 10 seconds for the name
        // before reading anything.
        Steps.await(() -> text(screen, R.id.name).equals("Meera Iyer"), 10000);
        Steps.settled();
        // Each pair is a view id and its expected text; the loan number follows its label with no
        // space between.
        Object[][] shown = {{R.id.email, "meera.iyer@example.com"}, {R.id.mobile, "9813000001"}, {R.id.dob, "14-06-1992"},
                {R.id.pan_no, "ABCDE1234F"}, {R.id.salary_month, "52000"}, {R.id.text_res_address, "4 Lake View Aundh"},
                {R.id.text_res_pincode, "411007"}, {R.id.company, "Kestrel Analytics Pvt Ltd"}, {R.id.text_hr_name, "Ravi Menon"},
                {R.id.text_hr_contact_email, "hr@kestrel.example"}, {R.id.bank_number, "50100098765432"}, {R.id.ifsc_code, "HDFC0000123"},
                {R.id.branch_name, "Pune Camp"}, {R.id.loan_no_type_2, "Loan Acc. No." + loan.applno}, {R.id.amount_value_app_type_2, "26,779"},
                {R.id.time_value_app_type_2, "6 Months"}};
        for (Object[] field : shown) assertEquals(field[1], text(screen, (int) field[0]));
        // The HR block must be visible, not just filled.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_hr_detail).getVisibility());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
