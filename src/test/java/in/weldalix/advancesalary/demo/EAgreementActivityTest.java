/*
 * Signs the loan agreement through the eSign SDK screens after a sanction letter is accepted. The
 * first test signs with the OTP sent by SMS, then checks the esign_response extra, the vendor's
 * document and the loan fields. The second test points Agreement.vendorPath at an unlisted address
 * to get an immediate error answer. It then restores the real path, reopens signing from the loan
 * tab and types a wrong OTP. Both tests read the loan from Loans.OPEN by the profile's user code.
 */
package in.weldalix.advancesalary.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.brimelor.esignsdk.InitiateEsign;
import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.activities.SanctionLetterSuccessActivity;
import stubserver.Accounts;
import stubserver.Agreement;
import stubserver.ESignVendor;
import stubserver.Loans;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EAgreementActivityTest {

    /**
     * Stops the StubServer after each test, even one that failed.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void agreementSignedThroughTheSdkWithTheSmsOtp() throws Exception {
        StubServer.start(8090, true);
        Activity accepted = Steps.acceptSanction(Steps.sanctionLetter(Steps.approved("9816200001")));
        Loans.Loan loan = Loans.OPEN.get(Accounts.USERS.get("9816200001").userCode);
        Steps.tap(accepted.findViewById(R.id.btn_agreement));
        Activity esign = Steps.signingScreen(Steps.next(accepted, EAgreementActivity.class));
        assertEquals("Meera Iyer", ((TextView) esign.findViewById(R.id.signerName)).getText().toString());
        // The id shows the first two and last three digits of the mobile number with five stars
        // between them, so 9816200001 becomes 98*****001.
        assertEquals("98*****001", ((TextView) esign.findViewById(R.id.unique_id)).getText().toString());

        Activity agreement = Steps.signWithOtp(esign, "9816200001");
        // The signing result comes back as a JSON string in the esign_response intent extra, and
        // its document_id must match the loan's.
        JSONObject answer = new JSONObject(agreement.getIntent().getStringExtra("esign_response"));
        assertEquals("success", answer.getString("status"));
        assertEquals(loan.documentId, answer.getString("document_id"));
        Activity signed = Steps.next(agreement, SanctionLetterSuccessActivity.class);
        ESignVendor.Document doc = ESignVendor.DOCUMENTS.get(loan.documentId);
        assertTrue(doc.signedBy(loan.signerId));
        assertEquals("Meera Iyer", doc.signedName);
        assertEquals("Signed", loan.agreementStatus);
        assertEquals(5, loan.status);
        assertEquals("Agreement signed", ((TextView) signed.findViewById(R.id.text_title)).getText().toString());
        assertEquals("Continue", ((TextView) signed.findViewById(R.id.btn_agreement)).getText().toString());
    }

    @Test
    public void unlistedServerPathAnsweredAtOnceAndWrongOtpRefused() throws Exception {
        StubServer.start(8090, true);
        MainActivity main = Steps.approved("9816200002");
        Loans.Loan loan = Loans.OPEN.get(Accounts.USERS.get("9816200002").userCode);
        Activity accepted = Steps.acceptSanction(Steps.sanctionLetter(main));
        // With an address the vendor does not know, the SDK answers at once with error es_101
        // instead of showing its screens.
        Agreement.vendorPath = "https://esign.example/api/";
        Steps.tap(accepted.findViewById(R.id.btn_agreement));
        Activity refused = Steps.answered(Steps.next(Steps.next(accepted, EAgreementActivity.class), InitiateEsign.class));
        JSONObject answer = new JSONObject(refused.getIntent().getStringExtra("esign_response"));
        // The error answer returns to EAgreementActivity itself rather than moving on.
        assertTrue(refused instanceof EAgreementActivity);
        assertEquals("es_101", answer.getString("error_code"));
        assertEquals("The server_path value used in the request is invalid.", answer.getString("message"));

        // The known path is restored before the retry, so the second attempt is made against the
        // vendor's real server path.
        Agreement.vendorPath = ESignVendor.SERVER_PATH;
        Steps.tap(Steps.loanTabButton(main, R.id.btn_agreement_letter_header3));
        Activity esign = Steps.signingScreen(Steps.next(main, EAgreementActivity.class));
        Steps.getOtp(esign);
        // Non-digits are stripped from the last SMS sent to that number, leaving only the OTP
        // digits.
        String otp = StubServer.lastSms("9816200002").replaceAll("\\D", "");
        // Keeps the first five digits and replaces the sixth with a different one, 9 becoming 0
        // and any other digit 9. The typed OTP therefore never matches, for example 123459 becomes
        // 123450.
        Steps.type(esign.findViewById(R.id.emailOTP), otp.substring(0, 5) + (otp.charAt(5) == '9' ? '0' : '9'));
        Steps.tap(esign.findViewById(R.id.next));
        TextView error = Steps.await(() -> esign.findViewById(R.id.invalidOTP).isShown() ? esign.findViewById(R.id.invalidOTP) : null, 10000);
        assertEquals("The OTP entered is incorrect", error.getText().toString());
        // A refused OTP leaves signedAt null and the loan status at 4.
        assertNull(ESignVendor.DOCUMENTS.get(loan.documentId).signedAt);
        assertEquals(4, loan.status);
    }
}
