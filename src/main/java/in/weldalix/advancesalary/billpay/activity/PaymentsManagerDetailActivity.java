/*
 * Opens one of two billing screens in a frame container, chosen by the intent's "type" extra:
 * "manage_billers" or "past_payments". The toolbar shows the intent's "title" extra, or "Payments"
 * when that extra is empty or absent. A null intent closes the screen before any layout is set.
 * onCreate reads the extras first, sets the layout, and then picks the fragment, because the
 * fragment transaction needs the frame container to exist.
 */
package in.weldalix.advancesalary.billpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.billpayment.fragments.ManageBillersFragment;
import in.weldalix.advancesalary.billpayment.fragments.PastPaymentsFragment;

public class PaymentsManagerDetailActivity extends BaseActivity implements View.OnClickListener {
    private String type, title;

    @Override
    public void onClick(View view) {
    }

    private void showFragmentForType(String type) {
        // type must be non-null, because switching on a null String throws NullPointerException.
        // Any other value matches no case and leaves the frame empty.
        switch (type) {
            case "manage_billers":
                showManageBillersFragment();
                break;
            case "past_payments":
                showPastPaymentsFragment();
                break;
        }
    }

    private void showManageBillersFragment() {
        Fragment fragment = new ManageBillersFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace puts a fresh fragment in the frame each time, including when onCreate runs again
        // after recreation, so no duplicates pile up.
        ft.replace(R.id.frame_container, fragment);
        ft.commit();
    }

    private void showPastPaymentsFragment() {
        Fragment fragment = new PastPaymentsFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        try {
            type = intent.getStringExtra("type");
            title = intent.getStringExtra("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_payments_manager_details);
        findViewById(R.id.back_nav).setOnClickListener(view -> onBackPressed());
        // isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(title))
            ((TextView) findViewById(R.id.tool_bar_title)).setText("Payments");
        else
            ((TextView) findViewById(R.id.tool_bar_title)).setText(title);
        showFragmentForType(type);
    }
}
