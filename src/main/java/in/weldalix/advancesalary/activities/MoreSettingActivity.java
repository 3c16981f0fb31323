/*
 * Shows one settings screen chosen by the "type" extra: notification, security or feedback
 * fragments, or a WebViewFragment for info pages, which gets the type, title and URL. The toolbar
 * shows the "title" extra and its back button calls onBackPressed. A missing or empty type closes
 * the activity. Each show method replaces whatever is in frame_container.
 */
package in.weldalix.advancesalary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.fragment.FeedbackFragment;
import in.weldalix.advancesalary.fragment.NotificationFragment;
import in.weldalix.advancesalary.fragment.SecurityFragment;
import in.weldalix.advancesalary.fragment.WebViewFragment;

public class MoreSettingActivity extends BaseActivity {

    /**
     * Filled from the launch intent in onCreate; the three are forwarded to WebViewFragment by
     * showInfoFragment.
     */
    private String settingType, settingTitle, settingUrl;

    private void showFeedbackFragment() {
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, feedbackFragment);
        ft.commit();
    }

    private void showNotificationFragment() {
        NotificationFragment notificationFragment = new NotificationFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, notificationFragment);
        ft.commit();
    }

    private void showSecurityFragment() {
        SecurityFragment securityFragment = new SecurityFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, securityFragment);
        ft.commit();
    }

    /**
     * The argument keys "type", "title" and "url" are the names WebViewFragment is given; all
     * seven info types share this one fragment and differ only in these values.
     */
    private void showInfoFragment() {
        Fragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("type", settingType);
        args.putString("title", settingTitle);
        args.putString("url", settingUrl);
        fragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before the content view, so the window is secure from the start:
        // screenshots are blocked and the screen is hidden in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_settings);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        } else {
            try {
                settingType = intent.getStringExtra("type");
                settingTitle = intent.getStringExtra("title");
                settingUrl = intent.getStringExtra("url");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        findViewById(R.id.back_nav).setOnClickListener(v -> onBackPressed());
        TextView titleTv = findViewById(R.id.tool_bar_title);
        titleTv.setText(settingTitle);

        // A non-empty type that matches no case adds no fragment, leaving only the toolbar on
        // screen.
        if (TextUtils.isEmpty(settingType)) {
            finish();
        } else {
            switch (settingType) {
                case "notification":
                    showNotificationFragment();
                    break;
                case "security":
                    showSecurityFragment();
                    break;
                case "feedback":
                    showFeedbackFragment();
                    break;
                case "about_us":
                case "faq":
                case "privacy":
                case "terms_and_conditions":
                case "fair_practice_policy":
                case "how_it_works":
                case "refund_policy":
                    showInfoFragment();
                    break;
            }
        }
    }
}
