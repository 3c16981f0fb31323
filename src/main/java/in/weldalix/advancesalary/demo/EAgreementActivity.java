package in.weldalix.advancesalary.demo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import c.a.a.e_2;
import c.a.a.n;

import com.google.gson.Gson;

import in.weldalix.advancesalary.ApiEndpoints;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.activities.SanctionLetterSuccessActivity;
import in.weldalix.advancesalary.beans.ESignResponse;
import in.weldalix.advancesalary.beans.OutputUpdateSanctionModel;
import in.weldalix.advancesalary.beans.SignDocDetailResponse;
import in.weldalix.advancesalary.utilities.ApiJsonRequest;
import in.weldalix.advancesalary.utilities.AppDataStore;
import in.weldalix.advancesalary.utilities.LogUtil;
import in.weldalix.advancesalary.utilities.PreferenceHelper;
import in.weldalix.advancesalary.utilities.RequestEncryptor;
import in.brimelor.esignsdk.InitiateEsign;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EAgreementActivity extends BaseActivity {

    private TextView statusText;
    private WebView webView;
    private Button doneButton;
    SignDocDetailResponse signDocDetailResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_agreement);
        statusText = findViewById(R.id.textView);
        webView = findViewById(R.id.webview);
        doneButton=findViewById(R.id.btn_done);

        webView.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startEsign();
            }
        });

        if (getIntent().hasExtra("esign_response")) {
            String esignResponse = Objects.requireNonNull(getIntent().getExtras()).getString("esign_response");
            Log.e("esignRespons",esignResponse);
            statusText.setVisibility(View.VISIBLE);
            try {
                ESignResponse eSignResponse = new Gson().fromJson(esignResponse, ESignResponse.class);
                if (eSignResponse.getErrorCode().equalsIgnoreCase("NA")||eSignResponse.getStatus().equalsIgnoreCase("success")) {
                    updateEsignStatus(eSignResponse.getStatus(),eSignResponse.getSignerId(),eSignResponse.getDocumentId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            statusText.setVisibility(View.INVISIBLE);
            fetchSignDocDetails();
        }
    }

    void fetchSignDocDetails() {

        String user_code = new PreferenceHelper(this).getString(this, "user_id");
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("user_code", user_code);
            JSONObject jsonObject = new JSONObject(AppDataStore.getInstance().getString("app_loacle"));
            jsonBody.put("locale", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.lender.example/v1/" + ApiEndpoints.SIGN_DOC_DETAILS;
        JSONObject params = new JSONObject();
        JSONObject encryptedJsonObject = RequestEncryptor.encrypt(this, jsonBody, encryptor);


        showProgress();

        n<JSONObject> jsonObjectRequest = new ApiJsonRequest(1, url, encryptedJsonObject, response -> {
            hideProgress();
            if (response == null) {
                return;
            }
            LogUtil.debug("EAGREEMENT", " Response " + response.toString());
            signDocDetailResponse = new Gson().fromJson(response.toString(), SignDocDetailResponse.class);
            webView.loadUrl(signDocDetailResponse.getData().getUrl());
            startEsign();

        }, error -> hideProgress(), this, " ");
        jsonObjectRequest.l0(false);
        jsonObjectRequest.j0(new e_2(0, -1, 1.0f));
        requestQueue.a(jsonObjectRequest);
    }
    void updateEsignStatus(String status, String signerId, String documentId) {

        PreferenceHelper prefs = new PreferenceHelper(this);
        String loanId = prefs.getString(this, "user_loan_id");
        String user_code = prefs.getString(this, "user_id");
        JSONObject jsonBody = new JSONObject();
        try {
            String vendorResponse=status.equalsIgnoreCase("Success")?"Signed":"Pending";
            jsonBody.put("loan_id", loanId);
            jsonBody.put("vendor_response", user_code);
            jsonBody.put("agreement_status", vendorResponse);
            jsonBody.put("signer_id", signerId);
            jsonBody.put("document_id", documentId);
            jsonBody.put("user_code", user_code);
            JSONObject jsonObject = new JSONObject(AppDataStore.getInstance().getString("app_loacle"));
            jsonBody.put("locale", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.lender.example/v1/" + ApiEndpoints.UPDATE_ESIGN_STATUS;
        JSONObject params = new JSONObject();
        JSONObject encryptedJsonObject = RequestEncryptor.encrypt(this, jsonBody, encryptor);


        showProgress();

        n<JSONObject> jsonObjectRequest = new ApiJsonRequest(1, url, encryptedJsonObject, response -> {
            hideProgress();
            if (response == null) {
                return;
            }
            LogUtil.debug("EAGREEMENT", " EsignResponse " + response.toString());
           OutputUpdateSanctionModel esignUpdateResponse = new Gson().fromJson(response.toString(), OutputUpdateSanctionModel.class);
           openSuccessScreen(esignUpdateResponse);

        }, error -> hideProgress(), this, " ");
        jsonObjectRequest.l0(false);
        jsonObjectRequest.j0(new e_2(0, -1, 1.0f));
        requestQueue.a(jsonObjectRequest);
    }

    private void openSuccessScreen(OutputUpdateSanctionModel esignUpdateResponse) {
        Intent intent=new Intent(this,SanctionLetterSuccessActivity.class);
        intent.putExtra("sanctionData",esignUpdateResponse);
        intent.putExtra("Screen_Name","Agreement");
        startActivity(intent);
        finish();
    }

    // Hands the signing details over to the e-sign SDK screen
    void startEsign() {
        if (signDocDetailResponse != null) {
            try {
                Bundle mBundle = new Bundle();
                mBundle.putString("x-parse-application-id", signDocDetailResponse.getData().getXParseApplicationId());
                mBundle.putString("x-parse-rest-api-key", signDocDetailResponse.getData().getXParseRestApiKey());
                mBundle.putString("server_path", signDocDetailResponse.getData().getUrl());
                mBundle.putString("document_id", signDocDetailResponse.getData().getDocumentId());
                mBundle.putString("signer_id", signDocDetailResponse.getData().getSignerId());
                mBundle.putString("response_action", "in.weldalix.advancesalary");
                mBundle.putString("esign_using", "SDK");

                Intent intent = new Intent(this, InitiateEsign.class);
                intent.putExtras(mBundle);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

}
