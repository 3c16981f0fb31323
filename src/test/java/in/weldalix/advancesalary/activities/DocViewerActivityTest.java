/*
 * Follows an uploaded PAN PDF from the application form to the document viewer, and checks that
 * the viewer hands the file to a browser tab. The form uploads the file and the test waits for the
 * stub lender to record it. It then goes back to the main screen, opens the upload screen from the
 * Loan tab, expands the first document and taps its preview. The viewer's outgoing intent is
 * checked for its URL, and its Authorization header is used to fetch the file and compare bytes.
 */
package in.weldalix.advancesalary.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.weldalix.advancesalary.AppStart;
import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import stubserver.Accounts;
import stubserver.Loans;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DocViewerActivityTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void uploadedPdfOpensInACustomTabFromTheLendersUrl() throws Exception {
        PersonalDetailActivity form = Steps.applyForLoan(Steps.signedIn("9817000001"));
        // Taps the dialog's button, then grants the permission request the form shows next.
        Steps.tap(Steps.dialog(R.id.img_title).findViewById(R.id.btn_submit_otp));
        Steps.answerPermission(form, true);
        Steps.pickDocument(form, 0, Steps.storageFile("pan.pdf", 3000));
        // The lambda returns the loan only once a PAN document is recorded and null before that,
        // for up to 10 seconds.
        Loans.Loan loan = Steps.await(() -> {
            Loans.Loan open = Loans.OPEN.get(Accounts.USERS.get("9817000001").userCode);
            return open.documents.containsKey("PAN") ? open : null;
        }, 10000);

        form.onBackPressed(); // back to the main screen; its Loan tab offers the documents still due
        MainActivity main = (MainActivity) Steps.next(form, MainActivity.class);
        View header = Steps.loanTab(main).getView();
        Steps.tap(header.findViewById(R.id.btn_header_type_1_upload_doc));
        Activity upload = Steps.next(main, GenericFragmentLoaderActivity.class);
        View pan = Steps.row(Steps.await(() -> upload.findViewById(R.id.document_recycler_view), 10000), 0);
        Steps.tap(pan.findViewById(R.id.main_doc_layout));
        Steps.tap(Steps.row(pan.findViewById(R.id.doc_recycler_view), 0).findViewById(R.id.img_doc_preview));
        Activity viewer = Steps.next(upload, DocViewerActivity.class);

        // The viewer should start an ACTION_VIEW intent for the file's URL, which uses the
        // application number both as the folder and as the file-name prefix.
        Intent tab = AppStart.awaitNextStarted(viewer, 10000);
        String url = "https://api.loans.example/v1/LOS/files/" + loan.applno + "/" + loan.applno + "_PAN.pdf";
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(url, tab.getDataString());
        // Extra headers travel in the bundle under the browser-headers key. The fetch below
        // replays its Authorization value, so the bytes match only if that header grants access.
        Bundle headers = tab.getBundleExtra("com.android.browser.headers");
        HttpURLConnection browser = (HttpURLConnection) new URL(url).openConnection(); // the browser, with the tab's headers
        browser.setRequestProperty("Authorization", headers.getString("Authorization"));
        assertArrayEquals(loan.documents.get("PAN").content, browser.getInputStream().readAllBytes());
        // After handing off, the viewer finishes itself.
        assertEquals(true, viewer.isFinishing());
    }
}
