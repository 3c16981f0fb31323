package in.brimelor.esignsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.brimelor.esignsdk.LayoutIds;
import in.brimelor.esignsdk.StringIds;
import in.brimelor.esignsdk.ViewIds;
import in.brimelor.esignsdk.esign.eSign;

import java.util.HashMap;

/**
 * Shows the document to sign, loaded from the server with the caller's document and signer ids.
 * Proceeding opens eSign with the same extras. eSign finishes this screen through instance when
 * it returns its result.
 */
public class PDFPreview extends AppCompatActivity {

    public static PDFPreview instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(LayoutIds.activity_pdfpreview);
        ((TextView) findViewById(ViewIds.tv_title)).setText(getString(StringIds.title_pdf_sign));

        final Bundle extras = getIntent().getExtras();
        final View progressBar = findViewById(ViewIds.webViewProgressBar);
        WebView webView = findViewById(ViewIds.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // The same headers eSign sends with every request to server_path.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-parse-application-id", extras.getString("x-parse-application-id"));
        headers.put("x-parse-rest-api-key", extras.getString("x-parse-rest-api-key"));
        webView.loadUrl(extras.getString("server_path") + "sdk/getDocument?document_id="
                + extras.getString("document_id") + "&signer_id=" + extras.getString("signer_id"), headers);

        findViewById(ViewIds.btn_proceed).setOnClickListener(v -> {
            Intent intent = new Intent(PDFPreview.this, eSign.class);
            intent.putExtras(extras);
            startActivity(intent);
        });
    }
}
