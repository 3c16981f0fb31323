/*
 * Covers the More tab's rows. Six information rows each open MoreSettingActivity on one of the
 * lender's pages. The notifications row opens the same activity showing NotificationFragment, and
 * the share row starts a plain-text send intent. The page URLs come from preferences that are
 * filled after sign-in.
 */
package in.weldalix.advancesalary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.weldalix.advancesalary.AppStart;
import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.activities.MoreSettingActivity;
import in.weldalix.advancesalary.utilities.PrefsManager;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void infoRowsLoadTheLendersPagesAndNotificationsOpen() throws Exception {
        MainActivity main = Steps.signedIn("9877000001");
        // Waits for refund_policy, the last key in pages, so the rows have their URLs before any
        // tap.
        Steps.await(() -> PrefsManager.getInstance().getStringOrNull("refund_policy"), 10000);
        MoreFragment more = Steps.tab(main, "More", MoreFragment.class);
        int[] rows = {R.id.ll_about_us, R.id.ll_faq, R.id.ll_privacy_policy, R.id.ll_terms_cond, R.id.ll_fair_practice, R.id.ll_refund_policy};
        // pages[i] is the page key for rows[i], so both arrays must keep the same order and
        // length.
        String[] pages = {"about_us", "faq", "privacy", "terms_and_conditions", "fair_practice_policy", "refund_policy"};
        for (int i = 0; i < rows.length; i++) {
            Steps.tap(more.getView().findViewById(rows[i]));
            Activity page = Steps.next(main, MoreSettingActivity.class);
            String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
            assertEquals("https://api.lender.example/pages/" + pages[i], url);
            // Fetching each URL checks that the stub serves a real page, not just that the web
            // view loaded the address.
            assertTrue(Steps.fetch(url).contains("of the Advance Salary app"));
        }
        Steps.tap(more.getView().findViewById(R.id.ll_notify));
        FragmentActivity alerts = (FragmentActivity) Steps.next(main, MoreSettingActivity.class);
        Fragment shown = alerts.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The notifications row puts its fragment inside frame_container, and that fragment's view
        // must be on screen.
        assertTrue(shown instanceof NotificationFragment && shown.getView().isShown());
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        MainActivity main = Steps.signedIn("9877000002");
        MoreFragment more = Steps.tab(main, "More", MoreFragment.class);
        Steps.tap(more.getView().findViewById(R.id.ll_share));
        // Share starts a send intent rather than a screen of the app, so it is read from the next
        // started intent.
        Intent share = AppStart.awaitNextStarted(main, 10000);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Hey check out my app at: https://play.google.com/store/apps/details?id=in.weldalix.advancesalary&hl=en",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
