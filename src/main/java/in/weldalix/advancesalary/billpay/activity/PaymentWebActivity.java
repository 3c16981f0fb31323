/*
 * Starts a bill payment inside an embedded web view. onCreate reads the bill data from the intent
 * and posts the bill details to a payment-details endpoint. On a reply with code 200, it posts the
 * returned "payload" as a form body to the returned gateway URL. The host of that URL is stored,
 * and the web view client keeps only pages on that host inside the view; mail, phone and all other
 * links go to outside apps. The gateway page reports its outcome through the "Android" JavaScript
 * bridge, which shows a result dialog or a toast. Any failure while starting the payment shows a
 * toast and closes the screen.
 */
package in.weldalix.advancesalary.billpay.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.bumptech.glide.request.RequestOptions;

import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.beans.FinalGetBillResponse;
import in.weldalix.advancesalary.beans.JetPGDetailResponse;
import in.weldalix.advancesalary.beans.PaymentResponseSuccess;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.params.QueryParams;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentWebActivity extends BaseActivity {
    private WebView webView;
    private PaymentJsBridge jsBridge;
    private FinalGetBillResponse.Data billData;
    private String savedBillerName;
    // Only pages on the gateway's host load in the web view, where the "Android" bridge is.
    private String gatewayHost;

    // Turns the payload's keys and values into a form body, dropping the trailing separator.
    private String buildFormParams(String body) {
        // Keys are visited in the JSONObject's iteration order, and each value is written as its
        // toString text, so a nested object or array becomes JSON text. On a parse error only what
        // was built so far is kept. An empty result has nothing to trim, so substring(0, -1)
        // throws; postPaymentRequest's catch turns that into the start-payment error.
        StringBuffer sbParams1 = new StringBuffer();
        try {
            JSONObject json = new JSONObject(body);
            Iterator<String> iter = json.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = json.get(key);
                sbParams1.append(QueryParams.appendParam(key, value.toString()));

                MessageUtil.logDebug("res1", value.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbParams1.substring(0, sbParams1.length() - 1);
    }

    private void showPaymentStartError() {
        MessageUtil.showToast(PaymentWebActivity.this, "Unable to start payment. Please try again.");
        finish();
    }

    /**
     * Builds the request from the session's user id, the bill's request info, the saved biller
     * name, and the locale, which is stored in prefs as JSON text and parsed back into an object.
     * The whole object goes through AppUtils.decryptResponse with the encryptor before it is sent.
     */
    private void postPaymentRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_code", new SessionManager(PaymentWebActivity.this).getString(this, "user_id"));
            jsonObject.put("validation_id", billData.getReqInfo().getValidationId());
            jsonObject.put("amount", Float.valueOf(billData.getReqInfo().getAmount()));
            jsonObject.put("bill_id", billData.getReqInfo().getBillId());
            jsonObject.put("biller_account_id", billData.getReqInfo().getBillerAccountId());
            jsonObject.put("customer_id", billData.getReqInfo().getCustomerId());
            jsonObject.put("biller_id", billData.getReqInfo().getBillerId());
            jsonObject.put("biller_account_name", savedBillerName);
            String localeStr = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject jo = new JSONObject(localeStr);
            jsonObject.put("locale", jo);
            MessageUtil.logInfo("JetRequest" + jsonObject.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String URL = "https://api.payments.example/v1/" + ApiPaths.getJetPGDetails;
        JSONObject jsonBody = AppUtils.decryptResponse(PaymentWebActivity.this, jsonObject, JetEncryptor.getInstance());
        // Method 1 is Volley's POST.
        Request<JSONObject> jetRefreshRequest = new AuthJsonRequest(1, URL, jsonBody, response -> {
            JetPGDetailResponse refreshResponse = gson.fromJson(String.valueOf(response), JetPGDetailResponse.class);
            Gson gson = new Gson();
            if (response != null)
                MessageUtil.logInfo("JetResponse" + response.toString());
            // A reply that cannot be mapped leaves the handler early, without loading the web view
            // and without closing the screen.
            if (refreshResponse == null)
                return;
            if (refreshResponse.getCode() == 200) {
                try {
                    // The raw response is parsed again to get the "payload" object as JSON,
                    // because it is turned field by field into the form body.
                    JSONObject jsonObject1 = new JSONObject(response + "");
                    JSONObject JO = jsonObject1.getJSONObject("payload");
                    gson.toJson(refreshResponse.getPayload());
                    String data = buildFormParams(JO.toString());
                    // The host must be recorded before postUrl, because shouldOverrideUrlLoading
                    // compares each navigation against it. While it is still null, every http link
                    // leaves the app.
                    gatewayHost = Uri.parse(refreshResponse.getUrl()).getHost();
                    webView.postUrl(refreshResponse.getUrl(), EncodingUtils.getBytes(data, "UTF-8"));
                } catch (Exception ignored) {
                    showPaymentStartError();
                }
            } else {
                showPaymentStartError();
            }
            MessageUtil.logInfo(response.toString());
        }, error -> {
            MessageUtil.logInfo("error");
            showPaymentStartError();
        },
                PaymentWebActivity.this, " ");
        // Caching is off so a payment reply is never reused from the cache.
        jetRefreshRequest.setShouldCache(false);
        // 20 000 ms timeout with a retry count of -1, so Volley makes no retry and the first
        // timeout or error goes straight to the error callback.
        jetRefreshRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                -1,
                1.0F
        ));
        volleyQueue.add(jetRefreshRequest);
    }

    /**
     * Fills the header from billData's biller info, or hides the header when there is none.
     */
    private void bindBillerHeader() {
        RelativeLayout header = findViewById(R.id.header);
        if (billData.getBillerInfo() == null) {
            // 8 is View.GONE, so the header takes no space; 0 below is View.VISIBLE.
            header.setVisibility(8);
            return;
        } else {
            header.setVisibility(0);
        }

        TextView title = findViewById(R.id.tv_biller_bord_lable);
        title.setText(billData.getBillerInfo().getBillerName());

        ImageView ivImage = findViewById(R.id.biller_image);
        ImageView bharatImage = findViewById(R.id.bharat_bill_image);

        // The badge shows only when the BBPS flag is "Y" in any case. INVISIBLE rather than GONE
        // keeps the layout from shifting.
        if (billData.getBillerInfo().getIsBillerBbps().equalsIgnoreCase("Y")) {
            bharatImage.setVisibility(View.VISIBLE);
        } else {
            bharatImage.setVisibility(View.INVISIBLE);
        }
        com.bumptech.glide.RequestManager toExecute = com.bumptech.glide.Glide.with(this);
        // The phone icon is shown in the image view while the biller logo is loading.
        toExecute.applyDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.ic_smartphone));
        toExecute.load(billData.getBillerInfo().getBillerLogo()).into(ivImage);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The web view and bridge are set up before postPaymentRequest, so the posted gateway page can
     * reach "Android" from its first load. A null intent or missing bill data closes the screen
     * before any request is made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_payment_web_activity);
        webView = findViewById(R.id.webview);

        webView.setWebViewClient(new PaymentWebViewClient());
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // A scale of 1, together with overview mode and a wide viewport, makes the gateway page
        // open zoomed out to fit the screen width, and the user can still zoom in.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);


        jsBridge = new PaymentJsBridge(this);
        webView.addJavascriptInterface(jsBridge, "Android");
        findViewById(R.id.back_nav).setOnClickListener(view -> onBackPressed());

        try {
            getIntent().getStringExtra("biller_category");
            billData = getIntent().getParcelableExtra("final_bill_data");
            savedBillerName = getIntent().getStringExtra("biller_saved_name");

            if (billData == null) {
                finish();
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both calls dereference billData, so they come only after the null check above.
        postPaymentRequest();
        bindBillerHeader();
    }

    @Override
    protected void onDestroy() {
        // Detaching the bridge before teardown stops pages still in the view from calling into a
        // finishing activity.
        webView.removeJavascriptInterface("Android");
        super.onDestroy();
    }

    public class PaymentWebViewClient extends WebViewClient {

        /**
         * Each page load shows the base activity's progress indicator when it starts and hides it
         * when it finishes.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            MessageUtil.logInfo(url);
            hideProgress();

        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgress();
        }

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

        /**
         * The default WebViewClient behaviour cancels the load on an SSL error, so a page with a
         * bad certificate stays blank.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Used on API 24 and above; the String overload below repeats the same rules for older
         * platforms. Every branch returns true, so the web view never navigates by itself:
         * gateway-host URLs are loaded explicitly and everything else is handed to another app. If
         * no app can take a link, it is dropped silently.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            // mailto opens a compose screen through ACTION_SENDTO. tel opens the dialer through
            // ACTION_DIAL, which fills in the number without placing a call.
            if (uri.toString().startsWith("mailto:")) {
                try {
                    startActivity(new Intent(Intent.ACTION_SENDTO, uri));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            } else if (uri.toString().startsWith("tel:")) {
                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, uri));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            } else if (gatewayHost != null && gatewayHost.equals(uri.getHost())) {
                view.loadUrl(uri.toString());
                return true;
            } else {
                // Other sites open outside the app, away from the bridge.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("mailto:")) {
                try {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            } else if (url.startsWith("tel:")) {
                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            } else if (gatewayHost != null && gatewayHost.equals(Uri.parse(url).getHost())) {
                view.loadUrl(url);
                return true;
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }

        }
    }

    // Receives the payment result posted back by the gateway page.
    public class PaymentJsBridge {
        /**
         * Used only to show the toast from the JSONObject overload.
         */
        Context context;

        PaymentJsBridge(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void showToast(JSONObject message) {
            Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show();
        }

        /**
         * Called by the gateway page with URL-encoded JSON. For example, "%7B%22code%22%3A200%7D"
         * decodes to {"code":200}, which maps to code 200 and leads to the result dialog.
         */
        @JavascriptInterface
        public void showToast(final String codeString) {
            try {
                // Parsing with JSONObject first makes malformed text fail here with JSONException,
                // which closes the screen before Gson sees it.
                String codeString1 = URLDecoder.decode(codeString, "UTF-8");
                JSONObject codeJson = new JSONObject(codeString1);
                MessageUtil.logInfo("Paymentres" + codeString1);
                PaymentResponseSuccess code = gson.fromJson(String.valueOf(codeJson), PaymentResponseSuccess.class);
                if (code == null)
                    return;
                if (code.getCode() == 200) {

                    // Bridge methods run on a WebView thread rather than the main thread, so the
                    // dialog is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppDialogs.showPaymentResultDialog(PaymentWebActivity.this, code, true);
                        }
                    });
                } else {
                    // When the reply has no data or no display array, its message is shown as a
                    // toast and the screen closes without a dialog.
                    if (code.getData() == null || code.getData().getDisplayArray() == null) {

                        MessageUtil.showToast(PaymentWebActivity.this, code.getMessage());
                        finish();
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            AppDialogs.showPaymentResultDialog(PaymentWebActivity.this, code, true);
                        }
                    });
                    MessageUtil.showToast(PaymentWebActivity.this, code.getMessage());
                }


            } catch (JSONException e) {
                e.printStackTrace();
                finish();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                finish();

            } catch (Exception ex) {
                finish();
                ex.printStackTrace();

            }
        }
    }
}
