/*
 * Shows the EMI schedule for one loan application. onCreate reads the application id, loan type
 * id, loan type and amount from the launching intent, inflates the layout, and hosts an
 * EmiScheduleFragment that receives those same four values as arguments. A contact row opens an
 * email app addressed to the support address kept in preferences, with the application id in the
 * subject. Without an application id nothing is inflated or attached.
 */
package in.weldalix.advancesalary.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.fragment.EmiScheduleFragment;
import in.weldalix.advancesalary.utilities.PrefsManager;

public class EMIScheduleActivity extends BaseActivity {

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private TextView advanceSalaryText;
    private ImageView backButton;
    private TextView toolbarTitle;
    private String applicationId;
    private int userLoanTypeId;
    private String loanType;
    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while reading extras is swallowed, leaving the unread fields at null or 0;
        // the empty-id check below then catches a missing id.
        try {
            applicationId = getIntent().getStringExtra("application_id");
            userLoanTypeId = getIntent().getIntExtra("user_loan_type_id",0);
            loanType = getIntent().getStringExtra("loan_type");
            amount = getIntent().getStringExtra("amount");
        }catch (Exception e){}

        // Returns before setContentView, so without an id no views, listeners or fragment are set
        // up.
        if(TextUtils.isEmpty(applicationId)){
            return;
        }
        setContentView(R.layout.activity_emischedule);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout)findViewById(R.id.appbar_layout);
        backButton = (ImageView)findViewById(R.id.img_back);
        toolbarTitle = (TextView)findViewById(R.id.toolbar_title);
        advanceSalaryText = (TextView)findViewById(R.id.text_advance_salary);

        setSupportActionBar(toolbar);
        backButton.setOnClickListener(v -> onBackPressed());

        // Runs on every onCreate, including recreation, so a restored fragment in the container is
        // replaced with a fresh one built from the current intent values.
        showEmiFragment();

        findViewById(R.id.ll_email_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // May be null if no support address was stored; it is still placed into the
                    // recipient array.
                    String support_email = PrefsManager.getInstance(EMIScheduleActivity.this).getStringOrNull("support_email");

                    // ACTION_SENDTO with a bare mailto: URI limits handlers to email clients; the
                    // recipient and subject travel as extras, e.g. subject "Loan Account : A123"
                    // for id A123.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{support_email});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Loan Account : " + applicationId);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                    try {
                        startActivity(emailIntent);

                    } catch (android.content.ActivityNotFoundException ex) {
                        // Falls back to a chooser when no app handles the intent directly; a
                        // failure here is ignored silently.
                        try {
                            startActivity(Intent.createChooser(emailIntent, "Choose App"));
                        } catch (Exception e) {}
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Packs the four intent values under the same keys the intent used, so the fragment reads them
     * as it would read the extras.
     */
    private void showEmiFragment(){
        Fragment frag = new EmiScheduleFragment();

        Bundle bundle = new Bundle();
        bundle.putString("application_id",applicationId);
        bundle.putInt("user_loan_type_id",userLoanTypeId);
        bundle.putString("loan_type",loanType);
        bundle.putString("amount",amount);
        frag.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container,frag);
        ft.commit();
    }
}
