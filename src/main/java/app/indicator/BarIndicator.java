package app.indicator;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;

import c.e.a.a.a.b.q;
import c.e.a.a.a.b.r;

public class BarIndicator extends r {

    @Override
    public q[] k() {
        // Five bars are created; onBoundsChange divides the width among however many j() reports.
        Bar[] barIndicators = new Bar[5];

        for (int i = 0; i < barIndicators.length; i++) {
            barIndicators[i] = new Bar();
            // Offsets step by 100 per bar. From Android N on: 600, 700, 800, 900, 1000. Before N:
            // -1200, -1100, -1000, -900, -800.
            barIndicators[i].o = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 600 + i * 100 : -1200 + i * 100;
        }

        return barIndicators;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        Rect newBounds = a(bounds);
        // Integer division: 100 px over 5 bars gives 20 px slots, and any remainder is left unused
        // at the right.
        int width = newBounds.width() / j();
        // This is derived from the width, not the height. Dividing before multiplying truncates:
        // 103 / 5 * 3 = 60.
        int height = newBounds.width() / 5 * 3;

        for (int i = 0; i < j(); i++) {
            q barIndicator = c(i);
            // Each bar starts a fifth of a slot in and is height / 5 wide. For a width of 100:
            // slot 20, x = left + 4, bar 12 px wide.
            int x = newBounds.left + i * width + width / 5;
            barIndicator.a(x, newBounds.top, x + height / 5, newBounds.bottom);
        }
    }

    private class Bar extends c.e.a.a.a.b.c_2 {

        public Bar() {
            // 0.4 matches the first and last keyframe values, so the bar holds steady between
            // animation cycles.
            l = 0.4f;
        }

        @Override
        public ValueAnimator i() {
            // The value rises to 1 by 20% of the cycle, is back at 0.4 by 40%, then holds.
            float fractions[] = new float[] {0f, 0.2f, 0.4f, 1f};
            c.e.a.a.a.a.c_2 builder = new c.e.a.a.a.a.c_2(this);
            builder.a(fractions, q.g, new Float[]{0.4f, 1f, 0.4f, 0.4f});
            builder.d = 1200;
            builder.a(fractions);
            return builder.a();
        }
    }
}
