package in.weldalix.advancesalary.utilities;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration  extends RecyclerView.ItemDecoration {


    private int verticalSpacing;

    public SpacingItemDecoration(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;

    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Each item gets the spacing above and below. Two adjacent items are therefore 2 ×
        // verticalSpacing apart, e.g. 8 → 16 px.
        outRect.top = outRect.bottom = verticalSpacing;

    }
}
