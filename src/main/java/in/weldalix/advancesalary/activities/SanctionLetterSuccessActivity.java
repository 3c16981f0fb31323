/*
 * Shows the outcome of a sanction update passed in the launching intent and offers one button
 * leading either to the e-agreement screen or to checkout. onCreate sets the layout, and
 * loadSanctionData fills the title, description and result icon from the serialized model. It also
 * picks the button label and target from the Screen_Name extra and attaches the click handler.
 * Both targets finish this screen after starting.
 */
package in.weldalix.advancesalary.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.OutputUpdateSanctionModel;
import in.weldalix.advancesalary.demo.CheckoutActivity;
import in.weldalix.advancesalary.demo.EAgreementActivity;

import java.util.Objects;

public class SanctionLetterSuccessActivity extends AppCompatActivity {

    private TextView titleView, descriptionView;
    private ImageView logoView;
    private Button agreementButton;
    /**
     * Set only when Screen_Name equals "SanctionLetter" in any letter case. When false, the button
     * goes to checkout.
     */
    private boolean signAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanction_letter_success);
        loadSanctionData();
    }

    private void loadSanctionData() {
        // The button is looked up before the try so that the click handler below can still be
        // attached when reading the extras fails.
        agreementButton = findViewById(R.id.btn_agreement);
        try {
            // Missing extras make requireNonNull throw. The catch below then leaves the layout
            // defaults.
            OutputUpdateSanctionModel outputUpdateSanctionModel = (OutputUpdateSanctionModel) Objects.requireNonNull(getIntent().getExtras()).getSerializable("sanctionData");
            String screenName = getIntent().getStringExtra("Screen_Name");
            titleView = findViewById(R.id.text_title);
            descriptionView = findViewById(R.id.tv_desc);
            agreementButton = findViewById(R.id.btn_agreement);
            logoView = findViewById(R.id.iv_logo);
            // An empty or absent Screen_Name keeps the layout's button text and leaves
            // signAgreement false. Example: "sanctionletter" matches and shows the sign-agreement
            // label, while "Other" shows continue.
            if (!TextUtils.isEmpty(screenName)){
                if (screenName.equalsIgnoreCase("SanctionLetter")){
                    agreementButton.setText(getResources().getString(R.string.sign_agreement));
                    signAgreement = true;
                } else {
                    agreementButton.setText(getResources().getString(R.string.lbl_continue));
                }
            }
            if (outputUpdateSanctionModel.getData() != null) {
                // Title and description replace the layout text only when they are non-empty.
                if (!TextUtils.isEmpty(outputUpdateSanctionModel.getData().getTitle())){
                    titleView.setText(outputUpdateSanctionModel.getData().getTitle());
                }
                if (!TextUtils.isEmpty(outputUpdateSanctionModel.getData().getDescription())){
                    descriptionView.setText(outputUpdateSanctionModel.getData().getDescription());
                }
                // Any status other than "success" shows the failure icon. A null status throws, so
                // the icon from the layout is kept.
                if (outputUpdateSanctionModel.getStatus().equalsIgnoreCase("success")) {
                    if (Build.VERSION.SDK_INT < 16) {
                        logoView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_congratulations));
                    } else {
                        logoView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_congratulations));
                    }
                } else {
                    if (Build.VERSION.SDK_INT < 16) {
                        logoView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_failure));
                    } else {
                        logoView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_failure));
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // signAgreement stays false when anything in the try throws before it is set, so missing
        // extras lead to checkout.
        agreementButton.setOnClickListener(view -> {
            if (signAgreement)
                openAgreement();
            else
                openCheckout();
        });
    }

    /**
     * finish removes this screen so that going back from the agreement does not return here;
     * openCheckout does the same.
     */
    private void openAgreement() {
        Intent intent = new Intent(getApplicationContext(), EAgreementActivity.class);
        startActivity(intent);
        finish();
    }

    private void openCheckout() {
        Intent intent = new Intent(getApplicationContext(), CheckoutActivity.class);
        startActivity(intent);
        finish();
    }
}
