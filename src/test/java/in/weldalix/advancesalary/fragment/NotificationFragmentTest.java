/*
 * Checks the Alert tab, third in the bottom tabs, and its unread badge against the alerts held by
 * the stub server. badge reads the count straight from the badge drawable, and openAlerts waits
 * for a NotificationFragment list of a given size. Both tests poll these until the app catches up.
 * The first test seeds two alerts before sign-in; the second starts with none and adds one while
 * the app is open.
 */
package in.weldalix.advancesalary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import stubserver.Accounts;
import stubserver.Home;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** The number the Alert tab's badge shows, or 0 without one. */
    private static int badge(MainActivity main) {
        ImageView badge = ((TabLayout) main.findViewById(R.id.bottom_tabs)).getTabAt(2).getCustomView().findViewById(R.id.badge_img);
        // A missing or hidden drawable counts as 0; otherwise the drawable's number field is read
        // by reflection.
        return badge.getDrawable() == null || !badge.isShown() ? 0 : ReflectionHelpers.getField(badge.getDrawable(), "number");
    }

    private static RecyclerView openAlerts(MainActivity main, int rows) throws InterruptedException {
        Steps.tap(((TabLayout) main.findViewById(R.id.bottom_tabs)).getTabAt(2).view);
        return Steps.awaitDrawn(() -> {
            // The last fragment in the manager is taken to be the one the tab just showed.
            Fragment shown = main.getSupportFragmentManager().getFragments().get(main.getSupportFragmentManager().getFragments().size() - 1);
            // Returns null until the list has exactly rows children, so awaitDrawn keeps polling.
            RecyclerView list = shown instanceof NotificationFragment ? shown.getView().findViewById(R.id.notification_list) : null;
            return list != null && list.getChildCount() == rows ? list : null;
        }, 10000);
    }

    @Test
    public void alertTabListsAlertsWithUnreadBadgeAndTapMarksRead() throws Exception {
        Activity signIn = Steps.signInScreen();
        Accounts.User user = Accounts.create("9700000008", "246810");
        Home.Alert credited = Home.alert(user.userCode, "Salary credited", "Rs. 30000 reached your account.");
        Home.Alert offer = Home.alert(user.userCode, "Festive offer", "No processing fee this week.");
        MainActivity main = (MainActivity) Steps.signIn(signIn, "9700000008", "246810");
        Steps.awaitDrawn(() -> badge(main) == 2, 10000);

        RecyclerView list = openAlerts(main, 2);
        // The alert created second is row 0, so the list runs newest first.
        assertEquals("Festive offer", ((TextView) list.getChildAt(0).findViewById(R.id.text_title)).getText().toString());
        View row = list.getChildAt(1);
        assertEquals("Rs. 30000 reached your account.", ((TextView) row.findViewById(R.id.text_subtitle)).getText().toString());
        assertEquals(credited.date, ((TextView) row.findViewById(R.id.text_date)).getText().toString());
        // An unread row has the #E6EEFF background.
        assertEquals(Color.parseColor("#E6EEFF"), ((ColorDrawable) row.findViewById(R.id.parent_layout).getBackground()).getColor());

        Steps.tap(row);
        // Tapping the row marks this alert read on the server and drops the badge from 2 to 1.
        Steps.awaitDrawn(() -> credited.read && badge(main) == 1, 10000);
        assertEquals(main.getColor(R.color.white), ((ColorDrawable) list.getChildAt(1).findViewById(R.id.parent_layout).getBackground()).getColor());
        // Only the tapped alert changes; the other one stays unread.
        assertFalse(offer.read);
    }

    @Test
    public void noAlertsShowTheEmptyViewAndALaterAlertRaisesTheBadge() throws Exception {
        MainActivity main = Steps.signedIn("9700000009");
        Steps.tap(((TabLayout) main.findViewById(R.id.bottom_tabs)).getTabAt(2).view);
        // With no alerts, the tab shows its empty view and no badge.
        Steps.awaitDrawn(() -> main.findViewById(R.id.layout_empty_view) != null && main.findViewById(R.id.layout_empty_view).isShown(), 10000);
        assertEquals(0, badge(main));

        // the lender sends an alert while the app is open; the user comes back to the tab
        Home.Alert statement = Home.alert(Accounts.USERS.get("9700000009").userCode, "Statement ready", "Your March statement is ready.");
        // Leaving for tab 0 and then coming back reloads the list with the new alert.
        Steps.tap(((TabLayout) main.findViewById(R.id.bottom_tabs)).getTabAt(0).view);
        RecyclerView list = openAlerts(main, 1);
        Steps.awaitDrawn(() -> badge(main) == 1, 10000);
        Steps.tap(list.getChildAt(0));
        // Reading the only alert clears the badge to 0.
        Steps.awaitDrawn(() -> statement.read && badge(main) == 0, 10000);
    }
}
