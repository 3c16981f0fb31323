package in.weldalix.advancesalary.activities;

import android.os.Bundle;

import androidx.appcompat.app.d_2;

import in.weldalix.advancesalary.R;

public class AgreementSanctionActivity extends d_2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_sanction);



    }
}
