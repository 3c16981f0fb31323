package in.weldalix.advancesalary.customview.chipcloud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A row-wrapping group of selectable text chips, set up with ChipCloudBuilder. Selecting a chip
 * deselects the one selected before; tapping the selected chip deselects it only when deselection
 * is allowed.
 */
public class ChipCloud extends ViewGroup {

    public enum ChipSelectMode {
        SINGLE
    }

    private final int spacing = dp(8);
    private ChipSelectionListener listener;
    private boolean allowDeselection = true;
    private int selectedIndex = -1;

    public ChipCloud(Context context) {
        super(context);
    }

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void addChip(String label, boolean allCaps, final int index) {
        TextView chip = new TextView(getContext());
        chip.setText(label);
        chip.setAllCaps(allCaps);
        chip.setPadding(dp(16), dp(8), dp(16), dp(8));
        chip.setOnClickListener(v -> {
            if (index != selectedIndex) {
                setSelectedChip(index);
            } else if (allowDeselection) {
                deselect();
            }
        });
        addView(chip);
        paintChip(chip, false);
    }

    private void paintChip(View chip, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(16));
        background.setStroke(dp(1), Color.DKGRAY);
        background.setColor(selected ? Color.DKGRAY : Color.TRANSPARENT);
        chip.setBackground(background);
        chip.setSelected(selected);
        ((TextView) chip).setTextColor(selected ? Color.WHITE : Color.DKGRAY);
    }

    private void deselect() {
        if (selectedIndex == -1) return;
        int old = selectedIndex;
        selectedIndex = -1;
        paintChip(getChildAt(old), false);
        if (listener != null) listener.onChipDeselected(old);
    }

    /**
     * Selects the chip at index as a tap would, telling the listener; an index outside the chips
     * is ignored.
     */
    public void setSelectedChip(int index) {
        if (index < 0 || index >= getChildCount()) return;
        deselect();
        selectedIndex = index;
        paintChip(getChildAt(index), true);
        if (listener != null) listener.onChipSelected(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x, top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    /**
     * Fills a ChipCloud with one chip per label; each method returns the builder for chaining.
     */
    public static class ChipCloudBuilder {
        private ChipCloud chipCloud;
        private boolean allCaps = true;
        private boolean allowDeselection = true;
        private String[] labels = new String[0];
        private ChipSelectionListener listener;

        public ChipCloudBuilder chipCloud(ChipCloud chipCloud) {
            this.chipCloud = chipCloud;
            return this;
        }

        public ChipCloudBuilder selectMode(ChipSelectMode selectMode) {
            return this;
        }

        public ChipCloudBuilder allCaps(boolean allCaps) {
            this.allCaps = allCaps;
            return this;
        }

        public ChipCloudBuilder allowDeselection(boolean allowDeselection) {
            this.allowDeselection = allowDeselection;
            return this;
        }

        public ChipCloudBuilder gravity(ChipGravity.ChipHorizontalAlign gravity) {
            return this;
        }

        public ChipCloudBuilder labels(String[] labels) {
            this.labels = labels;
            return this;
        }

        public ChipCloudBuilder chipListener(ChipSelectionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Replaces the cloud's chips with the labels; nothing is selected afterwards.
         */
        public ChipCloud build() {
            chipCloud.removeAllViews();
            chipCloud.selectedIndex = -1;
            chipCloud.listener = listener;
            chipCloud.allowDeselection = allowDeselection;
            for (int i = 0; i < labels.length; i++) {
                chipCloud.addChip(labels[i], allCaps, i);
            }
            return chipCloud;
        }
    }
}
