package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.prisanex.pluto.widget.RefreshLayout;

/**
 * End listener for a RefreshLayout scroll animation. When the animation ends, it reports the start
 * and end values to onScrollFinished, clears the layout's animator, then notifies scroll listeners
 * of the final position.
 */
public class RefreshLayoutAnimatorListener extends AnimatorListenerAdapter {
    public final RefreshLayout layout;

    public final int startValue;
    public final int endValue;


    @Override
    public void onAnimationEnd(Animator animator) {
        RefreshLayout.onScrollFinished(layout, startValue, endValue);
        RefreshLayout.setAnimator(layout, null);
        RefreshLayout.notifyScroll(layout);
    }

    public RefreshLayoutAnimatorListener(RefreshLayout layout, int startValue, int endValue) {

        this.layout = layout;
        this.startValue = startValue;
        this.endValue = endValue;
    }
}
