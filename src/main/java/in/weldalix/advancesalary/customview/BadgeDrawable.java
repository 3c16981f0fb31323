package in.weldalix.advancesalary.customview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * A round red badge; type 1 shows a number in it, such as the unread count on a tab.
 */
public class BadgeDrawable extends Drawable {

    private final int type;
    private final int number;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
            Resources.getSystem().getDisplayMetrics());

    private BadgeDrawable(int type, int number) {
        this.type = type;
        this.number = number;
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(size * 0.6f);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, badgePaint);
        if (type == 1) {
            // The baseline is lowered by half the text's height so the digits sit in the middle.
            float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(String.valueOf(number), bounds.exactCenterX(), baseline, textPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        badgePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        badgePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class BadgeDrawableBuilder {
        private int type;
        private int number;

        public BadgeDrawableBuilder type(int type) {
            this.type = type;
            return this;
        }

        public BadgeDrawableBuilder number(int number) {
            this.number = number;
            return this;
        }

        public BadgeDrawable build() {
            return new BadgeDrawable(type, number);
        }
    }
}
