/*
 * Drives the subscribe screen's buy-button pulse: on each animation frame it reads the animator's
 * Float value and applies it as both the X and Y scale of view textView4, so the button grows
 * evenly.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.view.View;

import com.prisanex.pluto.R;
import com.prisanex.pluto.SubscribeActivity;

/**
 * Scales the buy button with the pulse animation's value.
 */
public class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SubscribeActivity activity;

    public PulseUpdateListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (Float) animation.getAnimatedValue();
        View buyButton = activity.findViewById(R.id.textView4);
        buyButton.setScaleX(scale);
        buyButton.setScaleY(scale);
    }
}
