/*
 * Inflates the activity_agreement_sanction layout and adds no logic beyond AppCompatActivity's
 * default lifecycle.
 */
package in.weldalix.advancesalary.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.weldalix.advancesalary.R;

public class AgreementSanctionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_sanction);



    }
}
