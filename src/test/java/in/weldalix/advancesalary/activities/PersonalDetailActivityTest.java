/*
 * Checks the personal-detail form end to end: one complete submission, and the validation that
 * blocks bad input. The first test submits through Steps.applyForLoan. It then compares the
 * success dialog, the open loan on the stub server, every field posted in its detail JSON and the
 * application number saved in the session. The second test fills the form and probes four fields
 * one at a time through nextRefuses. It then enters an IFSC code the look-up does not know and
 * checks that submission is refused and no loan is opened.
 */
package in.weldalix.advancesalary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.utilities.SessionManager;
import stubserver.Accounts;
import stubserver.Loans;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalDetailActivityTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void filledFormsSubmitTheApplication() throws Exception {
        PersonalDetailActivity form = Steps.applyForLoan(Steps.signedIn("9814000001"));
        Dialog done = Steps.dialog(R.id.img_title);
        assertEquals(form.getString(R.string.data_upload_success), ((TextView) done.findViewById(R.id.text_title)).getText().toString());

        Loans.Loan loan = Loans.OPEN.get(Accounts.USERS.get("9814000001").userCode);
        assertEquals(25000, loan.amount);
        assertEquals(6, loan.tenure);
        assertEquals(1, loan.status);
        assertEquals("DOCS PENDING", loan.loanStatus);
        JSONObject sent = loan.detail;
        String[][] expected = {{"fon", "Meera"}, {"dob", "14-06-1992"}, {"sex", "F"}, {"mas", "S"}, {"pan", "ABCDE1234F"},
                {"sta", "MH"}, {"cit", "PUN"}, {"pos", "411007"}, {"ex2", "Near Aundh Post Office"}, {"addcat", "C"}, {"rescode", "R"}, {"enm", "OTH"},
                {"othemp", "Kestrel Analytics Pvt Ltd"}, {"hrce", "hr@kestrel.example"}, {"orty", "PVT"}, {"ity", "IT"},
                {"regs", "N"}, {"lop", "MED"}, {"prd", "ASEMI"}, {"ifsc", "HDFC0000123"}, {"brnm", "HDFC"},
                {"brnmm", "Pune Camp"}, {"sbac", "50100098765432"}};
        // Each posted value is the first element of a JSON array under its key. The key is the
        // assertion message, so a failure names the field.
        for (String[] field : expected) assertEquals(field[0], field[1], sent.getJSONArray(field[0]).getString(0));
        assertEquals(loan.applno, new SessionManager(form).getString(form, "user_loan_id"));
    }

    /**
     * Puts a bad value in one field, taps Next so the form validates, and returns the error shown,
     * or "null" if there is none. The error is then cleared and the valid text restored, so each
     * probe starts from a form that passes every other check.
     */
    private static String nextRefuses(Activity form, int field, String value) {
        TextView view = form.findViewById(field);
        String valid = view.getText().toString();
        Steps.type(view, value);
        Steps.tap(form.findViewById(R.id.btn_bank_details));
        String error = String.valueOf(view.getError());
        view.setError(null);
        Steps.type(view, valid);
        return error;
    }

    @Test
    public void formRulesAndUnknownIfsc() throws Exception {
        PersonalDetailActivity form = Steps.apply(Steps.signedIn("9814000002"), 0, 0);
        Steps.fillPersonalForm(form);
        assertEquals("PAN Length Must Be 10", nextRefuses(form, R.id.edt_pan_num, "ABCDE1234"));
        assertEquals("PAN Number Is Not Valid ", nextRefuses(form, R.id.edt_pan_num, "ABCD12345F"));
        assertEquals("Please Enter Valid Pincode", nextRefuses(form, R.id.edt_postal_code, "41100"));
        // The HR email check refuses this address; the expected messages keep their trailing
        // spaces.
        assertEquals("Please enter Valid Email Address ", nextRefuses(form, R.id.edt_hr_contact_email, "hr.kestrel@gmail.com"));

        Steps.tap(form.findViewById(R.id.btn_bank_details));
        TextView ifsc = Steps.await(() -> form.findViewById(R.id.edt_ifsc), 10000);
        Steps.type(ifsc, "HDFC0009999");
        Steps.type(form.findViewById(R.id.edt_account_number), "50100098765432");
        Steps.await(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000); // the look-up's progress overlay
        Steps.tap(form.findViewById(R.id.btn_submit_application));
        // With an unknown IFSC the branch stays empty, the bank name carries the error and no loan
        // is created.
        assertEquals("", ((TextView) form.findViewById(R.id.edt_branch_name)).getText().toString());
        assertEquals("Please Choose Bank", String.valueOf(((TextView) form.findViewById(R.id.edt_bank_name)).getError()));
        assertTrue(Loans.OPEN.isEmpty());
    }
}
