package in.weldalix.advancesalary.utilities;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration  extends RecyclerView.ItemDecoration {


    private int left;
    private int right;
    private int top;
    private int bottom;

    public SpacingItemDecoration(int verticalSpacing) {
        this(0, 0, verticalSpacing, verticalSpacing);

    }

    /**
     * Margins in px around every item, in the order left, right, top, bottom.
     */
    public SpacingItemDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Each item gets the spacing on each side. Two adjacent items are therefore the sum of
        // both margins apart, e.g. top = bottom = 8 → 16 px.
        outRect.left = left;
        outRect.right = right;
        outRect.top = top;
        outRect.bottom = bottom;

    }
}
