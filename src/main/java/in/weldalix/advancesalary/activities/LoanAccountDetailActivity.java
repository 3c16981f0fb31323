/*
 * Shows a loan account as two tabs sharing one container. One boolean selects between a
 * PersonalDetailFragment and an EmiScheduleFragment, and showTab swaps in a new fragment and
 * recolours the tab labels. The window is marked secure, which keeps its content out of
 * screenshots and the recent-apps preview.
 */
package in.weldalix.advancesalary.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.fragment.BaseRequestFragment;
import in.weldalix.advancesalary.fragment.EmiScheduleFragment;
import in.weldalix.advancesalary.fragment.PersonalDetailFragment;

public class LoanAccountDetailActivity extends BaseActivity implements View.OnClickListener{

    Toolbar toolbar;
    TextView personalDetailsTab;
    TextView repaymentTab;

    /**
     * True means the personal-details tab is selected; starting true makes that the first tab
     * shown.
     */
    boolean showPersonalDetails = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate and before any layout is inflated, so the flag is in place
        // when the window first shows content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_account_detail);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        personalDetailsTab = (TextView)findViewById(R.id.text_personal_details);
        repaymentTab = (TextView)findViewById(R.id.text_repayment);

        setSupportActionBar(toolbar);

        showTab(showPersonalDetails);

        personalDetailsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either tab flips the selection, so tapping the tab already selected also
                // switches to the other one, e.g. from personal details to the repayment schedule.
                showTab(showPersonalDetails = !showPersonalDetails);
            }
        });

        repaymentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(showPersonalDetails = !showPersonalDetails);
            }
        });
    }

    /**
     * Builds a new fragment on each call and replaces the container's contents; the selected label
     * gets the yellow colour and the other gets grey.
     */
    private void showTab(boolean show){
        BaseRequestFragment frag = null;
        if(show){
            frag = new PersonalDetailFragment();
            personalDetailsTab.setTextColor(Color.parseColor("#ffd54f"));
            repaymentTab.setTextColor(Color.parseColor("#a4a4a4"));
        }else{
            frag = new EmiScheduleFragment();
            repaymentTab.setTextColor(Color.parseColor("#ffd54f"));
            personalDetailsTab.setTextColor(Color.parseColor("#a4a4a4"));
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, frag);
        ft.commit();
    }

    /**
     * Applies the same flip as the tab listeners for either tab id; other ids do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.text_personal_details:
            case R.id.text_repayment:
                showPersonalDetails = !showPersonalDetails;
                showTab(showPersonalDetails);
                break;
        }
    }
}
