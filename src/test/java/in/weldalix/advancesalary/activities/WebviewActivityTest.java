/*
 * Follows two ways into the in-app web page from the signed-in home screen. First, the first tile
 * under "Travel" opens WebviewActivity; the phone link in the loaded page must go to the dialer
 * rather than load. Second, a home product card starts the activity with its own title and URL in
 * the intent. The page body is fetched directly from the URL the WebView loaded, and its tel: link
 * is handed to the WebView's client as if tapped.
 */
package in.weldalix.advancesalary.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.weldalix.advancesalary.AppStart;
import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void tileOpensItsPageWhoseTelLinkLeavesForTheDialer() throws Exception {
        MainActivity main = Steps.signedIn("9700000003");
        // The "Travel" label is searched for in the whole decor view once drawn. The tile recycler
        // is then found from the view two levels above the label.
        View travel = Steps.awaitDrawn(() -> Steps.find(main.getWindow().getDecorView(), TextView.class, "Travel"), 10000);
        RecyclerView tiles = ((View) travel.getParent().getParent()).findViewById(R.id.my_recycler_category_item);
        Steps.tap(tiles.getChildAt(0).findViewById(R.id.itemImage));
        Activity web = Steps.next(main, WebviewActivity.class);
        assertEquals("Travel", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        WebView page = web.findViewById(R.id.webView1);
        // Robolectric's WebView shadow records the last URL passed to the WebView for loading.
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("https://api.lender.example/offers/bus", url);

        // the page, as the WebView loads it, has a phone link; the user taps it
        Matcher link = Pattern.compile("href=\"(tel:[^\"]+)\"").matcher(
                new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8));
        // find() has to succeed; if the page held no tel: link, group(1) would throw
        // IllegalStateException.
        link.find();
        // Calling shouldOverrideUrlLoading with the tel: URL stands in for the user's tap. The
        // client must start a dial intent instead of loading the link.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        Intent dial = AppStart.awaitNextStarted(web, 10000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18001234567", dial.getDataString());

        // a home product card with a page of its own opens it too
        RecyclerView products = Steps.awaitDrawn(() -> {
            RecyclerView list = main.findViewById(R.id.borrow_money_recycler);
            return list != null && list.getChildCount() == 2 ? list : null;
        }, 10000);
        // The second card is the one with a page of its own, so tapping it must start
        // WebviewActivity.
        Steps.tap(products.getChildAt(1).findViewById(R.id.barrow_item));
        Intent offer = AppStart.awaitNextStarted(main, 10000);
        assertEquals(WebviewActivity.class.getName(), offer.getComponent().getClassName());
        // Title and URL travel as the "webtitle" and "weburl" extras.
        assertEquals("Partner loan", offer.getStringExtra("webtitle"));
        assertEquals("https://api.lender.example/pages/partner-loan", offer.getStringExtra("weburl"));
    }
}
