/*
 * Runs the e-signing step for a loan agreement, and what it does depends on how the screen is
 * started. Started without an "esign_response" extra, it posts the user code and locale to the
 * start-agreement endpoint, keeps the returned signing details and hands them to the InitiateEsign
 * screen. Started with that extra, it parses the extra as an ESignResponse. If the result
 * qualifies, it posts the status, signer id and document id to the update endpoint, then opens the
 * success screen and finishes. startEsign depends on signDocDetailResponse, which only the fetch
 * response fills in.
 */
package in.weldalix.advancesalary.demo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.google.gson.Gson;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.activities.SanctionLetterSuccessActivity;
import in.weldalix.advancesalary.beans.ESignResponse;
import in.weldalix.advancesalary.beans.OutputUpdateSanctionModel;
import in.weldalix.advancesalary.beans.SignDocDetailResponse;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.brimelor.esignsdk.InitiateEsign;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EAgreementActivity extends BaseActivity {

    private TextView statusText;
    private WebView webView;
    private Button doneButton;
    /**
     * Null until fetchSignDocDetails gets a response, so startEsign does nothing before that.
     */
    SignDocDetailResponse signDocDetailResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_agreement);
        statusText = findViewById(R.id.textView);
        webView = findViewById(R.id.webview);
        doneButton=findViewById(R.id.btn_done);

        // Nothing in this class makes either view visible again, so the page loaded after the
        // fetch stays off screen.
        webView.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches the SDK again with the stored details; before the fetch has returned
                // this does nothing.
                startEsign();
            }
        });

        if (getIntent().hasExtra("esign_response")) {
            // hasExtra has just confirmed the key, so getExtras is expected to be non-null here;
            // requireNonNull throws rather than continuing if it is not.
            String esignResponse = Objects.requireNonNull(getIntent().getExtras()).getString("esign_response");
            Log.e("esignRespons",esignResponse);
            statusText.setVisibility(View.VISIBLE);
            try {
                ESignResponse eSignResponse = new Gson().fromJson(esignResponse, ESignResponse.class);
                // Either test is enough: an error code of "NA" triggers the update even when the
                // status is not "success". A null error code or status throws, and the catch below
                // swallows it, so no update is sent.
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

        String user_code = new SessionManager(this).getString(this, "user_id");
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("user_code", user_code);
            // If the stored locale is not valid JSON, the JSONException is caught after user_code
            // is already in the body, so the request is sent without a locale.
            JSONObject jsonObject = new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle"));
            jsonBody.put("locale", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.lender.example/v1/" + ApiPaths.startEAgreement;
        JSONObject params = new JSONObject();
        // The request body is what AppUtils.decryptResponse returns for the plain body and the
        // inherited encryptor, not jsonBody itself.
        JSONObject encryptedJsonObject = AppUtils.decryptResponse(this, jsonBody, encryptor);


        showProgress();

        // The first argument, 1, is Volley's Request.Method.POST; a null response only hides the
        // progress indicator.
        Request<JSONObject> jsonObjectRequest = new AuthJsonRequest(1, url, encryptedJsonObject, response -> {
            hideProgress();
            if (response == null) {
                return;
            }
            MessageUtil.logDebug("EAGREEMENT", " Response " + response.toString());
            signDocDetailResponse = new Gson().fromJson(response.toString(), SignDocDetailResponse.class);
            // Once the details arrive, the SDK is started right away, without waiting for a tap on
            // the Done button.
            webView.loadUrl(signDocDetailResponse.getData().getUrl());
            startEsign();

        }, error -> hideProgress(), this, " ");
        jsonObjectRequest.setShouldCache(false);
        // Uses a 20-second timeout with a retry count of -1, so Volley's DefaultRetryPolicy gives
        // up after the first timeout; setShouldCache(false) keeps the reply out of Volley's cache.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0f));
        volleyQueue.add(jsonObjectRequest);
    }
    void updateEsignStatus(String status, String signerId, String documentId) {

        SessionManager prefs = new SessionManager(this);
        String loanId = prefs.getString(this, "user_loan_id");
        String user_code = prefs.getString(this, "user_id");
        JSONObject jsonBody = new JSONObject();
        try {
            // Maps the status case-insensitively: "success" or "SUCCESS" becomes "Signed", and
            // anything else, such as "failed" that passed on an "NA" error code, becomes
            // "Pending".
            String vendorResponse=status.equalsIgnoreCase("Success")?"Signed":"Pending";
            jsonBody.put("loan_id", loanId);
            jsonBody.put("vendor_response", user_code);
            jsonBody.put("agreement_status", vendorResponse);
            jsonBody.put("signer_id", signerId);
            jsonBody.put("document_id", documentId);
            jsonBody.put("user_code", user_code);
            JSONObject jsonObject = new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle"));
            jsonBody.put("locale", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.lender.example/v1/" + ApiPaths.updateStatusForAndroid;
        JSONObject params = new JSONObject();
        JSONObject encryptedJsonObject = AppUtils.decryptResponse(this, jsonBody, encryptor);


        showProgress();

        Request<JSONObject> jsonObjectRequest = new AuthJsonRequest(1, url, encryptedJsonObject, response -> {
            hideProgress();
            if (response == null) {
                return;
            }
            MessageUtil.logDebug("EAGREEMENT", " EsignResponse " + response.toString());
           OutputUpdateSanctionModel esignUpdateResponse = new Gson().fromJson(response.toString(), OutputUpdateSanctionModel.class);
           // The parsed update reply is passed on as the success screen's "sanctionData" extra.
           openSuccessScreen(esignUpdateResponse);

        }, error -> hideProgress(), this, " ");
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0f));
        volleyQueue.add(jsonObjectRequest);
    }

    private void openSuccessScreen(OutputUpdateSanctionModel esignUpdateResponse) {
        Intent intent=new Intent(this,SanctionLetterSuccessActivity.class);
        intent.putExtra("sanctionData",esignUpdateResponse);
        intent.putExtra("Screen_Name","Agreement");
        startActivity(intent);
        // Finishing here keeps Back on the success screen from returning to this signing screen.
        finish();
    }

    // Hands the signing details over to the e-sign SDK screen
    void startEsign() {
        // This guard covers calls made before the fetch response has stored the details.
        if (signDocDetailResponse != null) {
            try {
                Bundle mBundle = new Bundle();
                mBundle.putString("x-parse-application-id", signDocDetailResponse.getData().getXParseApplicationId());
                mBundle.putString("x-parse-rest-api-key", signDocDetailResponse.getData().getXParseRestApiKey());
                mBundle.putString("server_path", signDocDetailResponse.getData().getUrl());
                mBundle.putString("document_id", signDocDetailResponse.getData().getDocumentId());
                mBundle.putString("signer_id", signDocDetailResponse.getData().getSignerId());
                // The app's package name is passed to the SDK as its response action.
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
