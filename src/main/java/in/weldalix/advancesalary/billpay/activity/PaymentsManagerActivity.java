/*
 * Shows the payment history screen: a single container holding the past-payments fragment, a back
 * arrow and a fixed "Payments History" title. The fragment is added to the back stack, but back
 * presses finish the activity directly, so one press always leaves the whole screen.
 */
package in.weldalix.advancesalary.billpay.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.billpayment.fragments.PastPaymentsFragment;

public class PaymentsManagerActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments_manager);
        // On recreation the fragment manager restores the existing fragment, and skipping this
        // call keeps add from stacking a second copy.
        if (savedInstanceState == null) {
            showHistoryFragment();
        }
        findViewById(R.id.back_nav).setOnClickListener(view -> onBackPressed());
        ((TextView) findViewById(R.id.tool_bar_title)).setText("Payments History");
    }

    public void showHistoryFragment() {
        PastPaymentsFragment fragment = new PastPaymentsFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.pay_container, fragment);
        fragmentTransaction.addToBackStack(null);
        // Allowing state loss keeps the commit from throwing if it runs after the activity state
        // has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
