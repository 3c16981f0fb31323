/*
 * Applies for a top-up on a disbursed loan and checks both the screen's validation and what the
 * stub server receives. After one EMI is collected the EMI schedule offers a top-up. The test
 * reads the seek bar limits, triggers the salary and salary-slip errors, sets amount and tenure,
 * attaches a file to each document row and submits. The Servicing stub's recorded request is then
 * compared field by field and byte by byte with what was entered.
 */
package in.weldalix.advancesalary.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.fragment.LoanFragment;
import stubserver.Accounts;
import stubserver.Loans;
import stubserver.Servicing;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TopUpActivityTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * Reads a view's text as a String; the id must name a TextView present on the screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void topUpSentWithItsFieldsAndEachDocument() throws Exception {
        LoanFragment loans = Steps.disbursed("9813200001");
        String userCode = Accounts.USERS.get("9813200001").userCode;
        Servicing.collectEmi(userCode); // a top-up is offered after the first EMI
        Activity emis = Steps.emiSchedule(loans);
        Steps.tap(emis.findViewById(R.id.rl_topup));
        Activity topUp = Steps.next(emis, TopUpActivity.class);
        // The document list is awaited because its rows come from a server reply. Asking for row 1
        // requires at least two documents to be listed before the test goes on.
        View docs = Steps.await(() -> topUp.findViewById(R.id.docs_recycler_view), 10000);
        Steps.row(docs, 1);
        // These limits come from the offer: at least ₹10000, at most ₹25000, and up to 12 months.
        assertEquals("₹ 10000", text(topUp, R.id.text_amount_seekbar_min));
        assertEquals("Get upto ₹ 25000", text(topUp, R.id.text_amount_seekbar_max));
        assertEquals("SELECT UPTO 12 MONTHS", text(topUp, R.id.text_tenure_seekbar_max));

        EditText salary = topUp.findViewById(R.id.edt_gross_monthly_salary);
        Steps.tap(topUp.findViewById(R.id.btn_apply));
        assertEquals("Please enter Salary (Net Take Home)", String.valueOf(salary.getError()));
        // The clock is moved on three seconds after each refusal before the next attempt.
        Steps.pass(Duration.ofSeconds(3));
        Steps.type(salary, "52000");
        Steps.tap(topUp.findViewById(R.id.btn_apply));
        // Once a salary is entered, the next missing item reported is the salary slip, shown as a
        // toast.
        assertEquals("Upload Latest salary slip", ShadowToast.getTextOfLatestToast());
        Steps.pass(Duration.ofSeconds(3));

        ((SeekBar) topUp.findViewById(R.id.seekbar_amount_needed)).setProgress(2);
        ((SeekBar) topUp.findViewById(R.id.seekbar_tenure)).setProgress(3);
        // The bars work in steps rather than rupees or months: amount progress 2 shows ₹20,000 and
        // tenure progress 3 shows 6 months.
        assertEquals("₹20,000", text(topUp, R.id.text_seekbar_amount));
        assertEquals("6 Months", text(topUp, R.id.text_repayment_duration));
        // Each file is made in storage for one document row, the salary slip first and then the
        // statement.
        File[] files = {Steps.storageFile("salary-slip.pdf", 3000), Steps.storageFile("statement.pdf", 4000)};
        for (int i = 0; i < files.length; i++) {
            // Tapping row i's preview opens the picker, which returns files[i]. Row order
            // therefore decides which file goes under which document key.
            Steps.tap(Steps.row(docs, i).findViewById(R.id.img_doc_preview));
            Steps.pickFile(topUp, files[i]);
        }
        Steps.tap(topUp.findViewById(R.id.btn_apply));
        TextView message = Steps.dialog(R.id.text_dialog_msg).findViewById(R.id.text_dialog_msg);
        assertEquals("Your top-up of 20000 over 6 months is received", message.getText().toString());

        // The first recorded top-up must name the open loan's application number and carry the
        // amount, tenure and salary as form fields.
        Servicing.TopUp request = Servicing.TOP_UPS.get(0);
        assertEquals(Loans.OPEN.get(userCode).applno, request.loanAccNo);
        assertEquals("20000 6 52000", request.fields.get("loan_amount") + " " + request.fields.get("tenure") + " " + request.fields.get("gross_month_salary"));
        // Each upload is compared byte for byte: the slip under SALSLIP and the statement under
        // BANKSTMT.
        assertArrayEquals(Files.readAllBytes(files[0].toPath()), request.files.get("SALSLIP").data);
        assertArrayEquals(Files.readAllBytes(files[1].toPath()), request.files.get("BANKSTMT").data);
    }
}
