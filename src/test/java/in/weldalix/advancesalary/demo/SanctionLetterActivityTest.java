/*
 * Checks the sanction letter step that follows approval. The letter shows the loan's application
 * number and loads a page with the loan terms, and accepting it marks the sanction Completed. The
 * second test taps the agree button directly instead of going through acceptSanction. That leaves
 * the sanction Pending, yet the success screen still leads to signing, and signing moves the
 * status to 5.
 */
package in.weldalix.advancesalary.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.activities.SanctionLetterSuccessActivity;
import stubserver.Accounts;
import stubserver.Loans;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SanctionLetterActivityTest {

    /**
     * Stops the StubServer after each test, even one that failed.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void approvedLoanSanctionLetterAccepted() throws Exception {
        Activity letter = Steps.sanctionLetter(Steps.approved("9816100001"));
        Loans.Loan loan = Loans.OPEN.get(Accounts.USERS.get("9816100001").userCode);
        assertEquals(loan.applno, ((TextView) letter.findViewById(R.id.tvSanctionId)).getText().toString());
        // The WebView's last loaded URL is fetched through Steps.fetch so its text can be
        // searched. The expected sentence is built from the loan's applno and emi().
        String page = Steps.fetch(shadowOf((WebView) letter.findViewById(R.id.webview)).getLastLoadedUrl());
        // Passing page as the message prints the whole page when the check fails.
        assertTrue(page, page.contains("Dear Meera Iyer, your loan application " + loan.applno + " is sanctioned: Rs.25000 over 6 months at 24.0% a year: 6 EMIs of Rs." + loan.emi()));

        Activity accepted = Steps.acceptSanction(letter);
        assertEquals("Completed", loan.sanctionStatus);
        assertEquals(4, loan.status);
        assertEquals("Sanction letter accepted", ((TextView) accepted.findViewById(R.id.text_title)).getText().toString());
        assertEquals("Sign Agreement", ((TextView) accepted.findViewById(R.id.btn_agreement)).getText().toString());
    }

    @Test
    public void letterLeftPendingStillLeadsToTheSigningScreen() throws Exception {
        StubServer.start(8090, true);
        Activity letter = Steps.sanctionLetter(Steps.approved("9816100002"));
        Loans.Loan loan = Loans.OPEN.get(Accounts.USERS.get("9816100002").userCode);
        Steps.tap(letter.findViewById(R.id.btn_sanction_agree));
        // Even while pending, the success activity opens next, with status left at 3.
        Activity pending = Steps.next(letter, SanctionLetterSuccessActivity.class);
        assertEquals("Pending", loan.sanctionStatus);
        assertEquals(3, loan.status);
        assertEquals("Sanction letter pending", ((TextView) pending.findViewById(R.id.text_title)).getText().toString());

        Steps.tap(pending.findViewById(R.id.btn_agreement));
        Activity esign = Steps.signingScreen(Steps.next(pending, EAgreementActivity.class));
        assertEquals("Meera Iyer", ((TextView) esign.findViewById(R.id.signerName)).getText().toString());
        assertEquals("98*****002", ((TextView) esign.findViewById(R.id.unique_id)).getText().toString());
        Steps.next(Steps.signWithOtp(esign, "9816100002"), SanctionLetterSuccessActivity.class);
        assertEquals(5, loan.status);
    }
}
