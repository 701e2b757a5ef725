// Stand-in for SpinKit's SpriteAnimatorBuilder
// (com.github.ybq.android.spinkit.animation.SpriteAnimatorBuilder): builds a repeating keyframe
// animator of a sprite's scaleY.
package com.github.ybq.android.spinkit.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.github.ybq.android.spinkit.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;

public class SpriteAnimatorBuilder {
    private final Sprite sprite;
    private final List<PropertyValuesHolder> holders = new ArrayList<>();
    private long duration = 2000;

    public SpriteAnimatorBuilder(Sprite sprite) {
        this.sprite = sprite;
    }

    public SpriteAnimatorBuilder scaleY(float[] fractions, Float... scaleY) {
        Keyframe[] frames = new Keyframe[fractions.length];
        for (int i = 0; i < fractions.length; i++) {
            frames[i] = Keyframe.ofFloat(fractions[i], scaleY[i]);
        }
        holders.add(PropertyValuesHolder.ofKeyframe(Sprite.SCALE_Y, frames));
        return this;
    }

    public SpriteAnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Easing over the keyframe fractions: the animator keeps its ease-in-out interpolator. */
    public SpriteAnimatorBuilder easeInOut(float... fractions) {
        // The fractions are ignored here. SpinKit applies an ease-in-out curve between keyframe
        // fractions, but this build uses one AccelerateDecelerateInterpolator over the whole
        // cycle.
        return this;
    }

    public ObjectAnimator build() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sprite, holders.toArray(new PropertyValuesHolder[0]));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }
}
