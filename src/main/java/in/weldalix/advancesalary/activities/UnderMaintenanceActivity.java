/*
 * Shows a full-screen maintenance notice without extending BaseActivity. Back and the one button
 * both just finish it, returning to the screen below.
 */
package in.weldalix.advancesalary.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import in.weldalix.advancesalary.R;

public class UnderMaintenanceActivity extends AppCompatActivity {

    Button continueButton;
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and flags are set before super.onCreate and setContentView, because
        // requestWindowFeature must be called before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_maintenance);


        continueButton=findViewById(R.id.btn_personal_detail);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

    }
}
