package app.ui;

import android.animation.ValueAnimator;

import com.prisanex.pluto.widget.RefreshLayout;

/**
 * Update listener for a RefreshLayout scroll animation. On each frame it scrolls the layout
 * vertically to the animated value, keeps the horizontal scroll, and notifies scroll listeners.
 */
public class RefreshLayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RefreshLayout layout;


    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Integer values, or this cast throws ClassCastException.
        int value = ((Integer) animator.getAnimatedValue()).intValue();
        layout.scrollTo(layout.getScrollX(), value);
        RefreshLayout.notifyScroll(layout);
    }

    public RefreshLayoutUpdateListener(RefreshLayout layout) {
        this.layout = layout;
    }
}
