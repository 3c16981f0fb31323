/*
 * Builds the screen from a generic container layout, wires the toolbar title and back arrow, then
 * places a new EditProfileFragment into fragment_container.
 */
package in.weldalix.advancesalary.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.fragment.EditProfileFragment;

/**
 * Hosts the edit profile screen. EditProfileFragment finishes this activity once the profile is
 * saved.
 */
public class ProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_fragment_loader);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Profile");
        // The back arrow behaves like the system back key.
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so when the activity is recreated the container still ends up
        // holding one fragment.
        ft.replace(R.id.fragment_container, new EditProfileFragment());
        ft.commit();
    }
}
