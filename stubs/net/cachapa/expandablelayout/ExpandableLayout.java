// Stand-in for net.cachapa.expandablelayout.ExpandableLayout, a layout that expands and collapses
// its child (its artifact is not served). Its height is animated between 0 and the children's
// measured height; it starts collapsed.
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    /** Values of getState(); callers treat 0 as fully collapsed. */
    public static final int COLLAPSED = 0, COLLAPSING = 1, EXPANDING = 2, EXPANDED = 3;

    private float expansion;
    private int state = COLLAPSED;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        super(context);
    }

    /**
     * Attributes are ignored in this stub, so the layout always starts collapsed and animates over
     * 300 ms, unlike the library, which reads el_expanded, el_duration and the orientation from
     * them.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return state;
    }

    public void expand() {
        animateTo(1f, EXPANDING, EXPANDED);
    }

    public void collapse() {
        animateTo(0f, COLLAPSING, COLLAPSED);
    }

    private void animateTo(float target, int moving, final int done) {
        if (animator != null) animator.cancel();
        state = moving;
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            expansion = (float) a.getAnimatedValue();
            requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (!cancelled) state = done;
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
