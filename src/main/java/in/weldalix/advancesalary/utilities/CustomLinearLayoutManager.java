package in.weldalix.advancesalary.utilities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Overrides onMeasure to build a size from the measured children and pass it to setMeasuredDimension.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    /**
     * Scratch array shared by every measureChild call. When a child is null or its measurement
     * throws, the previous child's values stay in it and are added again.
     */
    private int[] measuredDims = new int[2];

    public CustomLinearLayoutManager(Context context, int orientation, boolean isReverseLayout) {
        super(context, orientation, isReverseLayout);
    }

    /**
     * Measure a child view and leave the result in the dims array.
     * @param recycler   recycler that supplies the view
     * @param position   position of the view to measure
     * @param widthSpec  width measure spec for the child
     * @param heightSpec height measure spec for the child
     * @param dims       array of int[2] that receives the measured width and height, margins included
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] dims) {
        // Any exception leaves dims exactly as they were before the call.
        try {
            View child = recycler.getViewForPosition(position);

            if (child != null) {
                RecyclerView.LayoutParams p =
                        (RecyclerView.LayoutParams) child.getLayoutParams();

                int childWidthSpec = ViewGroup.getChildMeasureSpec(
                        widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(
                        heightSpec,
                        getPaddingTop() + getPaddingBottom(),
                        p.height);

                child.measure(childWidthSpec, childHeightSpec);
                // Margins are added so dims hold the full space a child takes. Example: 100 wide
                // with 8 left and 8 right margins gives 116.
                dims[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                dims[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                recycler.recycleView(child);
            }
        } catch (Exception e){
            // measurement failures are ignored
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // When getOrientation() is 0, widths are summed and height comes from the first child. Otherwise
        // heights are summed and width comes from the first child. Example: three 100x40 children
        // with getOrientation() 0 give 300 by 40.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredDims);
            if (getOrientation() == 0) {
                width = width + measuredDims[0];
                if (i == 0) {
                    height = measuredDims[1];
                }
            } else {
                height = height + measuredDims[1];
                if (i == 0) {
                    width = measuredDims[0];
                }
            }

        }
        // EXACTLY replaces the computed size with the spec size. AT_MOST and UNSPECIFIED keep the
        // sum, and the empty later cases make the fall-through harmless.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }
}
