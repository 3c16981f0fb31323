/*
 * Shows a fetched bill for confirmation and hands it on to PaymentWebActivity. onCreate reads the
 * biller category and the parcelable bill data from the launching Intent, and closes at once if
 * the data is missing. It then fills the views through showBillDetails and loadBillerImages. The
 * data field is read for display and passed on unchanged by openPaymentWeb when the button is
 * pressed. An optional saved-biller name goes with it, and it is empty unless the save box is
 * ticked.
 */
package in.weldalix.advancesalary.billpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.FinalGetBillResponse;

public class FinalSubmitGetBillActivity extends BaseActivity implements View.OnClickListener {


    private TextView toolbarTitle, billNumber, billPeriod, billDate,
            billDueDate, billAmount, convenienceFee, totalAmount, customerName, billerNameLabel;
    private Button getBill;
    private EditText billerNameInput;
    /**
     * Bill payload from the Intent. It is non-null once onCreate passes its guard, and it is
     * handed to the payment screen as received.
     */
    private FinalGetBillResponse.Data data;

    private TextView consumerNumberLabel, consumerNumberValue, billStatus;


    private CheckBox checkSaveBiller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }
        String billerCategory = getIntent().getStringExtra("biller_category");
        data = getIntent().getParcelableExtra("final_bill_data");
        // Without bill data every later view binding would dereference null, so the screen closes
        // before inflating its layout.
        if (data == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_get_bill_final);
        findViewById(R.id.back_nav).setOnClickListener(v -> onBackPressed());
        toolbarTitle = findViewById(R.id.tool_bar_title);
        billerNameLabel = findViewById(R.id.tv_biller_bord_lable);
        toolbarTitle.setText(billerCategory);

        // data views
        billerNameLabel.setText(data.getBillerInfo().getBillerName());
        billNumber = findViewById(R.id.bill_number);
        billPeriod = findViewById(R.id.bill_period);
        billDate = findViewById(R.id.bill_date);
        billDueDate = findViewById(R.id.bill_due_date);
        billAmount = findViewById(R.id.bill_amount);
        convenienceFee = findViewById(R.id.convenience_fee);
        totalAmount = findViewById(R.id.total_amount);
        getBill = findViewById(R.id.btn_get_bill);
        checkSaveBiller = findViewById(R.id.check_save_biller);
        billerNameInput = findViewById(R.id.et_save_biller);
        consumerNumberLabel = findViewById(R.id.consumer_number_lable);
        consumerNumberValue = findViewById(R.id.consumer_number_value);
        customerName = findViewById(R.id.customer_name);
        billStatus = findViewById(R.id.bill_status);

        // With the save box unticked, the payment screen gets an empty name. With it ticked, a
        // blank or whitespace-only name stops the flow with a field error, and nothing is
        // launched.
        getBill.setOnClickListener(view -> {
            String saveBillerName = "";

            if (checkSaveBiller.isChecked()) {
                if (TextUtils.isEmpty(billerNameInput.getText().toString().trim())) {
                    billerNameInput.setError("Please Set Biller Name");
                } else {

                    // The blank check trims the text, but the untrimmed text is what gets sent, so
                    // leading or trailing spaces survive.
                    saveBillerName = billerNameInput.getText().toString();
                    openPaymentWeb(billerCategory, saveBillerName);
                }
            } else {
                openPaymentWeb(billerCategory, saveBillerName);
            }


        });

        // Prefills the save name with the biller's name and puts the cursor after its last
        // character. For example, a 12-character name leaves the selection at 12.
        billerNameInput.setText(data.getBillerInfo().getBillerName());
        billerNameInput.setSelection(data.getBillerInfo().getBillerName().length());
        checkSaveBiller.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });

        showBillDetails();

        loadBillerImages();
    }

    /**
     * Passes on the same bill object, the category and the chosen save name. finish removes this
     * screen, so going back from the payment page skips the confirmation.
     */
    private void openPaymentWeb(String billerCategory, String saveBillerName) {
        Intent intent = new Intent(FinalSubmitGetBillActivity.this, PaymentWebActivity.class);

        intent.putExtra("final_bill_data", data);
        intent.putExtra("biller_category", billerCategory);
        intent.putExtra("biller_saved_name", saveBillerName);
        startActivity(intent);
        finish();
    }

    private void showBillDetails() {
        // When the payload has no bill info, every detail view keeps its layout default. The
        // convenience fee and total come from biller info and request info, but they are set only
        // inside this branch.
        if (data.getBillInfo() != null) {
            // Appending an empty string turns non-string values into text, and a null object
            // reference becomes the text null.
            billAmount.setText(data.getBillInfo().getBillamount() + "");
            billDate.setText(data.getBillInfo().getBilldate());
            billDueDate.setText(data.getBillInfo().getBillduedate() + "");
            billNumber.setText(data.getBillInfo().getBillnumber() + "");
            convenienceFee.setText(data.getBillerInfo().getCustomerConvFee() + "");
            totalAmount.setText(data.getReqInfo().getAmount() + "");
            billPeriod.setText(data.getBillInfo().getBillperiod());
            consumerNumberLabel.setText(data.getBillInfo().getConsumer_label());
            consumerNumberValue.setText(data.getBillInfo().getConsumer_value());
            customerName.setText(data.getBillInfo().getCustomerName());
            billStatus.setText(data.getBillInfo().getBillstatus());

        }


    }

    private void loadBillerImages() {
        ImageView billerImage = findViewById(R.id.biller_image);
        ImageView bharatBillPayImage = findViewById(R.id.bharat_bill_image);
        // The badge is visible only when the flag equals Y, ignoring case. INVISIBLE, rather than
        // GONE, keeps its space in the layout.
        bharatBillPayImage.setVisibility(data.getBillerInfo().getIsBillerBbps().equalsIgnoreCase("Y") ? View.VISIBLE :
                View.INVISIBLE);
        RequestManager requestBuilder = Glide.with(this);
        // The placeholder is set as a default on this RequestManager, so it covers the load below
        // without per-request options.
        requestBuilder.applyDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.ic_smartphone));
        requestBuilder.load(data.getBillerInfo().getBillerLogo()).into(billerImage);
    }

    @Override
    public void onClick(View view) {

    }

}
