/*
 * One-shot global layout listener. On the first layout pass it moves the ViewpagerIndicator to its
 * current position with offset 0, once view sizes are known.
 */
package app.ui;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.prisanex.pluto.widget.ViewpagerIndicator;

public class IndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewpagerIndicator indicator;

    public IndicatorLayoutListener(final ViewpagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onGlobalLayout() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Unregistered first, so it runs once per registration even if moving the indicator causes
        // another layout pass.
        indicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        ViewpagerIndicator.moveIndicator(indicator, ViewpagerIndicator.getCurrentPosition(indicator), 0);
    }
}
