/*
 * Covers the feedback form reached from the More tab. The first test submits a valid form, then
 * checks the thank-you dialog and the exact JSON body the stub server kept. The second test
 * submits with one bad field at a time, in name, email and message order, and checks that nothing
 * reached the server.
 */
package in.weldalix.advancesalary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.activities.MoreSettingActivity;
import stubserver.Accounts;
import stubserver.More;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * Taps the feedback row of the More tab and returns the MoreSettingActivity that opens.
     */
    private static Activity feedbackScreen(MainActivity main) throws Exception {
        Steps.tap(Steps.tab(main, "More", MoreFragment.class).getView().findViewById(R.id.ll_feedback));
        return Steps.next(main, MoreSettingActivity.class);
    }

    @Test
    public void feedbackReachesTheLenderAndTheScreenCloses() throws Exception {
        Activity form = feedbackScreen(Steps.signedIn("9877000011"));
        Steps.type(form.findViewById(R.id.edt_fullname), "Asha Rao");
        Steps.type(form.findViewById(R.id.edt_email), "asha@mail.example");
        Steps.type(form.findViewById(R.id.edt_feedback), "The EMI reminder came on time.");
        Steps.tap(form.findViewById(R.id.btn_submit));
        Dialog thanks = Steps.dialog(R.id.text_dialog_msg);
        assertEquals("Thank you for your Feedback", ((TextView) thanks.findViewById(R.id.text_dialog_msg)).getText().toString());
        // FEEDBACK keeps a list per user code; this test posts once, so the entry at index 0 is
        // that submission.
        JSONObject held = More.FEEDBACK.get(Accounts.USERS.get("9877000011").userCode).get(0);
        // Comparing the whole string also fixes the key order and the loan_type value, which the
        // form adds on its own.
        assertEquals("{\"full_name\":\"Asha Rao\",\"email\":\"asha@mail.example\",\"loan_type\":\"AS\",\"feedback\":\"The EMI reminder came on time.\"}",
                held.toString());
        // The dialog's confirm button closes the feedback screen.
        Steps.tap(thanks.findViewById(R.id.btn_submit_otp));
        assertTrue(form.isFinishing());
    }

    @Test
    public void checksNameEmailAndMessageInOrder() throws Exception {
        Activity form = feedbackScreen(Steps.signedIn("9877000012"));
        TextInputLayout name = form.findViewById(R.id.edt_fullname_layout), email = form.findViewById(R.id.edt_email_layout);
        EditText message = form.findViewById(R.id.edt_feedback);
        // A single space is rejected the same way as an empty name.
        Steps.type(form.findViewById(R.id.edt_fullname), " ");
        Steps.tap(form.findViewById(R.id.btn_submit));
        assertEquals("Please Enter full name", name.getError().toString());
        // Each step fixes the field that failed before it, so that the next check in the order is
        // reached.
        Steps.type(form.findViewById(R.id.edt_fullname), "Asha Rao");
        Steps.type(form.findViewById(R.id.edt_email), "");
        Steps.tap(form.findViewById(R.id.btn_submit));
        // The quotes are part of the expected error text.
        assertEquals("\"Email Required\"", email.getError().toString());
        Steps.type(form.findViewById(R.id.edt_email), "asha.mail.example");
        Steps.tap(form.findViewById(R.id.btn_submit));
        assertEquals("Valid email required", email.getError().toString());
        Steps.type(form.findViewById(R.id.edt_email), "asha@mail.example");
        Steps.type(message, "");
        Steps.tap(form.findViewById(R.id.btn_submit));
        assertEquals("Please Enter feedback message", message.getError().toString());
        // The user code has no entry at all, not even an empty list, so the server received no
        // feedback.
        assertNull(More.FEEDBACK.get(Accounts.USERS.get("9877000012").userCode));
    }
}
