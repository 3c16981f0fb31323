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
import stubserver.Accounts;
import stubserver.Loans;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SanctionLetterActivityTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void approvedLoanSanctionLetterAccepted() throws Exception {
        Activity letter = Steps.sanctionLetter(Steps.approved("9816100001"));
        Loans.Loan loan = Loans.OPEN.get(Accounts.USERS.get("9816100001").userCode);
        assertEquals(loan.applno, ((TextView) letter.findViewById(R.id.tvSanctionId)).getText().toString());
        String page = Steps.fetch(shadowOf((WebView) letter.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(page, page.contains("Dear Meera Iyer, your loan application " + loan.applno + " is sanctioned: Rs.25000 over 6 months at 24.0% a year: 6 EMIs of Rs." + loan.emi()));

        Activity accepted = Steps.acceptSanction(letter);
        assertEquals("Completed", loan.sanctionStatus);
        assertEquals(4, loan.status);
        assertEquals("Sanction letter accepted", ((TextView) accepted.findViewById(R.id.text_title)).getText().toString());
        assertEquals("Sign Agreement", ((TextView) accepted.findViewById(R.id.btn_agreement)).getText().toString());
    }
}
