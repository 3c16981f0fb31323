/*
 * Drives a user with a past loan through applying again and reusing its documents in
 * OldDocListDialog. Each test signs in, waits for the Loan tab's history list, starts an
 * application, answers yes to the reuse dialog, and then finds the chooser among the form's
 * fragments with chooser(). The first test checks the listed documents, the empty-selection toast
 * and that the ticked document is copied to the open loan. The second stops StubServer before the
 * answer, so the chooser opens with a list that failed to load, and checks that it survives the
 * back key and a rotation.
 */
package in.weldalix.advancesalary.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.activities.PersonalDetailActivity;
import stubserver.Accounts;
import stubserver.LoanApplications;
import stubserver.Loans;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OldDocListDialogTest {

    /**
     * Runs after each test, passed or failed, including the second test, which has already stopped
     * the server itself.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void earlierLoansDocumentIsReused() throws Exception {
        MainActivity main = Steps.signedIn("9815000001");
        String user = Accounts.USERS.get("9815000001").userCode;
        Loans.Loan past = LoanApplications.pastLoan(user, "PAN", "SALSLIP");
        LoanFragment loans = Steps.loanTab(main);
        Steps.await(() -> ((RecyclerView) loans.getView().findViewById(R.id.loan_history_recycler_view)).getAdapter(), 10000);
        PersonalDetailActivity form = Steps.applyForLoan(main);
        Steps.tap(Steps.dialog(R.id.btn_yes).findViewById(R.id.btn_yes)); // yes, use the earlier documents
        OldDocListDialog chooser = chooser(form);
        View docs = chooser.getView().findViewById(R.id.list_previous_loan_doc);
        // Rows follow the codes given to pastLoan: "PAN" is row 0, titled "PAN card", and
        // "SALSLIP" is row 1, titled "Latest salary slip".
        View pan = Steps.row(docs, 0);
        assertEquals("PAN card", ((TextView) pan.findViewById(R.id.text_doc_title)).getText().toString());
        assertEquals("Latest salary slip", ((TextView) Steps.row(docs, 1).findViewById(R.id.text_doc_title)).getText().toString());

        Steps.tap(chooser.getView().findViewById(R.id.btn_submit));
        assertEquals("Please select atleast 1 Doc", ShadowToast.getTextOfLatestToast());

        // Only the PAN row is ticked, which is why the open loan ends up with exactly one document
        // below.
        Steps.tap(pan.findViewById(R.id.img_check_doc));
        Steps.tap(chooser.getView().findViewById(R.id.btn_submit));
        View list = Steps.await(() -> form.findViewById(R.id.document_recycler_view), 10000); // the upload screen
        Loans.Loan loan = Loans.OPEN.get(user);
        assertEquals(1, loan.documents.size());
        // The reused document holds the same bytes as the past loan's PAN.
        assertArrayEquals(past.documents.get("PAN").content, loan.documents.get("PAN").content);
        assertEquals("DOCS PENDING", loan.loanStatus);
        // On the upload screen only row 0 shows the success mark; row 1 stays INVISIBLE.
        assertEquals(View.VISIBLE, Steps.row(list, 0).findViewById(R.id.img_doc_success).getVisibility());
        assertEquals(View.INVISIBLE, Steps.row(list, 1).findViewById(R.id.img_doc_success).getVisibility());
    }

    /**
     * Returns the OldDocListDialog added to the form once its view exists; the loop gives null
     * while there is none, so the wait keeps polling.
     */
    private static OldDocListDialog chooser(PersonalDetailActivity form) throws InterruptedException {
        return Steps.await(() -> {
            for (Fragment f : form.getSupportFragmentManager().getFragments()) if (f instanceof OldDocListDialog && f.getView() != null) return (OldDocListDialog) f;
            return null;
        }, 10000);
    }

    @Test
    public void aListThatFailedToLoadAsksForADocAndTheChooserOutlivesARotation() throws Exception {
        MainActivity main = Steps.signedIn("9815000002");
        LoanApplications.pastLoan(Accounts.USERS.get("9815000002").userCode, "PAN");
        LoanFragment loans = Steps.loanTab(main);
        Steps.await(() -> ((RecyclerView) loans.getView().findViewById(R.id.loan_history_recycler_view)).getAdapter(), 10000);
        PersonalDetailActivity form = Steps.applyForLoan(main);
        Dialog reuse = Steps.dialog(R.id.btn_yes);
        StubServer.stop(); // the network is gone
        Steps.tap(reuse.findViewById(R.id.btn_yes));
        OldDocListDialog chooser = chooser(form);
        // Lets pending work settle, so the chooser is used only after its list has failed to load.
        Steps.settled();

        Steps.tap(chooser.getView().findViewById(R.id.btn_submit));
        assertEquals("Please select atleast 1 Doc", ShadowToast.getTextOfLatestToast());

        chooser.getDialog().onBackPressed(); // the system back key
        Steps.settled();
        // The back key leaves the chooser showing; it closes only through img_back_nav below.
        assertTrue(chooser.getDialog().isShowing());

        // Steps.turn gives the recreated activity, and a chooser with a view is found again in its
        // fragment manager, so the dialog is restored after the rotation.
        OldDocListDialog rebuilt = chooser((PersonalDetailActivity) Steps.turn(form));
        Steps.tap(rebuilt.getView().findViewById(R.id.img_back_nav));
        assertFalse(rebuilt.isAdded());
    }
}
