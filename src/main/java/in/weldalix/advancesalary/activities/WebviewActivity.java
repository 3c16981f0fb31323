/*
 * Shows a web page in a WebView, taking the URL and the toolbar title from the weburl and webtitle
 * extras. Back walks the page history before leaving, while tapping the toolbar logo closes the
 * screen at once.
 */
package in.weldalix.advancesalary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.utilities.ActivityWebViewClient;

public class WebviewActivity extends BaseActivity {

	WebView webView;
	String webUrl;
	String webTitle;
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
		// Missing extras are ignored: the title falls back to the app name, and webUrl stays null.
		try {
			Bundle bundle = getIntent().getExtras();
			webUrl = bundle.getString("weburl");
			webTitle = bundle.getString("webtitle");
		}catch (Exception e){}
		(((TextView)findViewById(R.id.toolbar_title))).setText(TextUtils.isEmpty(webTitle)?
				getString(R.string.app_name):webTitle);

		webView = (WebView) findViewById(R.id.webView1);
		// JavaScript is turned on and form-data saving off; an ActivityWebViewClient built with
		// this activity is attached as the WebView's client.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSaveFormData(false);
		webView.setWebViewClient(new ActivityWebViewClient(this));
		webView.loadUrl(webUrl);
	}
}
