// Stand-in for SpinKit's sprite base class (com.github.ybq.android.spinkit.sprite.Sprite, shipped
// as c.e.a.a.a.b.q): a Drawable with an animation delay (o), a vertical scale (l) and its
// property (g), draw bounds (a) and the animation it makes (i).
package c.e.a.a.a.b;

import android.animation.ValueAnimator;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;

public abstract class q extends Drawable {
    public int o;
    public float l = 1f;
    public final Rect drawBounds = new Rect();

    public static final Property<q, Float> g = new Property<q, Float>(Float.class, "scaleY") {
        @Override
        public Float get(q sprite) {
            return sprite.l;
        }

        @Override
        public void set(q sprite, Float value) {
            sprite.l = value;
            sprite.invalidateSelf();
        }
    };

    public abstract ValueAnimator i();

    public void a(int left, int top, int right, int bottom) {
        drawBounds.set(left, top, right, bottom);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
