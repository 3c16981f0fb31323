/*
 * Runs the walkthrough slides shown before sign-in. onCreate marks the intro as seen in the
 * session preferences and remembers whether the user is logged in, then wires the pager, its page
 * transformer and the dots indicator together. Scrolling toggles between the Skip/Next pair and
 * the Get Started button. Skip and Get Started both leave for the main screen when logged in, or
 * for sign-in otherwise, and finish this activity so Back does not return to it.
 */
package in.weldalix.advancesalary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.walkthrough.WalkthroughPagerAdapter;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;
import in.weldalix.advancesalary.utilities.DotsIndicator;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.WalkthroughPageTransformer;

public class IntroActivity extends BaseActivity {

    FragmentPagerAdapter pagerAdapter;
    ViewPager viewPager;
    DotsIndicator dotsIndicator;

    Button skipButton;
    Button nextButton;
    Button getStartedButton;

    protected SessionManager prefs;
    private boolean isLoggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        prefs = new SessionManager(this);
        // If reading or writing the preferences throws, isLoggedIn keeps false, so both exits go
        // to sign-in.
        try {
            isLoggedIn = prefs.getBoolean(this, "is_logged_in", false);
            prefs.putBoolean(this, "is_intro_shown", true);
        }catch (Exception e){}

        skipButton = (Button) findViewById(R.id.btn_skip);
        getStartedButton = (Button) findViewById(R.id.btn_get_started);
        nextButton = (Button) findViewById(R.id.btn_next);

        // The three buttons must be looked up before this call, since updateButtons dereferences
        // all of them; the screen starts in the Skip/Next state.
        updateButtons(true);

        viewPager = (ViewPager) findViewById(R.id.intro_viewpager);
        viewPager.setPageTransformer(true, new WalkthroughPageTransformer());
        pagerAdapter = new WalkthroughPagerAdapter(getSupportFragmentManager());

        // The adapter is held in a FragmentPagerAdapter field, so it is cast back to the
        // walkthrough type to set it.
        viewPager.setAdapter((WalkthroughPagerAdapter)pagerAdapter);
        dotsIndicator = (DotsIndicator) findViewById(R.id.dots_indicator);
        dotsIndicator.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MessageUtil.logDebug("onPageScrolled"," onPageScrolled "+position);
                // Uses the page index reported while scrolling: index 1 shows only Get Started,
                // and any other index, e.g. 0, shows Skip and Next.
                updateButtons(position != 1);
            }

            @Override
            public void onPageSelected(int position) {
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The analytics page name is 1-based, so the first slide at index 0 logs
                    // "SCR_Walkthrough1"; a logging failure is only printed and does not block
                    // navigation.
                    int slide = viewPager.getCurrentItem();
                    JetAnalyticsModel prop = new JetAnalyticsModel("Page Visit");
                    prop.setParam4("SCR_Walkthrough" + (slide + 1));
                    prop.setParam5("Skipped");
                    AnalyticsHelper.logEvent(IntroActivity.this,prop,false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = (isLoggedIn) ? new Intent(IntroActivity.this, MainActivity.class) : new Intent(IntroActivity.this, SignInActivity.class);
                startActivity(intent);
                // The transition override applies to the activity start just issued, so it has to
                // follow startActivity.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
            }
        });

        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = (isLoggedIn)?new Intent(IntroActivity.this, MainActivity.class):new Intent(IntroActivity.this, SignInActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPager clamps the requested index to its page range, so pressing Next on the
                // last page stays there.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
    }

    /**
     * true shows Skip and Next and hides Get Started; false does the reverse, so exactly one of
     * the two modes is visible at a time.
     */
    public void updateButtons(boolean isShow) {
        if (isShow) {
            skipButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            getStartedButton.setVisibility(View.GONE);
        }else {
            skipButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            getStartedButton.setVisibility(View.VISIBLE);
        }
    }
}
