package in.weldalix.advancesalary.activities;

import android.annotation.TargetApi;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import in.weldalix.advancesalary.R;

/**
 * Shows the page given by the "weburl" extra, with "webtitle" as the toolbar title.
 */
public class WebviewActivity extends BaseActivity {

	WebView webView;
	String webUrl;
	String webTitle;
	/**
	 * Back walks the page history first and leaves the screen only when there is nothing to go
	 * back to.
	 */
	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		((ImageView)findViewById(R.id.toolbar_logo)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// If the extras are missing, webUrl stays null and the title falls back to the app name.
		try {
			Bundle bundle = getIntent().getExtras();
			webUrl = bundle.getString("weburl");
			webTitle = bundle.getString("webtitle");
		}catch (Exception e){}
		(((TextView)findViewById(R.id.toolbar_title))).setText(TextUtils.isEmpty(webTitle)?
				getString(R.string.app_name):webTitle);

		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSaveFormData(false);
		webView.setWebViewClient(new UrlOverrideWebViewClient());
		webView.loadUrl(webUrl);
	}

	public class UrlOverrideWebViewClient extends WebViewClient {


		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Older callback: mailto and tel links go to other apps, and every other URL is loaded
		 * again in this WebView.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.startsWith("mailto:")) {
				startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
			}else if (url.startsWith("tel:")) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));

			}
			else{
				view.loadUrl(url);
			}
			return false;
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
		 * Defers to the default WebViewClient handling, which cancels the load on an SSL error.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		/**
		 * Newer callback with the same routing. Returning true tells the WebView the load was
		 * handled here.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();

			if (uri.toString().startsWith("mailto:")) {
				startActivity(new Intent(Intent.ACTION_SENDTO, uri));
			}else if (uri.toString().startsWith("tel:")) {
				startActivity(new Intent(Intent.ACTION_DIAL, uri));

			}
			else{
				view.loadUrl(uri.toString());
			}
			return true;
		}

	}


}
