package app.ui;

import android.animation.ValueAnimator;

import com.prisanex.pluto.widget.RefreshProgress;

/**
 * Update listener that animates a RefreshProgress. On each frame it passes the animated Integer
 * value to updateStartAngle and invalidates the view so it redraws at the new angle.
 */
public class RefreshProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RefreshProgress progress;

    public RefreshProgressUpdateListener(RefreshProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int currentVal = (Integer) valueAnimator.getAnimatedValue();
        RefreshProgress.updateStartAngle(progress, currentVal);
        progress.invalidate();
    }
}
