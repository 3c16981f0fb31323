/*
 * Collects the inputs a chosen biller needs, then either fetches its bill or starts a direct
 * payment. onCreate reads the category and the serialized biller from the Intent and builds one
 * input row per authenticator via setupAuthenticatorList. It picks the mode from the biller type:
 * PAYEE or BOTH shows an amount field and submits through submitPayment, and any other type calls
 * fetchBill. onLoadingChanged gates the proceed button and also stores the entered values in
 * authenticatorInputs, which both network methods read to build their request. A fetched bill
 * opens FinalSubmitGetBillActivity and a payment opens PaymentWebActivity; in both cases this
 * screen finishes.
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
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.BillerAuthenticators;
import in.weldalix.advancesalary.beans.EditTextCheckBean;
import in.weldalix.advancesalary.beans.FinalGetBillResponse;
import in.weldalix.advancesalary.beans.GetBillerListByCategory;
import in.weldalix.advancesalary.ui.adapter.BillerAuthenticatorAdapter;
import in.weldalix.advancesalary.callbacks.LoadingStateListener;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBillActivity extends BaseActivity implements View.OnClickListener, LoadingStateListener {

    private RecyclerView authenticatorRecycler;

    private TextView toolbarTitleView, billerNameLabel;
    private Button getBillButton;
    /**
     * Starts as an empty list from the constructor and is replaced by the biller's own list in
     * onCreate, after which it may be null or empty.
     */
    private ArrayList<BillerAuthenticators> authenticators;
    /**
     * Latest values from the adapter, refreshed only in allInputsValid. It stays null until that
     * method first runs, and in that case both requests send an empty authenticators array.
     */
    private ArrayList<EditTextCheckBean> authenticatorInputs;
    private BillerAuthenticatorAdapter authenticatorAdapter;
    private GetBillerListByCategory.Data billerData;
    private TextInputLayout amountInputLayout;
    private String billerCategory;

    public GetBillActivity() {
        authenticators = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() == null) {
            finish();
            return;
        }
        billerCategory = getIntent().getStringExtra("biller_category");
        // Read as a Serializable, unlike the parcelable bill data handed to the next screens.
        billerData = (GetBillerListByCategory.Data) getIntent().getSerializableExtra("get_bill_data");
        authenticators = billerData.getAuthenticators();
        setContentView(R.layout.activity_get_bill);
        ((TextView) findViewById(R.id.tool_bar_title)).setText(billerCategory);
        findViewById(R.id.back_nav).setOnClickListener(v -> onBackPressed());
        authenticatorRecycler = findViewById(R.id.recycler_get_bill);
        toolbarTitleView = findViewById(R.id.tool_bar_title);
        billerNameLabel = findViewById(R.id.tv_biller_bord_lable);
        getBillButton = findViewById(R.id.btn_get_bill);
        amountInputLayout = findViewById(R.id.til_amount);
        getBillButton.setOnClickListener(view -> {
            // The type match ignores case, so payee or Both also take the payment path. The same
            // test below decides the layout, so the two must stay in step.
            if (billerData.getBiller_type().equalsIgnoreCase("PAYEE") || billerData.getBiller_type().equalsIgnoreCase(
                    "BOTH")) {
                // Only emptiness is checked here, and the amount text is sent as typed.
                if (TextUtils.isEmpty(amountInput().getText().toString())) {
                    amountInputLayout.setErrorEnabled(true);
                    amountInputLayout.setError("Please Fill Amount");

                } else {
                    submitPayment();
                }

            } else {
                fetchBill();
            }

        });
        if (billerData != null) {
            billerNameLabel.setText(billerData.getBillerName());
            // The button starts disabled unless the biller has no authenticators. Otherwise only
            // onLoadingChanged enables it, once every authenticator input reports valid.
            updateProceedButton(authenticators == null || authenticators.isEmpty());


        }

        loadBillerImage();
        setupAuthenticatorList();
        // PAYEE and BOTH billers pay an entered amount directly. Other billers first need the bill
        // fetched, and the button label follows that choice.
        if (billerData.getBiller_type().equalsIgnoreCase("PAYEE") || billerData.getBiller_type().equalsIgnoreCase(
                "BOTH")) {
            amountInputLayout.setVisibility(View.VISIBLE);
            getBillButton.setText(getString(R.string.proceed_to_pay));
        } else {
            amountInputLayout.setVisibility(View.GONE);
            getBillButton.setText(getString(R.string.get_bill));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Every change reported through this callback re-evaluates all inputs, so the button
        // follows the least valid field.
        updateProceedButton(allInputsValid());
    }

    /**
     * Stops at the first invalid entry, and an empty value list counts as valid. As a side effect
     * it replaces authenticatorInputs with the adapter's current values, which is what the request
     * methods later send.
     */
    private boolean allInputsValid() {
        boolean isValid = true;
        authenticatorInputs = authenticatorAdapter.getEnteredValues();
        for (int i = 0; i < authenticatorInputs.size(); i++) {
            if (!authenticatorInputs.get(i).getIsVAlid()) {
                isValid = false;
                break;
            }
        }
        return isValid;
    }

    /**
     * Enabled state and background drawable change together, so a disabled button also looks
     * inactive.
     */
    private void updateProceedButton(boolean isValid) {
        if (isValid) {
            getBillButton.setEnabled(true);
            getBillButton.setBackground(getResources().getDrawable(R.drawable.gradient_home_upload_doc));
        } else {
            getBillButton.setEnabled(false);
            getBillButton.setBackground(getResources().getDrawable(R.drawable.gradient_home_upload_doc_inactive));
        }
    }

    /**
     * Looks the field up on each call rather than caching it.
     */
    private EditText amountInput() {
        return findViewById(R.id.et_amount);
    }

    private void loadBillerImage() {
        ImageView billerImage = findViewById(R.id.biller_image);
        ImageView bharatBillPayImage = findViewById(R.id.bharat_bill_image);
        bharatBillPayImage.setVisibility(billerData.getIs_biller_bbps().equalsIgnoreCase("Y") ? View.VISIBLE :
                View.INVISIBLE);
        RequestManager requestBuilder = Glide.with(this);
        requestBuilder.applyDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.ic_smartphone));
        requestBuilder.load(billerData.getBiller_logo()).into(billerImage);
        MessageUtil.logInfo("BILLER_IMAGE_URL" + billerData.getBiller_logo());

    }


    /**
     * Posts the user code, biller id, authenticator name-value pairs and a locale object. For
     * example, two inputs give an array of two objects, each with parameter_name and value.
     */
    private void fetchBill() {
        JSONObject jsonBody = new JSONObject();
        showProgress();

        try {
            SessionManager sessionManager = new SessionManager(this);
            JSONArray jsonArray = new JSONArray();
            if (authenticatorInputs != null && authenticatorInputs.size() > 0) {
                for (int i = 0; i < authenticatorInputs.size(); i++) {
                    JSONObject jsonAuth = new JSONObject();
                    jsonAuth.put("parameter_name", authenticatorInputs.get(i).getParameter_name());
                    jsonAuth.put("value", authenticatorInputs.get(i).getValue());
                    jsonArray.put(jsonAuth);
                }
            }

            jsonBody.put("user_code", sessionManager.getString(this, "user_id"));
            jsonBody.put("biller_id", billerData.getBillerId());
            jsonBody.put("authenticators", jsonArray);
            // The stored locale is itself JSON text and is parsed into an object. If parsing
            // throws, the catch below only prints the trace, and the request goes out without a
            // locale.
            String locale_lang = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject localeJosnobj = new JSONObject(locale_lang);

            jsonBody.put("locale", localeJosnobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String Url = "https://api.billpay.example/v1/" + ApiPaths.getBill;
        JSONObject enc_json = new JSONObject();
        // The assembled body is passed through AppUtils.decryptResponse with the JetEncryptor
        // instance, and that result, not jsonBody, becomes the request body.
        JSONObject rawObject = AppUtils.decryptResponse(this, jsonBody, JetEncryptor.getInstance());
        // 1 is the POST method
        Request<JSONObject> jsonRequest = new AuthJsonRequest(1, Url, rawObject,

                response -> {
                    // The raw response is parsed with the inherited gson into
                    // FinalGetBillResponse. Only status success together with code 200 counts as a
                    // bill.
                    FinalGetBillResponse getBillResponse = gson.fromJson(String.valueOf(response),
                            FinalGetBillResponse.class);
                    MessageUtil.logInfo("getfinalbillresponse:" + response.toString());

                    if (getBillResponse == null) return;
                    hideProgress();
                    if (getBillResponse.getStatus().equalsIgnoreCase("success") && getBillResponse.getCode() == 200) {
                        FinalGetBillResponse.Data intern = getBillResponse.getData();
                        Intent intent = new Intent(GetBillActivity.this, FinalSubmitGetBillActivity.class);
                        // The bill data and category go under the same keys that
                        // FinalSubmitGetBillActivity reads.
                        intent.putExtra("final_bill_data", intern);
                        intent.putExtra("biller_category", billerCategory);

                        startActivity(intent);
                        finish();
                    } else {
                        MessageUtil.showToast(this, getBillResponse.getMessage());

                    }
                },
                error -> {
                    // Handle error
                    MessageUtil.logInfo("errorGetBill:" + error.toString());
                    hideProgress();

                }, GetBillActivity.this, " ");
        // Caching is off, so every press reaches the server.
        jsonRequest.setShouldCache(false);
        // Sets a 20-second timeout. A retry count of -1 leaves Volley no retry attempts, so one
        // failure reaches the error callback.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1f));
        volleyQueue.add(jsonRequest);

    }

    /**
     * Builds the same body as fetchBill, plus payment_amount from the amount field and empty
     * circle, plan and plan category fields. It posts to the recharge path.
     */
    private void submitPayment() {
        showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            SessionManager sessionManager = new SessionManager(this);

            JSONArray jsonArray = new JSONArray();
            if (authenticatorInputs != null && authenticatorInputs.size() > 0) {
                for (int i = 0; i < authenticatorInputs.size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("parameter_name", authenticatorInputs.get(i).getParameter_name());
                    object.put("value", authenticatorInputs.get(i).getValue());
                    jsonArray.put(object);
                }
            }
            jsonObject.put("user_code", sessionManager.getString(this, "user_id"));
            jsonObject.put("biller_id", billerData.getBillerId());
            jsonObject.put("circle_id", "");
            jsonObject.put("plan_id", "");
            jsonObject.put("plan_category_name", "");
            jsonObject.put("payment_amount", amountInput().getText().toString());
            jsonObject.put("authenticators", jsonArray);
            String locale_lang = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject localeJosnobj = new JSONObject(locale_lang);
            jsonObject.put("locale", localeJosnobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String Url = "https://api.billpay.example/v1/" + ApiPaths.makeRecharge;
        JSONObject enc_json = new JSONObject();
        JSONObject rawObject = AppUtils.decryptResponse(this, jsonObject, JetEncryptor.getInstance());
        // 1 is the POST method
        Request<JSONObject> jsonRequest = new AuthJsonRequest(1, Url, rawObject,
                response -> {
                    FinalGetBillResponse getBillResponse = gson.fromJson(String.valueOf(response),
                            FinalGetBillResponse.class);
                    if (getBillResponse == null) return;
                    hideProgress();
                    if (getBillResponse.getStatus().equalsIgnoreCase("success") && getBillResponse.getCode() == 200) {

                        // A successful payment skips the bill confirmation screen and goes
                        // straight to the payment page, with no saved-biller-name extra.
                        Intent intent = new Intent(GetBillActivity.this, PaymentWebActivity.class);
                        intent.putExtra("final_bill_data", getBillResponse.getData());
                        intent.putExtra("biller_category", billerCategory);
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

                }, GetBillActivity.this, " ");

        jsonRequest.setShouldCache(false);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1f));
        volleyQueue.add(jsonRequest);
    }


    /**
     * Builds one validity holder per authenticator, each starting invalid, so the adapter's list
     * lines up with the authenticators by position. With no authenticators no adapter is attached,
     * and onCreate has already enabled the button.
     */
    private void setupAuthenticatorList() {

        if (authenticators != null && authenticators.size() > 0) {
            ArrayList<EditTextCheckBean> editTextCheckBeans = new ArrayList<>();
            for (int i = 0; i < authenticators.size(); i++) {
                EditTextCheckBean editTextCheckBean = new EditTextCheckBean();
                editTextCheckBean.setIsVAlid(false);
                editTextCheckBeans.add(i, editTextCheckBean);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(GetBillActivity.this);
            authenticatorRecycler.setLayoutManager(layoutManager);
            authenticatorAdapter = new BillerAuthenticatorAdapter(this, authenticators, this, this,
                    editTextCheckBeans);
            authenticatorRecycler.setAdapter(authenticatorAdapter);
        }


    }

}
