/*
 * Drives the Manage Billers screen under Robolectric. A signed-in profile with one saved biller
 * opens the screen from the More tab and removes the biller through its popup menu and then its
 * confirmation dialog. The test then checks that the StubServer's saved list, the screen's own
 * list and the Bill Pay screen's My Billers view are all empty. The popup and the dialog must come
 * in that order, because each is read back as the latest one Robolectric recorded.
 */
package in.weldalix.advancesalary.billpayment.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.fragment.MoreFragment;
import in.weldalix.advancesalary.billpay.activity.PaymentsManagerDetailActivity;
import stubserver.BillPayments;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Steps.PostingWebView.class)
public class ManageBillersFragmentTest {

    /**
     * Runs after every test, even one that failed, so the StubServer is stopped before the next
     * test starts.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void removedBillerIsGoneFromTheStandInAndMyBillers() throws Exception {
        Activity main = Steps.savedBiller(Steps.signedInWithProfile("9815000006"), "2345678901", "Office");
        Steps.tab(main, "More", MoreFragment.class);
        Steps.tap(main.findViewById(R.id.ll_manage_billers));
        Activity manage = Steps.next(main, PaymentsManagerDetailActivity.class);
        assertEquals("Manage Billers", ((TextView) manage.findViewById(R.id.tool_bar_title)).getText().toString());
        RecyclerView list = manage.findViewById(R.id.my_biller_recycler);
        Steps.tap(Steps.row(list, "Office").findViewById(R.id.iv_remove_biller));
        // Fires the menu's remove item directly through the shadowed popup rather than tapping a
        // drawn menu; flags 0 asks for no special handling.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.remove_biller, 0);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Really Want To Remove This Biller ?", shadowOf(confirm).getMessage().toString());
        Steps.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Removal shows up later, so the server's SAVED list and the adapter count are awaited
        // together instead of asserted at once.
        Steps.await(() -> BillPayments.SAVED.isEmpty() && list.getAdapter().getItemCount() == 0, 10000);

        Activity billPay = Steps.billPay(main);
        Steps.tap(billPay.findViewById(R.id.radio_my_billers));
        Steps.await(() -> billPay.findViewById(R.id.layout_empty_view).getVisibility() == View.VISIBLE, 10000);
    }
}
