package in.weldalix.advancesalary.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.p;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.fragment.ChangePinFragment;

/**
 * Hosts the change PIN screen
 */
public class ChangePinActivity extends BaseActivity {
    /**
     * Adds ChangePinFragment to container view
     */
    private void showChangePinFragment() {
        ChangePinFragment showChangePinFragment = new ChangePinFragment();
        p fragmentTransaction = getSupportFragmentManager().a();
        fragmentTransaction.p(R.id.frame_container, showChangePinFragment);
        fragmentTransaction.h();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);
        findViewById(R.id.back_nav).setOnClickListener(v -> onBackPressed());
        showChangePinFragment();
    }
}
