/*
 * Hosts the two prepayment choices. Two radio buttons swap an EntireAmountFragment or an
 * OtherAmountFragment into frame_container, and each fragment gets the same four values read from
 * the launching intent. A fresh fragment is built on every switch, so an amount or chip chosen on
 * the other-amount screen is lost when switching away and back.
 */
package in.weldalix.advancesalary.prepay;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;

/*pre pay amount option for user....
 *
 * */
public class PrePayActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private RadioButton entireAmountButton, otherAmountButton;
    private String applicationId, loanType, amount;
    private int userLoanTypeId;

    private void showEntireAmountFragment() {

        Fragment fragment = new EntireAmountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("application_id", applicationId);
        bundle.putInt("user_loan_type_id", userLoanTypeId);
        bundle.putString("loan_type", loanType);
        bundle.putString("amount", amount);

        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }

    private void showOtherAmountFragment() {
        Fragment fragment = new OtherAmountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("application_id", applicationId);
        bundle.putInt("user_loan_type_id", userLoanTypeId);
        bundle.putString("loan_type", loanType);
        bundle.putString("amount", amount);

        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }

    /**
     * Unchecking the other button also fires this listener with isChecked false; ignoring that
     * call leaves exactly one replace per switch.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView.getId() == R.id.radio_entire_amount) {
                showEntireAmountFragment();
            } else if (buttonView.getId() == R.id.radio_other_amount) {
                showOtherAmountFragment();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            applicationId = getIntent().getStringExtra("application_id");
            // Defaults to 0 when the extra is absent.
            userLoanTypeId = getIntent().getIntExtra("user_loan_type_id", 0);
            loanType = getIntent().getStringExtra("loan_type");
            amount = getIntent().getStringExtra("amount");
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_pre_pay);
        getIntent();

        findViewById(R.id.back_nav).setOnClickListener(view -> onBackPressed());
        entireAmountButton = (RadioButton) findViewById(R.id.radio_entire_amount);
        otherAmountButton = (RadioButton) findViewById(R.id.radio_other_amount);
        // Listeners are attached before the entire-amount button is checked, so that check runs
        // onCheckedChanged and shows the first fragment; in the reverse order the container would
        // start empty.
        entireAmountButton.setOnCheckedChangeListener(this);
        otherAmountButton.setOnCheckedChangeListener(this);
        entireAmountButton.setChecked(true);
    }
}
