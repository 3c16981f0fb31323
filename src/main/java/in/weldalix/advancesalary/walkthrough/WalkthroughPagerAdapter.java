/*
 * Supplies the two walkthrough pages to a ViewPager. Position 0 builds WalkthroughFirstFragment
 * and position 1 builds WalkthroughSecondFragment, each as a new instance whenever the pager asks
 * getItem for one.
 */
package in.weldalix.advancesalary.walkthrough;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class WalkthroughPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must match the number of cases in getItem; any position past 1 returns null.
     */
    private static int pageCount = 2;


    public WalkthroughPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment selectedFragment = null;
        switch (position) {
            case 0:
                selectedFragment = new WalkthroughFirstFragment();
                break;
            case 1:
                selectedFragment = new WalkthroughSecondFragment();
                break;
        }
        return selectedFragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position, known or not, gets an empty title.
        switch (position) {
            case 0:
                return "";
            case 1:
                return "";
            default:
                return "";
        }
    }
}
