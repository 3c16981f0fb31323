/*
 * Shows pager position as a horizontal row of 8dp circular dots, one per adapter page.
 * setViewPager builds the dots from the adapter's count at that moment and colours them for the
 * pager's current item. It then registers a page-change listener that calls showSelected on each
 * selection, which repaints every dot.
 */
package in.weldalix.advancesalary.utilities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot drawn darker.
 */
public class DotsIndicator extends LinearLayout {

    public DotsIndicator(Context context) {
        super(context);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds one dot per page of the pager's adapter and follows the pager from then on.
     */
    public void setViewPager(final ViewPager viewPager) {
        setOrientation(HORIZONTAL);
        removeAllViews();
        // 8dp in pixels for the display: at density 2 this is 16px, and the 8px margins on each
        // side leave 16px between adjacent dots.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        // The count is read only here, so pages added later get no dot until setViewPager runs
        // again. Each call also adds another listener to the pager.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        showSelected(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
    }

    private void showSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A new drawable is made for each dot on every call. A position outside 0 to count−1
            // leaves all dots light grey and none selected.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.DKGRAY : Color.LTGRAY);
            getChildAt(i).setBackground(dot);
            getChildAt(i).setSelected(i == position);
        }
    }
}
