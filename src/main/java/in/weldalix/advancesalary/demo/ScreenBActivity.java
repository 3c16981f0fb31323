/*
 * Shows the activity_screen_b layout and does nothing else.
 */
package in.weldalix.advancesalary.demo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.weldalix.advancesalary.R;

public class ScreenBActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_b);
    }


}
