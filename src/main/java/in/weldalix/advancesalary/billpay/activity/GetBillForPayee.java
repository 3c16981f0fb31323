/*
 * Pays a biller account that is already known by id. onCreate reads biller_account_id and
 * immediately calls fetchPayeeBill, which posts that id and stores the parsed reply in
 * payeeBillResponse. On success, the reply fills the read-only authenticator list and the header
 * with category, name, logo and badge. submitPayeeRecharge refuses to run until that field holds a
 * successful reply. It then sends the reply's authenticators with the entered amount and opens
 * PaymentWebActivity on success. The proceed button needs only a non-empty amount.
 */
package in.weldalix.advancesalary.billpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.GsonBuilder;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.FinalGetBillResponse;
import in.weldalix.advancesalary.beans.GetBillResponseForPayee;
import in.weldalix.advancesalary.ui.adapter.PaymentSuccessAdapter;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.AppUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBillForPayee extends BaseActivity implements View.OnClickListener {

    private RecyclerView authenticatorRecycler;

    private TextView toolbarTitle, billerNameLabel;
    private Button proceedButton;
    /**
     * Account id from the Intent. It is sent as received and is null when the extra is absent.
     */
    private String billerAccountId;
    private PaymentSuccessAdapter payeeAdapter;
    private TextInputLayout amountInputLayout;

    /**
     * Last parsed lookup reply, stored even when its status is a failure, so readers must check
     * status and code themselves.
     */
    private GetBillResponseForPayee payeeBillResponse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() == null) {
            finish();
            return;
        }
        billerAccountId = getIntent().getStringExtra("biller_account_id");

        setContentView(R.layout.activity_get_bill_for_payee);
        findViewById(R.id.back_nav).setOnClickListener(v -> onBackPressed());
        authenticatorRecycler = findViewById(R.id.recycler_get_bill);
        toolbarTitle = findViewById(R.id.tool_bar_title);

        proceedButton = findViewById(R.id.btn_get_bill);
        amountInputLayout = findViewById(R.id.til_amount);
        proceedButton.setText(getString(R.string.proceed_to_pay));
        // Until the lookup succeeds, this click still passes the amount check, but
        // submitPayeeRecharge rejects it with a toast.
        proceedButton.setOnClickListener(view -> {
            if (TextUtils.isEmpty(amountInput().getText())) {
                amountInputLayout.setError("Please Fill Valid Amount");
                amountInputLayout.setErrorEnabled(true);

            } else {
                submitPayeeRecharge();
            }

        });

        // The lookup starts as soon as the layout is ready, and the header and list stay empty
        // until it answers.
        fetchPayeeBill();


    }

    @Override
    public void onClick(View v) {

    }


    /**
     * The body carries only the user code, account id and locale. The parsed reply is assigned to
     * the field before its status is checked.
     */
    private void fetchPayeeBill() {
        showProgress();
        JSONObject jsonBody = new JSONObject();

        try {
            SessionManager sessionManager = new SessionManager(this);
            JSONArray jsonArray = new JSONArray();


            jsonBody.put("user_code", sessionManager.getString(this, "user_id"));
            jsonBody.put("biller_account_id", billerAccountId);
            String locale_lang = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject localeJosnobj = new JSONObject(locale_lang);
            jsonBody.put("locale", localeJosnobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String Url = "https://api.billpay.example/v1/" + ApiPaths.getInfoByBillerAccountID;
        JSONObject enc_json = new JSONObject();
        JSONObject rawObject = AppUtils.decryptResponse(this, jsonBody, JetEncryptor.getInstance());
        // 1 is the POST method
        Request<JSONObject> jsonRequest = new AuthJsonRequest(1, Url, rawObject,

                response -> {
                    payeeBillResponse = gson.fromJson(String.valueOf(response),
                            GetBillResponseForPayee.class);
                    MessageUtil.logInfo("REsponse PAYEE" + response.toString());

                    if (payeeBillResponse == null) return;
                    hideProgress();
                    // Only status success, in any case, with code 200 fills the screen. Otherwise
                    // the server message is shown as a toast, and the field keeps the failed
                    // reply.
                    if (payeeBillResponse.getStatus().equalsIgnoreCase("success") && payeeBillResponse.getCode() == 200) {
                        setupPayeeAuthenticators(payeeBillResponse);
                        showBillerHeader(payeeBillResponse);


                    } else {
                        MessageUtil.showToast(this, payeeBillResponse.getMessage());
                    }
                },
                error -> {
                    // Handle error
                    hideProgress();
                    MessageUtil.logInfo("error" + error.toString());

                }, GetBillForPayee.this, " ");
        jsonRequest.setShouldCache(false);
        // Sets a 20-second timeout. A retry count of -1 gives Volley no retries.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1f));

        volleyQueue.add(jsonRequest);

    }

    /**
     * Looks up the toolbar and biller label here rather than in onCreate, because their text
     * exists only once the reply arrives.
     */
    private void showBillerHeader(GetBillResponseForPayee payeeBillResponse) {
        ((TextView) findViewById(R.id.tool_bar_title)).setText(payeeBillResponse.getData().getBiller_category());
        billerNameLabel = findViewById(R.id.tv_biller_bord_lable);
        billerNameLabel.setText(payeeBillResponse.getData().getBillerName());

        ImageView billerImage = findViewById(R.id.biller_image);
        ImageView bharatBillPayImage = findViewById(R.id.bharat_bill_image);
        bharatBillPayImage.setVisibility((payeeBillResponse.getData().getIsBillerBbps()).equalsIgnoreCase("Y") ? View.VISIBLE :
                View.INVISIBLE);
        RequestManager requestBuilder = Glide.with(this);
        requestBuilder.applyDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.ic_smartphone));
        requestBuilder.load(payeeBillResponse.getData().getBillerLogo()).into(billerImage);
    }

    /**
     * Uses the same success test as the lookup, plus non-null data, so a failed or pending lookup
     * cannot produce a payment.
     */
    private void submitPayeeRecharge() {
        if (payeeBillResponse == null || payeeBillResponse.getData() == null
                || !"success".equalsIgnoreCase(payeeBillResponse.getStatus())
                || payeeBillResponse.getCode() != 200) {
            MessageUtil.showToast(this, "Biller details are not available yet");
            return;
        }
        showProgress();
        JSONObject jsonObject = new JSONObject();
        List<GetBillResponseForPayee.Data.DisplayArray> displayArray = payeeBillResponse.getData().getAuthenticators();
        // Gson writes the authenticator objects to JSON text and org.json parses it back. This
        // turns the reply's list into the JSONArray the request body needs without copying fields
        // by hand.
        String payeeArrayJson = new GsonBuilder().create().toJson(displayArray);
        try {
            JSONArray jsonArray = new JSONArray(payeeArrayJson);
            SessionManager sessionManager = new SessionManager(this);
            jsonObject.put("user_code", sessionManager.getString(this, "user_id"));
            // The biller id comes from the lookup reply, not from the account id used to fetch it.
            jsonObject.put("biller_id", payeeBillResponse.getData().getBillid());
            jsonObject.put("circle_id", "");
            jsonObject.put("plan_id", "");
            jsonObject.put("plan_category_name", "");
            jsonObject.put("payment_amount", amountInput().getText().toString());
            jsonObject.put("authenticators", jsonArray);
            String locale_lang = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject localeJosnobj = new JSONObject(locale_lang);
            jsonObject.put("locale", localeJosnobj);
            MessageUtil.logInfo("PAYEE RECHARGE" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String Url = "https://api.billpay.example/v1/" + ApiPaths.makeRecharge;
        JSONObject enc_json = new JSONObject();
        // The body is run through AppUtils.decryptResponse with the JetEncryptor instance, and
        // that result is what gets posted.
        JSONObject rawObject = AppUtils.decryptResponse(this, jsonObject, JetEncryptor.getInstance());
        // 1 is the POST method
        Request<JSONObject> jsonRequest = new AuthJsonRequest(1, Url, rawObject,
                response -> {
                    MessageUtil.logInfo("PAYEE RECHARGE" + response.toString());
                    FinalGetBillResponse getBillResponse = gson.fromJson(String.valueOf(response),
                            FinalGetBillResponse.class);
                    if (getBillResponse == null) return;
                    hideProgress();
                    if (getBillResponse.getStatus().equalsIgnoreCase("success") && getBillResponse.getCode() == 200) {

                        Intent intent = new Intent(GetBillForPayee.this, PaymentWebActivity.class);
                        intent.putExtra("final_bill_data", getBillResponse.getData());
                        // The category is taken from the stored lookup reply, because this screen
                        // never receives one through its Intent.
                        intent.putExtra("biller_category", payeeBillResponse.getData().getBiller_category());
                        startActivity(intent);
                        finish();
                    } else {
                        MessageUtil.showToast(this, getBillResponse.getMessage());
                    }
                },
                error -> {
                    // Handle error
                    hideProgress();
                    MessageUtil.logInfo("error" + error.toString());

                }, GetBillForPayee.this, " ");

        jsonRequest.setShouldCache(false);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1f));
        volleyQueue.add(jsonRequest);
    }


    /**
     * Shows the reply's authenticators with PaymentSuccessAdapter, so values are displayed rather
     * than typed. A null or empty list attaches no adapter.
     */
    private void setupPayeeAuthenticators(GetBillResponseForPayee billResponse) {

        if (billResponse.getData().getAuthenticators() != null && billResponse.getData().getAuthenticators().size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(GetBillForPayee.this);
            authenticatorRecycler.setLayoutManager(layoutManager);
            payeeAdapter = new PaymentSuccessAdapter(GetBillForPayee.this, billResponse.getData().getAuthenticators());
            authenticatorRecycler.setAdapter(payeeAdapter);
        }


    }

    private EditText amountInput() {
        return findViewById(R.id.et_amount);
    }
}
