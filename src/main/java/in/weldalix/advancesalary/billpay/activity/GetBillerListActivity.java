/*
 * Hosts the biller list for one category. The category from the Intent sets the toolbar title and
 * picks which fragment fills frame_container, and each fragment gets the category as its
 * biller_category argument.
 */
package in.weldalix.advancesalary.billpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.billpayment.fragments.GetMobileBillFragment;
import in.weldalix.advancesalary.billpayment.fragments.GenericBillFragment;

public class GetBillerListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }
        String billerCategory = getIntent().getStringExtra("biller_category");
        setContentView(R.layout.activity_get_biller_list);
        findViewById(R.id.back_nav).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tool_bar_title)).setText(billerCategory);

        // Mobile Pay uses GetMobileBillFragment, while Electricity, Water, Insurance, DTH,
        // Broadband, Landline and Gas all use GenericBillFragment. Matching is exact and
        // case-sensitive, and any other name leaves the container empty.
        switch (billerCategory) {
            case "Electricity":
            case "Water":
            case "Insurance":
                showBillerFragment(billerCategory);
                break;
            case "DTH":
                showBillerFragment(billerCategory);
                break;
            case "Mobile Pay":
                showMobilePayFragment(billerCategory);
                break;
            case "Broadband":
                showBillerFragment(billerCategory);
                break;
            case "Landline":
                showBillerFragment(billerCategory);
                break;
            case "Gas":
                showBillerFragment(billerCategory);
                break;
            default:
                break;
        }


    }

    /**
     * replace removes any fragment already in the container before the new one is added, so
     * showing a category never stacks fragments.
     */
    private void showBillerFragment(String category) {
        Fragment fragment = new GenericBillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("biller_category", category);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Differs from showBillerFragment only in the fragment class, and it passes the category under
     * the same argument key.
     */
    private void showMobilePayFragment(String category) {
        Fragment fragment = new GetMobileBillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("biller_category", category);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commit();
    }


}
