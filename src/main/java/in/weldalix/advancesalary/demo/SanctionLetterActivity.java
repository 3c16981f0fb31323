/*
 * Shows a loan sanction letter in a WebView and records the user's answer to it. onCreate shows
 * the stored loan id, sets up the WebView and posts to the sanction-letter endpoint. The first
 * entry of the reply supplies the page title, kept in pageTitle, and the URL that is loaded. The
 * agree button posts "Completed" or "Pending", with pageTitle as the file name, and then opens the
 * success screen and finishes. Until the fetch reply arrives, pageTitle is still null when a
 * status is sent.
 */
package in.weldalix.advancesalary.demo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.google.gson.Gson;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.activities.SanctionLetterSuccessActivity;
import in.weldalix.advancesalary.beans.OutputModelSanction;
import in.weldalix.advancesalary.beans.OutputUpdateSanctionModel;
import in.weldalix.advancesalary.beans.SanctionData;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SanctionLetterActivity extends BaseActivity {
    private WebView webView;
    private TextView sanctionIdText;
    private CheckBox agreeCheckBox;
    private Button agreeButton;
    /**
     * Holds the parsed sanction-letter reply; it is assigned in the fetch callback.
     */
    private OutputModelSanction sanctionOutput;
    /**
     * Page title taken from the first sanction entry and sent later as "file_name"; it stays null
     * until the fetch succeeds.
     */
    private String pageTitle;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sanction_letter);

        agreeCheckBox = findViewById(R.id.cb_Agree);
        sanctionIdText = findViewById(R.id.tvSanctionId);
        agreeButton = findViewById(R.id.btn_sanction_agree);
        // The checkbox only chooses the status value: checked sends "Completed", unchecked sends
        // "Pending". Either way a request is sent.
        agreeButton.setOnClickListener(view -> submitSanctionStatus(agreeCheckBox.isChecked() ? "Completed":"Pending"));

        SessionManager prefs = new SessionManager(getApplicationContext());
        String loanId = prefs.getString(this, "user_loan_id");
        // With no stored loan id, the layout's own text for this view is left in place.
        if (!TextUtils.isEmpty(loanId)) {
            sanctionIdText.setText(loanId);
        }


         webView = findViewById(R.id.webview);
        webView.setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on so the sanction page can run its scripts; form data is not saved
        // by the WebView.
        webSettings.setJavaScriptEnabled(true);

        webView.getSettings().setSaveFormData(false);

        // The custom client shows the progress indicator while each page loads and handles link
        // taps.
        webView.setWebViewClient(new SanctionWebViewClient());
        findViewById(R.id.back_nav).setOnClickListener(v -> {
            onBackPressed();
        });
        fetchSanctionLetter();
    }

    public void submitSanctionStatus(String sanctionStatus) {
        SessionManager prefs = new SessionManager(getApplicationContext());
        String loanId = prefs.getString(this, "user_loan_id");
        // Reads the loan id from the session again at tap time rather than reusing the value read
        // in onCreate.
        updateSanctionStatus(loanId,sanctionStatus);
    }

    private void fetchSanctionLetter() {
        String user_code = new SessionManager(this).getString(this, "user_id");
        JSONObject jsonBody = new JSONObject();
        try {

            jsonBody.put("user_code", user_code);
            // An invalid stored locale throws JSONException after user_code is already set, so the
            // request goes out without a locale.
            JSONObject jsonObject = new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle"));
            jsonBody.put("locale", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.lender.example/v1/" + ApiPaths.getSanctionLetter;
        JSONObject params = new JSONObject();
        // The body sent is what AppUtils.decryptResponse returns for jsonBody with the inherited
        // encryptor.
        JSONObject encryptedJsonObject = AppUtils.decryptResponse(this, jsonBody, encryptor);


        showProgress();

        Request<JSONObject> jsonObjectRequest = new AuthJsonRequest(1, url, encryptedJsonObject, response -> {
            hideProgress();
            if (response == null) {
                return;
            }
            MessageUtil.logDebug("EAGREEMENT", " Response " + response.toString());
             sanctionOutput = new Gson().fromJson(response.toString(), OutputModelSanction.class);
            // Only the first data entry is used; its title feeds the later status update and its
            // URL is loaded below.
            pageTitle = ((SanctionData) sanctionOutput.getData().get(0)).getPageTitle();
            // Loading the URL fires onPageStarted, which shows the progress indicator again until
            // onPageFinished hides it.
            webView.loadUrl(((SanctionData) sanctionOutput.getData().get(0)).getUrl());

        }, error -> hideProgress(), this, " ");
        jsonObjectRequest.setShouldCache(false);
        // Uses a 20-second timeout with a retry count of -1, which in Volley's DefaultRetryPolicy
        // means no second attempt; caching is off.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0f));
        volleyQueue.add(jsonObjectRequest);

    }
    private void updateSanctionStatus(String loanId,String someStatus) {
        String user_code = new SessionManager(this).getString(this, "user_id");
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("user_code", user_code);
            jsonBody.put("loan_app_no", loanId);
            jsonBody.put("sanction_status", someStatus);
            // pageTitle comes from the fetch reply, so this value depends on fetchSanctionLetter
            // having completed first.
            jsonBody.put("file_name", pageTitle);
            JSONObject jsonObject = new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle"));
            jsonBody.put("locale", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.lender.example/v1/" + ApiPaths.updateSanctionLetterStatus;
        JSONObject params = new JSONObject();
        JSONObject encryptedJsonObject = AppUtils.decryptResponse(this, jsonBody, encryptor);


        showProgress();

        Request<JSONObject> jsonObjectRequest = new AuthJsonRequest(1, url, encryptedJsonObject, response -> {
            hideProgress();
            if (response == null) {
                return;
            }
            MessageUtil.logDebug("EAGREEMENT", " Response " + response.toString());
            OutputUpdateSanctionModel outputUpdateSanctionModel = new Gson().fromJson(response.toString(), OutputUpdateSanctionModel.class);
            // The success screen receives the reply and "SanctionLetter" as the screen name, which
            // tells it this screen opened it.
            openSuccessScreen(outputUpdateSanctionModel);

        }, error -> hideProgress(), this, " ");
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0f));
        volleyQueue.add(jsonObjectRequest);
    }

    private void openSuccessScreen(OutputUpdateSanctionModel outputUpdateSanctionModel) {
        Intent intent=new Intent(this,SanctionLetterSuccessActivity.class);
        intent.putExtra("sanctionData",outputUpdateSanctionModel);
        intent.putExtra("Screen_Name","SanctionLetter");
        startActivity(intent);
        // Finishing removes this screen, so Back from the success screen skips the sanction
        // letter.
        finish();
    }
    /**
     * Pairs each page start and finish with showing and hiding progress, and keeps link navigation
     * inside this WebView except for mail and phone links.
     */
    public class SanctionWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgress();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgress();
        }

        /**
         * The error, HTTP-auth and SSL callbacks below only defer to WebViewClient's default
         * handling.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * This overload is used from API 24, where the request object carries the URL; the String
         * overload below covers older releases.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            // A mailto link opens an email app with ACTION_SENDTO; if no app can handle it,
            // ActivityNotFoundException is ignored and the page stays put.
            if (uri.toString().startsWith("mailto:")) {
                try {
                    SanctionLetterActivity.this.startActivity(
                            new Intent(Intent.ACTION_SENDTO, uri));
                } catch (ActivityNotFoundException ignored) {
                }
            } else if (uri.toString().startsWith("tel:")) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    SanctionLetterActivity.this.startActivity(
                            new Intent(Intent.ACTION_DIAL, uri));
                } catch (ActivityNotFoundException ignored) {
                }
            } else {

                view.loadUrl(uri.toString());
            }
            // Returning true stops the WebView's own handling, so the explicit loadUrl above is
            // what keeps ordinary links inside this view.
            return true;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Same routing as the API 24 overload, working from the raw URL string parsed into a
            // Uri.
            if (url.startsWith("mailto:")) {
                try {
                    SanctionLetterActivity.this.startActivity(
                            new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
            } else if ((url.startsWith("tel:"))) {
                try {
                    SanctionLetterActivity.this.startActivity(
                            new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
            } else {

                view.loadUrl(url);
            }
            return true;
        }
    }
    @Override
    protected void onDestroy() {

        webView.removeJavascriptInterface("Android");

        super.onDestroy();
    }
}
