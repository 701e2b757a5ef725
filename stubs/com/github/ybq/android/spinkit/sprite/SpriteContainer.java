// Stand-in for SpinKit's SpriteContainer (com.github.ybq.android.spinkit.sprite.SpriteContainer):
// a sprite made of the child sprites onCreateChild creates, each animated after its delay.
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public abstract class SpriteContainer extends Sprite {
    private final Sprite[] sprites;

    public SpriteContainer() {
        sprites = onCreateChild();
        for (Sprite sprite : sprites) {
            sprite.setCallback(new CallbackRelay());
            // Each child's animator starts here, during construction. SpinKit's container starts
            // them only when the container itself is started.
            ValueAnimator animator = sprite.onCreateAnimation();
            if (animator != null) {
                animator.setStartDelay(Math.max(0, sprite.getAnimationDelay()));
                animator.start();
            }
        }
    }

    public abstract Sprite[] onCreateChild();

    public int getChildCount() {
        return sprites.length;
    }

    public Sprite getChildAt(int index) {
        return sprites[index];
    }

    @Override
    public ValueAnimator onCreateAnimation() {
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        for (Sprite sprite : sprites) {
            sprite.draw(canvas);
        }
    }

    private class CallbackRelay implements Callback {
        @Override
        public void invalidateDrawable(Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
        }
    }
}
