// Stand-in for SpinKit's SpriteContainer (shipped as c.e.a.a.a.b.r): a sprite made of the child
// sprites k() creates; j() counts them, c(i) returns one, a(rect) clips a rect to a centred square.
package c.e.a.a.a.b;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class r extends q {
    private final q[] children;

    public r() {
        children = k();
        for (q child : children) {
            child.setCallback(new CallbackRelay());
            ValueAnimator animator = child.i();
            if (animator != null) {
                animator.setStartDelay(Math.max(0, child.o));
                animator.start();
            }
        }
    }

    public abstract q[] k();

    public int j() {
        return children.length;
    }

    public q c(int index) {
        return children[index];
    }

    public Rect a(Rect rect) {
        int size = Math.min(rect.width(), rect.height());
        int cx = rect.centerX();
        int cy = rect.centerY();
        return new Rect(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
    }

    @Override
    public ValueAnimator i() {
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        for (q child : children) {
            child.draw(canvas);
        }
    }

    private class CallbackRelay implements Callback {
        @Override
        public void invalidateDrawable(android.graphics.drawable.Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(android.graphics.drawable.Drawable who, Runnable what, long when) {
        }

        @Override
        public void unscheduleDrawable(android.graphics.drawable.Drawable who, Runnable what) {
        }
    }
}
