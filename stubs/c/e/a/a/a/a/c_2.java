// Stand-in for SpinKit's SpriteAnimatorBuilder (shipped as c.e.a.a.a.a.c): builds a repeating
// keyframe ValueAnimator of one sprite property; d is the duration in ms.
package c.e.a.a.a.a;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import c.e.a.a.a.b.q;

public class c_2 {
    private final q sprite;
    private final List<PropertyValuesHolder> holders = new ArrayList<>();
    public long d = 2000;

    public c_2(q sprite) {
        this.sprite = sprite;
    }

    public c_2 a(float[] fractions, Property<q, Float> property, Float[] values) {
        Keyframe[] frames = new Keyframe[fractions.length];
        for (int i = 0; i < fractions.length; i++) {
            frames[i] = Keyframe.ofFloat(fractions[i], values[i]);
        }
        holders.add(PropertyValuesHolder.ofKeyframe(property, frames));
        return this;
    }

    /** Easing over the keyframe fractions: the animator keeps its ease-in-out interpolator. */
    public c_2 a(float[] fractions) {
        return this;
    }

    public ValueAnimator a() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sprite, holders.toArray(new PropertyValuesHolder[0]));
        animator.setDuration(d);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }
}
