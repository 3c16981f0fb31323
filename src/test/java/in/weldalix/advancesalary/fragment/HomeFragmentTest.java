/*
 * Exercises the home tab after sign-in: the menu sections, the borrow-money product cards, the
 * page links saved in preferences, and the update and profile prompts. The first test uses an
 * account with name and email set, so no prompt appears. The second leaves them empty and sets a
 * newer app version on the stub server, so both prompts show. Navigation is checked through the
 * intents the home screen starts, read with AppStart.awaitNextStarted.
 */
package in.weldalix.advancesalary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.weldalix.advancesalary.AppStart;
import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.activities.ProfileActivity;
import in.weldalix.advancesalary.billpay.activity.GetBillerListActivity;
import in.weldalix.advancesalary.billpay.activity.MoreBillPayActivity;
import in.weldalix.advancesalary.utilities.PrefsManager;
import stubserver.Accounts;
import stubserver.Home;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** The home menu once its sections are shown. */
    static RecyclerView menu(Activity main, int sections) throws InterruptedException {
        // Polls for up to 10000 ms; it returns null until the list exists and holds exactly
        // sections children.
        return Steps.awaitDrawn(() -> {
            RecyclerView menu = main.findViewById(R.id.my_recycler);
            return menu != null && menu.getChildCount() == sections ? menu : null;
        }, 10000);
    }

    @Test
    public void menuShowsSectionsInSequenceWithoutBorrowMoney() throws Exception {
        Activity signIn = Steps.signInScreen();
        // The account is created and filled in before sign-in, so the first home load already sees
        // a complete profile.
        Accounts.User user = Accounts.create("9700000001", "246810");
        user.firstName = "Asha";
        user.lastName = "Rao";
        user.email = "asha@mail.example";
        MainActivity main = (MainActivity) Steps.signIn(signIn, "9700000001", "246810");

        RecyclerView menu = menu(main, 3);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) titles.add(((TextView) menu.getChildAt(i).findViewById(R.id.text_title_category)).getText().toString());
        assertEquals(List.of("Pay Bill", "Shopping", "Travel"), titles);
        // With a complete profile and no newer version, neither prompt that uses the
        // btn_goto_profile id is showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.btn_goto_profile) != null));
        RecyclerView products = Steps.awaitDrawn(() -> main.findViewById(R.id.borrow_money_recycler), 10000);
        Steps.awaitDrawn(() -> products.getChildCount() == 2, 10000);
        PrefsManager prefs = PrefsManager.getInstance();
        // Only how_it_works is awaited and the other keys are read straight after, so they must
        // already be stored by then.
        Steps.await(() -> prefs.getStringOrNull("how_it_works") != null, 10000);
        assertEquals("https://api.lender.example/pages/about_us", prefs.getStringOrNull("about_us"));
        assertEquals("https://api.lender.example/pages/terms_and_conditions", prefs.getStringOrNull("terms_and_conditions"));
        assertEquals("support@lender.example", prefs.getStringOrNull("support_email"));
        Steps.tap(main.findViewById(R.id.tv_type_0_how_it_work));
        Dialog howItWorks = Steps.dialog(R.id.webView);
        assertEquals("https://api.lender.example/pages/how_it_works", shadowOf((WebView) howItWorks.findViewById(R.id.webView)).getLastLoadedUrl());
        Steps.tap(howItWorks.findViewById(R.id.cancelButton));

        // a Pay Bill row opens that category's billers; the section's arrow opens all of its items
        Steps.tap((View) Steps.find(menu, TextView.class, "Electricity").getParent());
        Intent billers = AppStart.awaitNextStarted(main, 10000);
        assertEquals(GetBillerListActivity.class.getName(), billers.getComponent().getClassName());
        assertEquals("Electricity", billers.getStringExtra("biller_category"));
        Steps.tap(menu.getChildAt(0).findViewById(R.id.more_btn));
        Intent more = AppStart.awaitNextStarted(main, 10000);
        assertEquals(MoreBillPayActivity.class.getName(), more.getComponent().getClassName());
        // The arrow passes every item of the first section in the payMore extra, eight for this
        // stub data.
        assertEquals(8, ((List<?>) more.getSerializableExtra("payMore")).size());
    }

    @Test
    public void newerVersionAsksForUpdateAndBillsNeedAProfile() throws Exception {
        Activity signIn = Steps.signInScreen();
        Accounts.create("9700000002", "246810");
        // Set before sign-in so that the version check on the first load sees a newer release.
        Home.androidVersion = "2.7";
        MainActivity main = (MainActivity) Steps.signIn(signIn, "9700000002", "246810");

        // The update dialog uses the btn_goto_profile id for its action button.
        Dialog update = Steps.dialog(R.id.btn_goto_profile);
        assertNotNull(Steps.find(update.getWindow().getDecorView(), TextView.class, "Update Available"));
        Steps.tap(update.findViewById(R.id.btn_goto_profile));
        Intent store = AppStart.awaitNextStarted(main, 10000);
        // The update button opens the store listing for this app's own package.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        // no name and e-mail yet: a bill row asks for the profile first
        Steps.tap((View) Steps.find(menu(main, 3), TextView.class, "Water").getParent());
        Dialog profile = Steps.dialog(R.id.btn_goto_profile);
        Steps.tap(profile.findViewById(R.id.btn_goto_profile));
        assertEquals(ProfileActivity.class.getName(), AppStart.awaitNextStarted(main, 10000).getComponent().getClassName());

        // a product card without a page of its own switches to the Loan tab
        RecyclerView products = Steps.awaitDrawn(() -> {
            RecyclerView list = main.findViewById(R.id.borrow_money_recycler);
            return list != null && list.getChildCount() == 2 ? list : null;
        }, 10000);
        // This card has no page of its own, so tapping it selects tab position 1 and shows a
        // LoansFragment.
        Steps.tap(products.getChildAt(0).findViewById(R.id.barrow_item));
        assertEquals(1, ((TabLayout) main.findViewById(R.id.bottom_tabs)).getSelectedTabPosition());
        // Waits at most 1000 ms for the container that the loans tab fills.
        Steps.awaitDrawn(() -> main.findViewById(R.id.frame_container) != null, 1000);
        // Exactly one LoansFragment must be in the manager, so the tab was not added twice.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LoansFragment).count());
    }
}
