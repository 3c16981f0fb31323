/*
 * Image view that reports the incoming width measure spec as both its measured width and height,
 * so its two sides always get the same value.
 */
package in.weldalix.advancesalary.fileupload.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImage extends AppCompatImageView {

    /**
     * The two-argument form used for XML inflation delegates with a default style of 0.
     */
    public SquareImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is used for both sides to keep the view square
        int width = widthMeasureSpec;

        setMeasuredDimension(width, width);
    }
}
