/*
 * Checks the loan document upload flow end to end against the stub server. One test uploads every
 * document and then reads both the loan the server stored and the home screen the app returns to.
 * The other denies location and picks an oversized file, and checks that each is refused. Server
 * state is read through the static Loans, Accounts and Home maps, keyed by user code.
 */
package in.weldalix.advancesalary.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.activities.PersonalDetailActivity;
import stubserver.Accounts;
import stubserver.Home;
import stubserver.Loans;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DocUploadFragmentTest {

    /**
     * Stops the stub server after every test, failing ones included.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void everyDocumentUploadedThroughThePicker() throws Exception {
        Activity home = Steps.appliedWithDocuments("9816000001");
        Loans.Loan loan = Loans.OPEN.get(Accounts.USERS.get("9816000001").userCode);
        assertEquals("UNDER REVIEW", loan.loanStatus);
        assertEquals(2, loan.documents.size());
        // The bytes stored for PAN must match document0.pdf on external storage byte for byte, so
        // the upload carries the file content unchanged.
        assertArrayEquals(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "document0.pdf").toPath()), loan.documents.get("PAN").content);
        // Stored names are the application number followed by the document key, so the SALSLIP
        // file is named with the suffix "_SALSLIP.pdf".
        assertEquals(loan.applno + "_SALSLIP.pdf", loan.documents.get("SALSLIP").name);
        // the upload screen sent the phone's first fix
        assertEquals("18.5204", Home.LOCATIONS.get(Accounts.USERS.get("9816000001").userCode).getString("lat"));

        // Advances time past that delay before polling for the header.
        Steps.pass(Duration.ofMillis(300)); // the home screen adds its header after 300 ms
        // Polls for up to 10000 ms for the status text; it returns null until the view exists and
        // is shown, so the wait keeps going until then.
        TextView status = Steps.await(() -> {
            TextView text = home.findViewById(R.id.tv_header_type_12_status_text);
            return text != null && text.isShown() ? text : null;
        }, 10000);
        assertEquals("Your loan application is being evaluated and we will notify you shortly.", status.getText().toString());
        // Once the loan is under review, the header no longer shows the upload button.
        assertEquals(false, home.findViewById(R.id.btn_header_type_1_upload_doc).isShown());
    }

    @Test
    public void deniedLocationAndTooLargeFile() throws Exception {
        PersonalDetailActivity form = Steps.applyForLoan(Steps.signedIn("9816000002"));
        Steps.tap(Steps.dialog(R.id.img_title).findViewById(R.id.btn_submit_otp));
        // Answers the location permission request with a denial, which makes the upload screen
        // show the enable-location dialog checked next.
        Steps.answerPermission(form, false);
        assertEquals("Please enable Location Services to upload documents.",
                ((TextView) Steps.dialog(R.id.btn_cancel).findViewById(R.id.text_dialog_msg)).getText().toString());
        Steps.tap(Steps.dialog(R.id.btn_cancel).findViewById(R.id.btn_cancel));

        // 6 * 1024 * 1024 is 6,291,456 bytes, which is above the 5 MB limit named in the message,
        // so the pick is rejected.
        Steps.pickDocument(form, 0, Steps.storageFile("scan.pdf", 6 * 1024 * 1024));
        assertEquals("File size Exceeds Upload limit. File size should be less than 5 MB.",
                ((TextView) Steps.dialog(android.R.id.message).findViewById(android.R.id.message)).getText().toString());
        // The loan exists but holds no documents, so neither the denied location nor the oversized
        // file stored anything.
        assertEquals(0, Loans.OPEN.get(Accounts.USERS.get("9816000002").userCode).documents.size());
    }
}

