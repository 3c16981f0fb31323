/*
 * Checks that a user signed in through Steps.signedIn who picks Electricity gets a dialog pointing
 * to the profile instead of the biller list. That dialog's button must start ProfileActivity.
 */
package in.weldalix.advancesalary.billpayment.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.weldalix.advancesalary.AppStart;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.activities.ProfileActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BillPayUtilityFragmentTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void incompleteProfileAsksForItInsteadOfTheBillerList() throws Exception {
        Activity billPay = Steps.billPay(Steps.signedIn("9815000007"));
        // The row is found by its "Electricity" label, and its layout_mobile_pay view is what
        // takes the tap.
        Steps.tap(Steps.row(billPay.findViewById(R.id.more_bill_pay_recycler), "Electricity").findViewById(R.id.layout_mobile_pay));
        Dialog incomplete = Steps.dialog(R.id.btn_goto_profile);
        Steps.tap(incomplete.findViewById(R.id.btn_goto_profile));
        // The next intent started from the bill-pay screen must target ProfileActivity.
        Intent next = AppStart.awaitNextStarted(billPay, 10000);
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
    }
}
