/*
 * Shows a web page in a dialog fragment, loading the URL passed under the "url" argument with
 * JavaScript enabled. WebFragmentClient shows the host activity's progress indicator when a page
 * starts and hides it when the page finishes. It also intercepts every navigation: mailto and tel
 * links are handed to other apps, and all other links are loaded again in this same WebView.
 */
package in.weldalix.advancesalary.fragment;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;

public class WebViewFragment extends DialogFragment {
    private WebView webView;
    private String url;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing is set up, so webView and url stay null and no page is loaded.
        if (getArguments() == null) {
            return;
        }
        url = getArguments().getString("url");
        webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Form data saving is off, so entries typed into pages are not stored by the WebView.
        webView.getSettings().setSaveFormData(false);
        webView.setWebViewClient(new WebFragmentClient());
        webView.loadUrl(url);
    }

    /**
     * Casts the host to BaseActivity for the progress calls, so the fragment must be hosted by a
     * BaseActivity; the null checks cover callbacks that arrive after the fragment is detached.
     */
    public class WebFragmentClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).hideProgress();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showProgress();
            }
        }

        /**
         * The error callbacks only defer to the default WebViewClient behaviour; for SSL errors
         * that default cancels the load.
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
         * Request-based variant, called on API 24 and later.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            // A mailto link opens a compose screen through ACTION_SENDTO instead of loading in the
            // page.
            if (uri.toString().startsWith("mailto:")) {
                // If no installed app handles the intent, the link is ignored.
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);
                try {
                    startActivity(mailIntent);
                } catch (ActivityNotFoundException ignored) {
                }
            } else if (uri.toString().startsWith("tel:")) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            } else {
                // Every other link, including http and https, is loaded in this WebView instead of
                // an external browser.
                view.loadUrl(uri.toString());
            }
            // Always returns true because each branch has already handled the URL itself.
            return true;
        }

        /**
         * Used below API 24, with the same scheme handling. Returning true stops the WebView's own
         * load, so only the explicit loadUrl runs.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("mailto:")) {
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                try {
                    startActivity(mailIntent);
                } catch (ActivityNotFoundException ignored) {
                }
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            } else {
                // Same fallback as the request-based variant: the link stays inside this WebView.
                view.loadUrl(url);
            }
            return true;
        }
    }

}
