/*
 * Reserves gaps after the items of a grid-style RecyclerView and paints the theme's list divider
 * into them. getItemOffsets reads the span count and the adapter's item count, decides whether an
 * item sits in the last row or the last column, and reserves a right gap, a bottom gap, or both.
 * onDraw then paints a vertical strip to the right of and a horizontal strip below each attached
 * child, whatever row or column it is in. The one divider drawable, loaded in the constructor,
 * sets the size of every gap and strip.
 */
package in.weldalix.advancesalary.fileupload.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single-entry attribute array, so the constructor reads the theme's listDivider at index 0.
     */
    private static final int[] DIVIDER_ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Shared by the offset and drawing steps; its intrinsic width is the size of each vertical gap
     * and its intrinsic height the size of each horizontal gap.
     */
    private Drawable divider;

    /**
     * Default divider will be used
     */
    public GridDividerItemDecoration(Context context) {
        // The drawable is resolved from the context's theme, and the TypedArray is recycled once
        // the value has been read.
        final TypedArray ta = context.obtainStyledAttributes(DIVIDER_ATTRS);
        this.divider = ta.getDrawable(0);
        ta.recycle();
    }


    /**
     * Each strip lies just under the child's bottom margin and spans its full width including
     * margins. It is also widened by the divider width so it covers the corner where the vertical
     * strip ends. For example, a child from x 0 to 100 with no margins and a 2x2 divider gets
     * bounds from x 0 to 102, running from its bottom down 2 pixels.
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Each strip starts at the child's right edge plus its right margin and is as wide as the
     * divider. It runs the child's full height plus its vertical margins.
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }


    /**
     * Any other layout manager yields -1. isLastRow and isLastColumn test the same two types, so
     * with such a manager they never match and every item gets both gaps.
     */
    private int getSpanCount(RecyclerView parent) {
        // Identify span count
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    /**
     * For GridLayoutManager and a vertical staggered grid, items fill rows left to right, so an
     * item is rightmost when its position plus one is a multiple of the span count. With 3 spans
     * that means positions 2, 5 and 8. A horizontal staggered grid fills columns instead, so the
     * last column is the last group of positions.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();


        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) // only for last column
            {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) // only for last column
                {
                    return true;
                }
            } else {
                // The start of the last column; only the local copy changes. E.g. 10 items and 3
                // spans give 9, so only position 9 qualifies; 9 items give 6, so 6 to 8 qualify.
                childCount = childCount - ((childCount - 1) % spanCount + 1);
                if (pos >= childCount) // only for last column
                    return true;
            }
        }
        return false;
    }

    /**
     * Mirrors isLastColumn with the two layouts swapped. In a grid or vertical staggered grid the
     * last row is the final group of positions, and in a horizontal staggered grid a row ends
     * where the position plus one is a multiple of the span count.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();


        if (layoutManager instanceof GridLayoutManager) {
            // E.g. 10 items and 3 spans give 9, so only position 9 is in the last row; with
            // exactly 9 items positions 6 to 8 qualify.
            childCount = childCount - ((childCount - 1) % spanCount + 1);
            if (pos >= childCount) // only for last row
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Same start-of-last-group formula as the grid branch, computed inline. With 7
                // items and 3 spans, 7 - (6 % 3 + 1) = 6, so only position 6 is in the last row.
                if (pos >= childCount - ((childCount - 1) % spanCount + 1)) // only for last row
                    return true;
            } else {

                if ((pos + 1) % spanCount == 0) // only for last row
                    return true;
            }
        }
        return false;
    }

    /**
     * The last-row test runs first, so an item in both the last row and the last column gets only
     * the right gap. With 9 items in 3 spans, position 8 gets a right gap of the divider width and
     * no bottom gap, and position 5 gets only a bottom gap. Any other item gets both.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                  RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int spanCount = getSpanCount(parent);
        // The count comes from the adapter rather than from the attached children, so the last row
        // is judged against the whole data set and not just the items on screen.
        int childCount = parent.getAdapter().getItemCount();

        if (isLastRow(parent, parent
                .getChildAdapterPosition(view), spanCount, childCount))// item is in last row
        {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, parent.getChildAdapterPosition(view), spanCount,
                childCount))// item is in last column
        {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(),
                    divider.getIntrinsicHeight());
        }
    }

    /**
     * The vertical strips are drawn first and the horizontal ones second, so each widened
     * horizontal strip paints over the corner the two share.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVerticalDividers(c, parent);
        drawHorizontalDividers(c, parent);
    }
}
