/*
 * Routes WebView link navigation by URL prefix. Mail links become ACTION_SENDTO intents and phone
 * links become ACTION_DIAL intents, both started from the held activity. Any other URL is reloaded
 * into the same WebView. The String overload serves older platforms and the WebResourceRequest
 * overload serves API 24 and up, with identical routing. All remaining overrides only call
 * WebViewClient, so page events, errors, HTTP auth and SSL errors get the platform's default
 * handling.
 */
package in.weldalix.advancesalary.utilities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Link handling for the app's web views: mailto and tel links go to other apps through the given
 * activity, and every other URL is loaded in place.
 */
public class ActivityWebViewClient extends WebViewClient {

	/**
	 * Used only to start the external mail and dial intents, and held for as long as this client
	 * lives.
	 */
	private final Activity activity;

	public ActivityWebViewClient(Activity activity) {
		this.activity = activity;
	}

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
	 * in this WebView; returning true stops the WebView's own second load.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (url.startsWith("mailto:")) {
			try {
				// If no app can handle the intent, the exception is swallowed and tapping the link
				// does nothing visible.
				activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
			} catch (ActivityNotFoundException ignored) {
			}
		}else if (url.startsWith("tel:")) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			} catch (ActivityNotFoundException ignored) {
			}

		}
		else{
			view.loadUrl(url);
		}
		// True for every URL means the WebView never loads anything itself; the else branch's
		// loadUrl is the only load.
		return true;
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
	 * The superclass default cancels the load, so a page with a certificate error is not shown.
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler, error);
	}

	@TargetApi(Build.VERSION_CODES.N)
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		Uri uri = request.getUrl();

		// The prefix match is case-sensitive, so a link written MAILTO: falls through to loadUrl
		// in the WebView.
		if (uri.toString().startsWith("mailto:")) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
			} catch (ActivityNotFoundException ignored) {
			}
		}else if (uri.toString().startsWith("tel:")) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_DIAL, uri));
			} catch (ActivityNotFoundException ignored) {
			}

		}
		else{
			// Passing the URI's string form back to loadUrl starts a new navigation in this view,
			// which then comes through this method again.
			view.loadUrl(uri.toString());
		}
		return true;
	}

}
