/*
 * Checks that the amount and tenure picked on the sliders reach the personal-detail form as
 * displayed text, as intent extras and in the static user detail. The stub server is stopped after
 * the test.
 */
package in.weldalix.advancesalary.activities;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdvanceSalaryActivityTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void amountAndTenureChosenOnTheSlidersReachTheForm() throws Exception {
        // Slider positions 3 and 3 are expected to give 25,000 over 6 months.
        PersonalDetailActivity form = Steps.apply(Steps.signedIn("9813000001"), 3, 3);
        assertEquals("25,000", ((TextView) form.findViewById(R.id.text_amount_needed)).getText().toString());
        assertEquals("6 Months", ((TextView) form.findViewById(R.id.text_duration)).getText().toString());
        // The extras are read with their keys exactly as spelled, and a missing key reads as 0,
        // which fails the check.
        assertEquals(25000, form.getIntent().getIntExtra("AMOUNT", 0));
        assertEquals(6, form.getIntent().getIntExtra("Duration", 0));
        assertEquals("[25000]", String.valueOf(PersonalDetailActivity.userDetail.getLoa()));
    }
}
