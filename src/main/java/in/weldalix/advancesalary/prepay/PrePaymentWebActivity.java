/*
 * Opens the payment gateway for a prepayment inside a WebView. onCreate reads is_entire_amount,
 * amount and an optional changeFactor, and requestPayment then asks the server for the gateway
 * details. On code 200 the payload object becomes a form body that is POSTed to the returned URL,
 * whose host is kept in gatewayHost. PaymentWebViewClient keeps navigation on that host inside the
 * web view and sends mail, phone and other links to outside apps. The page reports the result
 * through the "Android" JavaScript bridge; any failure to fetch or open the gateway shows a toast
 * and finishes.
 */
package in.weldalix.advancesalary.prepay;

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
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.JetPGDetailResponse;
import in.weldalix.advancesalary.beans.PaymentResponseSuccess;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.params.QueryParams;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PrePaymentWebActivity extends BaseActivity {

    private WebView webView;
    /**
     * "1" for the whole outstanding amount, "0" for a part; it is forwarded unchanged in the
     * request.
     */
    private String isEntireAmount;
    private String amount;
    /**
     * "E" or "T" from OtherAmountFragment, or null for an entire-amount payment, in which case the
     * request leaves the key out.
     */
    private String changeFactor;
    private PaymentJsBridge jsBridge;
    // Only pages on the gateway's host load in the web view, where the "Android" bridge is.
    private String gatewayHost;

    /**
     * Exposed to page scripts as "Android"; only its methods marked with JavascriptInterface can
     * be called from the page.
     */
    public class PaymentJsBridge {

        /**
         * Instantiate the interface and set the context
         */
        PaymentJsBridge(Context c) {
            context = c;
        }

        /**
         * Show a toast from the web page
         */
        @JavascriptInterface
        public void showToast(JSONObject jsonObj) {
            // Shows the object's JSON text as a short toast.
            Toast.makeText(context, jsonObj.toString(), Toast.LENGTH_SHORT).show();
        }

        /**
         * Takes the payment result as URL-encoded JSON text, e.g. "%7B%22code%22%3A200%7D" decodes
         * to {"code":200}; URLDecoder also turns "+" into a space. Bridge calls arrive off the
         * main thread, which is why the dialogs are posted with runOnUiThread.
         */
        @JavascriptInterface
        public void showToast(String jsonObj) {
            try {
                jsonObj = URLDecoder.decode(jsonObj, "UTF-8");

                JSONObject jsonObject = new JSONObject(jsonObj);

                MessageUtil.logInfo("Paymentres" + jsonObj);
                PaymentResponseSuccess jetResponse = gson.fromJson(jsonObject + "", PaymentResponseSuccess.class);
                if (jetResponse == null) {
                    return;
                }
                // Code 200 shows the result dialog and leaves the activity open behind it.
                if (jetResponse.getCode() == 200) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppDialogs.showPrePaymentResultDialog(PrePaymentWebActivity.this, jetResponse, true);
                        }
                    });
                } else if (jetResponse.getData() != null && jetResponse.getData().getDisplayArray() != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppDialogs.showPrePaymentResultDialog(PrePaymentWebActivity.this, jetResponse, true);

                        }
                    });
                    MessageUtil.showToast(PrePaymentWebActivity.this, jetResponse.getMessage());
                } else {
                    // No display data: nothing for the result dialog, so close with the message.
                    MessageUtil.showToast(PrePaymentWebActivity.this, jetResponse.getMessage());
                    PrePaymentWebActivity.this.finish();
                }

            } catch (JSONException e) {
                // Bad JSON, an unsupported charset or any other exception closes the payment page
                // without a message.
                e.printStackTrace();
                PrePaymentWebActivity.this.finish();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                PrePaymentWebActivity.this.finish();
            } catch (Exception e) {
                PrePaymentWebActivity.this.finish();
                e.printStackTrace();
            }
        }

        Context context;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_payment_web_activity);

        webView = (WebView) this.findViewById(R.id.webview);

        //Create new webview Client to show progress dialog
        //When opening a url or click on link

        webView.setWebViewClient(new PaymentWebViewClient());

        //Set web view settings
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.setInitialScale(1);
        // JavaScript must be on for the gateway page and for the bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        // Registered before requestPayment loads the first page, so the gateway page can call
        // Android.showToast as soon as it runs.
        jsBridge = new PaymentJsBridge(this);
        webView.addJavascriptInterface(jsBridge, "Android");

        findViewById(R.id.back_nav).setOnClickListener(view -> onBackPressed());
        try {
            isEntireAmount = getIntent().getStringExtra("is_entire_amount");
            amount = getIntent().getStringExtra("amount");
            changeFactor = getIntent().getStringExtra("changeFactor");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The extras are read first because the request body is built from them.
        requestPayment();

    }

    //Requests the payment gateway details and posts them to the web view
    private void requestPayment() {

        // Body fields are user_code from the session, amount parsed with Float.valueOf,
        // changeFactor only when present, is_entire_amount and the stored locale JSON.
        JSONObject json = new JSONObject();
        try {
            SessionManager sessionManager = new SessionManager(this);
            json.put("user_code", sessionManager.getString(this, "user_id"));
            json.put("amount", Float.valueOf(amount));
            if (changeFactor != null) {
                json.put("changeFactor", changeFactor);
            }

            json.put("is_entire_amount", isEntireAmount);

            String localeObj = PrefsManager.getInstance().getStringOrNull("app_loacle");
            json.put("locale", new JSONObject(localeObj));

            MessageUtil.logInfo("JetRequest" + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.loans.example/v1/" + ApiPaths.getJetPGDetailsForPartPayment;
        JSONObject jsonObject = new JSONObject();

        // The JSON passes through AppUtils.decryptResponse with the JetEncryptor instance, and its
        // result is the body actually posted.
        jsonObject = AppUtils.decryptResponse(this, json, JetEncryptor.getInstance());

        // 1 = POST
        Request<JSONObject> req = new AuthJsonRequest(
                1, url, jsonObject,
                (response) -> {
                    // A null response becomes the text "null", which Gson parses as null, so the
                    // check below returns.
                    JetPGDetailResponse jetResponse = gson.fromJson(response + "", JetPGDetailResponse.class);
                    Gson gson = new Gson();
                    if (response != null) {
                        MessageUtil.logInfo("JetResponse" + response.toString());
                    }

                    if (jetResponse == null) {
                        return;
                    }

                    if (jetResponse.getCode() == 200) {
                        try {
                            // The payload is read from the raw response rather than from the bean,
                            // so every key the server sent becomes a form field.
                            JSONObject jsonResponse = new JSONObject(response + "");
                            JSONObject jsonObj = jsonResponse.getJSONObject("payload");
                            gson.toJson(jetResponse.getPayload());
                            String param = buildQueryString(jsonObj.toString());
                            // Set before postUrl, so links and redirects from the gateway's first
                            // page count as on-host in PaymentWebViewClient.
                            gatewayHost = Uri.parse(jetResponse.getUrl()).getHost();
                            // postUrl sends param's UTF-8 bytes as the POST body to the gateway
                            // URL.
                            webView.postUrl((jetResponse.getUrl()), EncodingUtils.getBytes(param, "UTF-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            MessageUtil.showToast(PrePaymentWebActivity.this, "Unable to open the payment page");
                            PrePaymentWebActivity.this.finish();
                        }
                    } else {
                        MessageUtil.showToast(PrePaymentWebActivity.this, "Unable to open the payment page");
                        PrePaymentWebActivity.this.finish();
                    }
                    MessageUtil.logInfo(response.toString());
                }, (error) -> {
            MessageUtil.logInfo("error");
            MessageUtil.showToast(PrePaymentWebActivity.this, "Unable to open the payment page");
            PrePaymentWebActivity.this.finish();
        }, this, " ");
        req.setShouldCache(false);
        // A retry count of -1 leaves Volley no retry, so one 20-second attempt decides, and the
        // error callback then closes the activity.
        req.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0F));
        volleyQueue.add(req);
    }

    /**
     * Turns each top-level key of the JSON text into "key=value&" through QueryParams.appendParam
     * and then drops the final "&", e.g. {"a":"1","b":"x"} gives "a=1&b=x". Values are written
     * with toString, so a nested object appears as its JSON text. A parse error is logged and
     * whatever was built so far is used.
     */
    private String buildQueryString(String jsonObj) {
        StringBuffer param = new StringBuffer();
        try {
            JSONObject json = new JSONObject(jsonObj);
            Iterator<String> iter = json.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = json.get(key);
                param.append(QueryParams.appendParam(key, value.toString()));
                MessageUtil.logDebug("res1", value.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        MessageUtil.logDebug("Param", " -------" + param.toString());
        // Removes the trailing "&". With no keys the buffer is empty and this throws, which
        // requestPayment's catch turns into a toast and finish.
        String res = param.substring(0,param.length() - 1);
        return res;
    }

    @Override
    protected void onDestroy() {
        webView.removeJavascriptInterface("Android");
        super.onDestroy();
    }

    //WebViewClient
    public class PaymentWebViewClient extends WebViewClient {

        //Keeps links to the gateway's host inside the webview; mailto and tel links open the
        //matching app, and other sites the browser
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            final Uri uri = request.getUrl();

            if (uri.toString().startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            } else if (uri.toString().startsWith("tel:")) {
                Intent intent1 = new Intent(Intent.ACTION_DIAL, uri);
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException ignored) {
                }
            } else if (gatewayHost != null && gatewayHost.equals(uri.getHost())) {
                view.loadUrl(uri.toString());
            } else {
                // Other sites open outside the app, away from the bridge.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException ignored) {
                }
            }
            // Always true, so the web view never loads a URL by itself here; on-host URLs are
            // loaded again through loadUrl. Until gatewayHost is known, every web link goes to an
            // outside app.
            return true;
        }

        // Custom progress dialog
        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // showProgress and hideProgress come from BaseActivity; each page start shows the
            // indicator and onPageFinished hides it.
            showProgress();
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        /**
         * Used on platforms below API 24, where the WebResourceRequest overload is not called; it
         * applies the same rules.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            } else if (url.startsWith("tel:")) {
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException ignored) {
                }
            } else if (gatewayHost != null && gatewayHost.equals(Uri.parse(url).getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            MessageUtil.logInfo(url);
            hideProgress();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default WebViewClient handling cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

    }
}
