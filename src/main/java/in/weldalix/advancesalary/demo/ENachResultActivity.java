/*
 * Shows an e-NACH result screen whose Done button goes back to MainActivity and closes this
 * screen. initViews binds the title, description and logo views, but this class never sets their
 * content.
 */
package in.weldalix.advancesalary.demo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;

public class ENachResultActivity  extends BaseActivity {

        private Button doneButton;
        private TextView titleText, descText;
        private ImageView logoImage;

        private void initViews() {
            titleText = (TextView) findViewById(R.id.text_title);
            descText = (TextView) findViewById(R.id.tv_desc);

            logoImage = findViewById(R.id.iv_logo);
        }
        @Override
        protected void  onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_e_nach_result);

            doneButton = findViewById(R.id.btn_done);
            // doneButton is bound before initViews, and the listener below depends only on it.
            initViews();

            doneButton.setOnClickListener(view -> {
                Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                // CLEAR_TOP reuses an existing MainActivity and removes the activities above it,
                // so Back does not return to this result screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            });
        }
}
