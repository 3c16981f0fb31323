/*
 * Hosts ChangePinFragment. onCreate inflates the layout, wires the back_nav view to onBackPressed
 * and places the fragment in frame_container, passing on the launching intent's extras as the
 * fragment's arguments. onActivityResult only defers to the superclass.
 */
package in.weldalix.advancesalary.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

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
        // The fragment reads action_to_perform and phone_num from these extras.
        showChangePinFragment.setArguments(getIntent().getExtras());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace clears whatever fragment frame_container already holds, so a recreated activity
        // swaps in a fresh fragment instead of stacking a second one; commit applies the change
        // asynchronously.
        fragmentTransaction.replace(R.id.frame_container, showChangePinFragment);
        fragmentTransaction.commit();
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
