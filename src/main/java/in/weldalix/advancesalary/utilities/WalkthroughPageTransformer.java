package in.weldalix.advancesalary.utilities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades the walkthrough pages as they slide: a page is fully shown when centred and fully faded
 * one page width away.
 */
public class WalkthroughPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f - Math.abs(position));
        }
    }
}
