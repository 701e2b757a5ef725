/*
 * Draws a circular arc indicator in one of two modes: a fixed arc sized by progress over max, or a
 * 340-degree arc that a repeating ValueAnimator rotates once per second. startSpinning and
 * stopSpinning switch the spinning flag that onDraw reads. Detaching pauses a spin and records
 * restartOnAttach so the next attach resumes it. onSizeChanged builds the arc bounds that onDraw
 * uses, based on the paint's stroke width at that moment.
 */
package com.prisanex.pluto.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.ui.RefreshProgressUpdateListener;

import com.prisanex.pluto.R;
import com.prisanex.pluto.app.PlutoApplication;

public class RefreshProgress extends View {

    public Paint paint;
    public int max = 100, progress = 0;
    /**
     * Read once when the class loads, from the application instance's resources, and shared by
     * every instance.
     */
    public static int accentColor = PlutoApplication.instance.getResources().getColor(R.color.colorAccent);

    public RefreshProgress(Context context) { this(context, null); }

    public RefreshProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public RefreshProgress(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    // Called by the spin animation to move the arc's start angle.
    public static int updateStartAngle(RefreshProgress view, int angle) {
        // Only stores the angle and does not invalidate, so the new angle shows on the next
        // redraw.
        view.startAngle = angle;
        return angle;
    }

    public int dpToPx (float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 1.5dp at density 1.5 gives 2.25
        // + 0.5 = 2.75, which becomes 2.
        return (int) ((dp * getDensity()) + 0.5f);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(dpToPx(1.5f));
        paint.setColor(accentColor);
        paint.setStyle(Paint.Style.STROKE);
    }

    public boolean spinning = false,
            restartOnAttach = false;

    public int startAngle;
    public RectF arcBounds;
    public ValueAnimator animator;

    public boolean isSpinning() { return spinning; }

    public void startSpinning() {
        if (isSpinning()) return;
        // Cancels any leftover animator; it also sets progress to 99 and invalidates.
        stopSpinning();

        // Drawing angles are measured clockwise from 3 o'clock, so -90 to 270 is one full turn
        // that starts at 12 o'clock.
        animator = ValueAnimator.ofInt(-90, 270);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new RefreshProgressUpdateListener(this));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.start();

        spinning = true;
    }

    public void stopSpinning() {
        spinning = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        // Once stopped, the fixed arc shows 99 of max; with max 100 that is 356.4 degrees.
        progress = 99;
        invalidate();
    }

    public float getDensity() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (restartOnAttach) {
            startSpinning();
            restartOnAttach = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stop while detached and resume once attached again.
        if (isSpinning()) {
            stopSpinning();
            // Set after stopSpinning, because that call does not touch this flag.
            restartOnAttach = true;
        }
    }

    @Override public void onDraw(Canvas canvas) {

        if (!spinning) {
            float sweepAngle = ((float) progress / (float) max) * 360.0f;
            canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);
        } else {
            // The 340-degree sweep leaves a 20-degree gap that turns with startAngle.
            canvas.drawArc(arcBounds, startAngle, 340, false, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Insets by half the stroke so the stroke is not clipped: a 3px stroke on a 100x100 view
        // gives 1.5 to 98.5.
        arcBounds = new RectF(paint.getStrokeWidth() / 2,
                paint.getStrokeWidth() / 2,
                getWidth() - paint.getStrokeWidth() / 2,
                getHeight() - paint.getStrokeWidth() / 2);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        // Takes pixels rather than dp, and the arc bounds are not rebuilt until the size changes.
        paint.setStrokeWidth(width);
        invalidate();
    }
}
