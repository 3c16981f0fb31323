/*
 * Shows a two-tab bill-pay screen in which two radio buttons swap the frame container between a
 * utilities fragment and a my-billers fragment. onCreate takes a serialized list of category items
 * from the launching intent and attaches this activity as the checked-change listener of both
 * buttons. It then checks the utilities button, so the first fragment is shown through the same
 * listener path as a tap. Both fragments receive that one list under the "payMore" argument key.
 */
package in.weldalix.advancesalary.billpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.CategoryItem;
import in.weldalix.advancesalary.billpayment.fragments.MyBillersFragment;
import in.weldalix.advancesalary.billpayment.fragments.BillPayUtilityFragment;

import java.util.ArrayList;

public class MoreBillPayActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private RadioButton utilitiesButton, myBillersButton;
    /**
     * payItems starts empty, but onCreate replaces it with the intent's "payMore" extra. That
     * extra is null when the launcher sent none, and the value is passed unchanged to whichever
     * fragment is shown.
     */
    private ArrayList<CategoryItem> payItems = new ArrayList<>(),payMore=new ArrayList<>();

    private void showUtilitiesFragment() {
        Fragment fragment = new BillPayUtilityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("payMore", payItems);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace rather than add keeps a single fragment in the frame, so switching tabs back and
        // forth never stacks copies.
        ft.replace(R.id.frame_container, fragment);
        ft.commit();
    }

    private void showMyBillersFragment() {
        Fragment fragment = new MyBillersFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("payMore", payItems);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        ft.commit();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Callbacks reporting that a button became unchecked are ignored, so only the newly
        // selected tab recolours the labels and swaps the fragment.
        if (isChecked) {
            if (buttonView.getId() == R.id.radio_utilities) {
                // The selected tab's label turns white and the other turns black; the two branches
                // mirror each other.
                utilitiesButton.setTextColor(getResources().getColor(R.color.white));
                myBillersButton.setTextColor(getResources().getColor(R.color.black));
                showUtilitiesFragment();

            } else if (buttonView.getId() == R.id.radio_my_billers) {
                myBillersButton.setTextColor(getResources().getColor(R.color.white));
                utilitiesButton.setTextColor(getResources().getColor(R.color.black));
                showMyBillersFragment();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_bill_pay);
        Intent intent = getIntent();
        if (intent != null)
            payItems = (ArrayList<CategoryItem>) intent.getSerializableExtra("payMore");
        findViewById(R.id.back_nav).setOnClickListener(view -> onBackPressed());
        utilitiesButton = findViewById(R.id.radio_utilities);
        myBillersButton = findViewById(R.id.radio_my_billers);
        utilitiesButton.setOnCheckedChangeListener(this);
        myBillersButton.setOnCheckedChangeListener(this);
        // This has to run after both listeners are attached, otherwise checking the button would
        // not show the utilities fragment.
        utilitiesButton.setChecked(true);

    }
}
