/*
 * Draws a loading indicator of five vertical bars whose heights pulse one after another.
 * onCreateChild builds the bars with staggered start delays, onBoundsChange places them side by
 * side inside a square clipped from the bounds, and each Bar animates its own vertical scale on a
 * 1200 ms cycle.
 */
package app.indicator;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;

import com.github.ybq.android.spinkit.animation.SpriteAnimatorBuilder;
import com.github.ybq.android.spinkit.sprite.RectSprite;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.sprite.SpriteContainer;

public class BarIndicator extends SpriteContainer {

    @Override
    public Sprite[] onCreateChild() {
        // Five bars are created; onBoundsChange divides the width among however many
        // getChildCount() reports.
        Bar[] barIndicators = new Bar[5];

        for (int i = 0; i < barIndicators.length; i++) {
            barIndicators[i] = new Bar();
            // Delays grow by 100 ms per bar, so bar 2 gets 800 on Android N and later and -1000
            // below it; either way, neighbouring bars stay 100 ms apart in the 1200 ms cycle.
            barIndicators[i].setAnimationDelay(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 600 + i * 100 : -1200 + i * 100);
        }

        return barIndicators;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        Rect newBounds = clipSquare(bounds);
        int width = newBounds.width() / getChildCount();
        // Integer math divides before multiplying, so a 100-pixel square gives 60. This value only
        // sets the bar thickness below.
        int height = newBounds.width() / 5 * 3;

        for (int i = 0; i < getChildCount(); i++) {
            Sprite barIndicator = getChildAt(i);
            // Example: a 100-pixel square gives width 20 and height 60, so bar 1 starts at left +
            // 24, is 12 pixels wide and spans the full square height.
            int x = newBounds.left + i * width + width / 5;
            barIndicator.setDrawBounds(x, newBounds.top, x + height / 5, newBounds.bottom);
        }
    }

    private class Bar extends RectSprite {

        public Bar() {
            // Starts at the animation's resting scale, so a bar looks the same before its first
            // frame as between pulses.
            setScaleY(0.4f);
        }

        @Override
        public ValueAnimator onCreateAnimation() {
            // Scale rises from 0.4 to full by 20% of the cycle (240 ms), is back to 0.4 by 40%
            // (480 ms), and holds there for the rest.
            float fractions[] = new float[] {0f, 0.2f, 0.4f, 1f};
            SpriteAnimatorBuilder builder = new SpriteAnimatorBuilder(this);
            builder.scaleY(fractions, 0.4f, 1f, 0.4f, 0.4f);
            builder.duration(1200);
            builder.easeInOut(fractions);
            return builder.build();
        }
    }
}
