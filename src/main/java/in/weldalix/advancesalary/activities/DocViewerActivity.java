/*
 * Shows one loan document, with the route chosen in onCreate from the doc_name and
 * user_loan_type_id extras. A file: name loads straight into the WebView. Loan type 4 opens the
 * name in a Custom Tab with a bearer header. Any other case goes through fetchDocument, whose 200
 * reply openDocument sends to a Custom Tab for .pdf files and to loadWebPage with auth headers
 * otherwise. While a page loads, a PageLoadTask polls the progress the chrome client writes and
 * stops loading after 60 seconds; onActivityResult answers a pending file chooser.
 */
package in.weldalix.advancesalary.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.beans.ASDocDownloadResponse;
import in.weldalix.advancesalary.network.NetworkChecker;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.AppUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to display a content document using webview
 */
public class DocViewerActivity extends BaseActivity {

    /**
     * Bound in onCreate before any route calls loadWebPage.
     */
    WebView webView;

    /**
     * cameraOutputPath, allowMultipleFiles and the two callbacks are read by onActivityResult:
     * filePathCallback on API 21 and above, legacyUploadCallback below it.
     */
    private String cameraOutputPath;
    private boolean allowMultipleFiles = false;
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback legacyUploadCallback;

    /**
     * Whether the no internet dialog is showing
     */
    private boolean networkDialogShowing = false;

    /**
     * Controls asynctask execution
     */
    private PageLoadTask pageLoadTask = null;

    /**
     * Indicates loading progress of the webpage
     */
    private static volatile int loadProgress = 0;

    /**
     * Default target; onCreate replaces it with the url extra, and openDocument with the URL from
     * the server.
     */
    String docUrl = "https://credit.example/";
    /**
     * The doc_name extra: a file: URL, a remote URL for loan type 4, or otherwise the doc_id sent
     * to the server.
     */
    String docName;



    /**
     * Stays 0 when the extra is absent, which routes to fetchDocument unless the name starts with
     * file:.
     */
    int userLoanTypeId = 0;

    /**
     * Opens the document the server described, with the file name deciding the viewer. The local
     * docName declared below shadows the field, so the field keeps its onCreate value.
     */
    private void openDocument(ASDocDownloadResponse response,String userCode){

         docUrl = response.getData().getUrl();
        String docName = response.getData().getFileName();
        // The suffix test is case-sensitive: report.pdf goes to a Custom Tab, report.PDF to the
        // WebView.
        if (docName.endsWith(".pdf")){

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent = builder.build();
            // The headers bundle uses the key of Browser.EXTRA_HEADERS; a browser that honors it
            // adds these headers to the request for this URL.
            Bundle header = new Bundle();
            header.putString("Authorization","Bearer " + JetEncryptor.getInstance().getJwtkey());
            header.putString("user_code",userCode);
            header.putString("file",docName);
            customTabsIntent.intent.putExtra("com.android.browser.headers", header);
            customTabsIntent.launchUrl(DocViewerActivity.this, Uri.parse(docUrl));
            // Because the activity finishes right after the launch, leaving the tab returns to the
            // screen that started this activity, not to an empty viewer.
            finish();
        }else{

            // The same three headers as the PDF branch, sent by WebView.loadUrl with the initial
            // page request.
            HashMap<String,String> headers = new HashMap<>();
            headers.put("Authorization","Bearer " + JetEncryptor.getInstance().getJwtkey());
            headers.put("user_code",userCode);
            headers.put("file",docName);
            loadWebPage(docUrl, headers);
        }
    }

    /**
     * Asks the server for the URL and file name of docName. The body holds applicationid (taken
     * from the session's user_loan_id), doc_id, user_code and the stored locale JSON. This object
     * is passed through AppUtils.decryptResponse with the inherited encryptor before it is sent.
     */
    void fetchDocument(String docName){

        JSONObject postData = new JSONObject();
        SessionManager sessionManager = new SessionManager(this);
        String userCode =sessionManager.getString(this, "user_id");
        try {
            postData.put("applicationid", sessionManager.getString(this, "user_loan_id"));
            postData.put("doc_id", docName);
            postData.put("user_code", userCode);
            postData.put("locale", new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.loans.example/v1/"+ApiPaths.loanDocDownload;

        JSONObject params = new JSONObject();
        params = AppUtils.decryptResponse(this,postData,encryptor);

        MessageUtil.logDebug("Check Loan"," request "+params.toString());
        showProgress();
        Request<JSONObject> request = new AuthJsonRequest(1, url, params, response -> {
            hideProgress();
            MessageUtil.logDebug("Check Loan","CONTENT RESPONSE "+response);

            ASDocDownloadResponse asDocDownloadResponse =
                    new Gson().fromJson(response.toString(),ASDocDownloadResponse.class);

            // Only a 200 code opens the document. Any other code, like a Volley error, shows the
            // toast and leaves this screen open with nothing loaded.
            if (asDocDownloadResponse.getCode() == 200){
                //open doc in default browser or with embed viewer
                openDocument(asDocDownloadResponse,userCode);
            } else {
                Toast.makeText(DocViewerActivity.this, "Unable to load the document. Please try again.", Toast.LENGTH_LONG).show();
            }


        }, error -> {
            hideProgress();
            Toast.makeText(DocViewerActivity.this, "Unable to load the document. Please try again.", Toast.LENGTH_LONG).show();
        }, this," ");
        request.setShouldCache(false);

        // A negative retry count leaves Volley no retry attempt, so a request that times out after
        // 20 s goes straight to the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0F));
        volleyQueue.add(request);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Configures the WebView and loads docUrl, with headers when they are given; the file: route
     * passes null. File access is switched on only for file: URLs, and file pages may not reach
     * other file or web origins.
     */
    public void loadWebPage(String docUrl, HashMap headers) {

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(docUrl != null && docUrl.startsWith("file:"));
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        // An initial scale of 1 percent, together with overview mode and a wide viewport, lets
        // WebView zoom out until the page width fits the screen.
        webView.setInitialScale(1);


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        // Exposes JsBridge to page scripts under the name Android, so a page can call
        // Android.processHTML.
        webView.addJavascriptInterface(new JsBridge(), "Android");


        // Layer type depends on the API level: hardware from 19 up, software below 19. The branch
        // for 21 and up also sets the mixed content mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (android.os.Build.VERSION.SDK_INT < 19) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        webView.setWebViewClient(new DocWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Runs on the UI thread. PageLoadTask's background loop reads this shared static
                // value, which is why it is volatile.
                loadProgress = newProgress;
                super.onProgressChanged(view, newProgress);
            }
        });

        if (headers == null) {
            webView.loadUrl(docUrl);
        } else {
            webView.loadUrl(docUrl, headers);
        }
    }

    /**
     * networkDialogShowing keeps repeated offline navigations from stacking dialogs; only a Try
     * again click that finds a connection clears it.
     */
    public void showNoInternetDialog(Context context) {
        if (networkDialogShowing)
            return;
        else
            networkDialogShowing = true;
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle("No Internet!")
                .setMessage("Please check your Internet connection")
                .setCancelable(false)
                .setPositiveButton("Try again", new DialogInterface.OnClickListener() {
                    // Left empty; the working handler is set on the button after show(), which
                    // keeps the dialog open while the device is still offline.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert);

        AlertDialog dialog = builder.create();
        dialog.show();

        // getButton returns null until the dialog is shown, so this has to follow show().
        // Replacing the button's click listener also removes the automatic dismiss, so the dialog
        // closes only once NetworkChecker reports a connection.
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkChecker.isNetworkConnected(DocViewerActivity.this)) {
                    networkDialogShowing = false;
                    dialog.dismiss();
                }
            }
        });

    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "WrongViewCast"})
    protected void onCreate(Bundle savedBundleInstance) {

        super.onCreate(savedBundleInstance);
        setContentView(R.layout.activity_doc_viewer);
        getSupportActionBar().hide();
        try {
            Bundle extras = getIntent().getExtras();
            docName = extras.getString("doc_name");
            String loanId = extras.getString("user_loan_id");
            userLoanTypeId = extras.getInt("user_loan_type_id");

            // The url extra only replaces the default. The routing below goes by docName, and
            // openDocument later overwrites docUrl.
            docUrl = getIntent().getExtras().getString("url", "https://credit.example/");
        } catch (Exception e){
            docUrl = "https://credit.example/";
        }

        webView = (WebView) findViewById(R.id.webview);

        // A file: name is a local URL, shown as is with no headers. Loan type 4 treats the name as
        // a remote URL for a Custom Tab that carries only the bearer header. Every other case asks
        // the server for the document first.
        if (docName.startsWith("file:")){
            loadWebPage(docName, null);
        }else {
            if (userLoanTypeId == 4){
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = builder.build();
                Bundle header = new Bundle();
                header.putString("Authorization","Bearer " + JetEncryptor.getInstance().getJwtkey());
                customTabsIntent.intent.putExtra("com.android.browser.headers", header);
                customTabsIntent.launchUrl(DocViewerActivity.this, Uri.parse(docName));
                finish();
            }else {
                fetchDocument(docName);
            }
        }



    }

    class JsBridge {
        @JavascriptInterface
        public void processHTML(String html){

        }
    }

    /**
     * Keeps navigation inside the WebView. The WebResourceRequest overload is used from API 24 and
     * the String overload on older versions, and both apply the same rules. Every branch returns
     * true, so WebView never loads a URL on its own. Offline links are dropped after the
     * no-internet dialog, mailto: and tel: links go to other apps, and all other links are
     * reloaded through view.loadUrl.
     */
    public class DocWebViewClient extends WebViewClient {

        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            Uri url = request.getUrl();

            if (!NetworkChecker.isNetworkConnected(DocViewerActivity.this)) {
                showNoInternetDialog(DocViewerActivity.this);
            } else {
                if (url.toString().startsWith("mailto:")) {
                    try {
                        // ACTION_SENDTO with a mailto: URI targets email apps; if none is
                        // installed, the exception is ignored and nothing happens.
                        startActivity(new Intent(Intent.ACTION_SENDTO, url));
                    } catch (ActivityNotFoundException ignored) {
                    }
                } else if (url.toString().startsWith("tel:")) {
                    try {
                        // ACTION_DIAL fills in the dialer without placing the call, so no call
                        // permission is needed.
                        startActivity(new Intent(Intent.ACTION_DIAL, url));
                    } catch (ActivityNotFoundException ignored) {
                    }

                } else {
                    view.loadUrl(url.toString());
                    return true;
                }
            }

            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {

            if (!NetworkChecker.isNetworkConnected(DocViewerActivity.this)) {
                showNoInternetDialog(DocViewerActivity.this);
            } else {
                if (urlString.startsWith("mailto:")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(urlString)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                } else if (urlString.startsWith("tel:")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(urlString)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                } else {
                    view.loadUrl(urlString);
                    return true;
                }
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every page start, including each link reloaded through view.loadUrl, starts a fresh
            // task; the field holds only the latest one.
            pageLoadTask = new PageLoadTask(DocViewerActivity.this, view);
            pageLoadTask.execute();
            super.onPageStarted(view, url, favicon);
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

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }


    /**
     * One task runs per page load. onPreExecute stamps the start time and resets loadProgress on
     * the UI thread. doInBackground loops until the chrome client reports 100, and onPostExecute
     * stops the WebView if 60 seconds pass first.
     */
    public class PageLoadTask extends AsyncTask<Void, Void, String> {

        private Time startTime = new Time();
        private Time nowTime = new Time();
        private Boolean finished = false;
        private WebView webView;

        public PageLoadTask(Context context, WebView appWebView) {
            this.webView = appWebView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startTime.setToNow();
            loadProgress = 0;
        }

        @Override
        protected String doInBackground(Void... params) {
            // For example, progress stuck at 80 with 60001 ms elapsed returns CONNECTION_TIMEOUT.
            // Reaching 100 earlier sets finished, and the loop exits with PAGE_LOADED.
            while (!finished) {
                nowTime.setToNow();
                // give up when the page has not finished loading within 60 sec
                if (loadProgress != 100 && (nowTime.toMillis(true) - startTime
                        .toMillis(true)) > 60000) {
                    return "CONNECTION_TIMEOUT";
                }
                if (loadProgress == 100)
                    this.finished = true;

            }
            return "PAGE_LOADED";
        }

        @Override
        protected void onPostExecute(final String success) {

            if ("CONNECTION_TIMEOUT".equalsIgnoreCase(success)) {
                // stopLoading is called here, on the UI thread, rather than from doInBackground.
                webView.stopLoading();
            } else if ("PAGE_LOADED".equalsIgnoreCase(success)) {

            }

        }

    }



    /**
     * Delivers the file chooser's result for request code 1. On API 21 and above, the callback is
     * also invoked with null when the user cancels or the request code differs, which tells
     * WebView the chooser ended with no files. The callback is then cleared so that a later
     * chooser gets a new one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                if (null == filePathCallback) {
                    return;
                }

                // If we have the new result which supports multiple
                // files, parse it.
                if (data == null || data.getData() == null) {
                    // If there is not data, then we may have taken a
                    // photo
                    if (cameraOutputPath != null) {
                        // The result is the single URI held in cameraOutputPath; if that is null
                        // too, results stays null.
                        results = new Uri[]{Uri
                                .parse(cameraOutputPath)};
                    }
                } else {
                    // The data string takes priority. Clip data is read only when the data string
                    // is null and multiple files are allowed; three clip items give an array of
                    // three URIs.
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    } else {
                        if (allowMultipleFiles
                                && data.getClipData() != null) {
                            final int numSelectedFiles = data
                                    .getClipData().getItemCount();
                            results = new Uri[numSelectedFiles];
                            for (int i = 0; i < numSelectedFiles; i++) {
                                results[i] = data.getClipData()
                                        .getItemAt(i).getUri();
                            }
                        }
                    }
                }

            }

            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(results);
            }
            filePathCallback = null;

        } else {

            // Below Android 5.0: legacy file upload
            if (requestCode == 1) {

                if (null == legacyUploadCallback) {
                    return;
                }
                Uri result = null;

                // Below API 21 at most one Uri comes back, and it stays null when the result is
                // not RESULT_OK.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }

                if (filePathCallback != null) {
                    legacyUploadCallback.onReceiveValue(result);
                }
                legacyUploadCallback = null;
            }

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
