/*
 * Lays out a header above and a footer below the content, outside the layout's visible area, so
 * neither shows until scrollY moves below or above 0. onInterceptTouchEvent decides when a
 * vertical drag belongs to the layout. onTouchEvent scrolls by half the finger's travel and, on
 * release, chooses between refreshing, loading more or snapping back. smoothScrollTo animates the
 * scroll, and onScrollFinished calls the listener when a target is reached. The refreshing and
 * loading flags block new drags until completeRefresh or finishLoading ends them.
 */
package com.prisanex.pluto.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.RefreshFootView;
import app.ui.RefreshHeadView;
import app.ui.RefreshLayoutAnimatorListener;
import app.ui.RefreshLayoutResetRunnable;
import app.ui.RefreshLayoutRunnable;
import app.ui.RefreshLayoutUpdateListener;

/**
 * Pull-to-refresh container around one content view: a header above it and a footer below it are
 * revealed by scrolling the layout. Pulled down past the header's height it refreshes, pulled up
 * past the footer's height (or a tap on the footer) it loads more.
 */
public class RefreshLayout extends ViewGroup {

    public RefreshHeadView headView;
    public RefreshFootView footView;
    public View contentView;
    public OnRefreshListener listener;
    public ValueAnimator animator;

    /**
     * Set when a refresh or load starts and cleared by completeRefresh. While either is true, both
     * touch methods return false and the content keeps its touches.
     */
    public boolean refreshing;
    public boolean loading;
    public boolean dragging;
    /**
     * downY is where the gesture began and decides interception; lastY is the previous move point
     * that each scroll step is measured from.
     */
    public float lastY;
    public float downY;
    /**
     * Least finger travel, in pixels, before a move counts as a drag rather than a tap.
     */
    public int touchSlop;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headView = new RefreshHeadView(context);
        footView = new RefreshFootView(context);
        footView.setOnFootViewLoadListener(new FootLoadListener(this));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the header and footer are added, while the inflated content is the only
        // child; it stays at index 0 afterwards.
        contentView = getChildAt(0);
        addView(headView);
        addView(footView);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (contentView != null) {
            // The content fills the layout exactly. Header and footer are measured UNSPECIFIED in
            // height, so their natural heights set how far a pull must go.
            contentView.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        headView.measure(exactWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        footView.measure(exactWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // The header is laid out with a negative top, just above the visible area, so a scrollY of
        // -headHeight shows it whole. The footer likewise starts at the bottom edge.
        headView.layout(0, -headView.getMeasuredHeight(), width, 0);
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        footView.layout(0, height, width, height + footView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No interception during a refresh or load, or before inflation has supplied content.
        if (refreshing || loading || contentView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN itself never intercepts, so the child still gets the down event and its
                // taps keep working.
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // Down at the top of the content pulls the header, up at its end pulls the footer.
                if ((dy > touchSlop && !contentView.canScrollVertically(-1))
                        || (dy < -touchSlop && !contentView.canScrollVertically(1))) {
                    // Once dragging is true, the rest of the gesture goes to onTouchEvent. lastY
                    // starts here so the first step does not jump by the slop.
                    dragging = true;
                    lastY = event.getY();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing || loading) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on DOWN keeps the rest of the gesture coming here when no child
                // took it.
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half of the finger's travel moves the layout.
                int y = getScrollY() - (int) ((event.getY() - lastY) / 2);
                lastY = event.getY();
                // For example, a finger moving 40 px down changes scrollY by -20, showing 20 px of
                // the header. scrollTo does not clamp, so a drag can go past either view.
                scrollTo(getScrollX(), y);
                notifyScroll(this);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A pull of at least the header's full height sets refreshing at once, which
                // blocks further touches; the posted runnable carries on from there.
                if (getScrollY() <= -getHeadHeight(this)) {
                    refreshing = true;
                    post(new RefreshLayoutResetRunnable(this));
                } else if (getScrollY() >= footView.getMeasuredHeight()) {
                    startLoading();
                } else {
                    // Otherwise the layout snaps back to 0 over 204 ms, hiding whichever view was
                    // partly shown.
                    smoothScrollTo(this, 0, 204);
                }
                return true;
        }
        // Other actions, such as an extra pointer going down, fall through to the default
        // handling.
        return super.onTouchEvent(event);
    }

    /**
     * Starts loading more: the footer shows its progress and the listener is called once the
     * footer is fully in view.
     */
    public void startLoading() {
        // loading is set before the scroll starts, so onScrollFinished sees it when the animation
        // ends at the footer height and calls onLoadMore.
        loading = true;
        footView.showLoading();
        smoothScrollTo(this, footView.getMeasuredHeight(), 204);
    }

    /**
     * Ends a refresh or a load, whichever is running, and scrolls the content back.
     */
    public void completeRefresh() {
        // Both flags are checked, so a call with neither flag set only scrolls back to 0.
        if (refreshing) {
            refreshing = false;
            headView.onComplete();
        }
        if (loading) {
            loading = false;
            footView.setState(1);
        }
        smoothScrollTo(this, 0, 204);
    }

    /**
     * Ends loading more on the next frame.
     */
    public void finishLoading() {
        // Posting runs the end on the view's message queue after the current work, not inside the
        // caller.
        post(new RefreshLayoutRunnable(this));
    }

    public static void smoothScrollTo(RefreshLayout layout, int y, int duration) {
        // Cancelling first keeps only one scroll animation running at a time.
        if (layout.animator != null) {
            layout.animator.cancel();
        }
        int start = layout.getScrollY();
        // Animates integer values from the current scrollY to y over duration ms. The animator
        // listener is given the start and end values so onScrollFinished can check the target.
        ValueAnimator animator = ValueAnimator.ofInt(start, y);
        animator.setDuration(duration);
        animator.addUpdateListener(new RefreshLayoutUpdateListener(layout));
        animator.addListener(new RefreshLayoutAnimatorListener(layout, start, y));
        setAnimator(layout, animator);
        animator.start();
    }

    public static int getHeadHeight(RefreshLayout layout) {
        return layout.headView.getMeasuredHeight();
    }

    public static ValueAnimator setAnimator(RefreshLayout layout, ValueAnimator animator) {
        layout.animator = animator;
        return animator;
    }

    /**
     * Called when a scroll animation ends: arriving at the header calls onRefresh, arriving at the
     * footer calls onLoadMore.
     */
    public static void onScrollFinished(RefreshLayout layout, int startValue, int endValue) {
        // Checking the end value, not the flag alone, tells an animation aimed at the header apart
        // from a snap back to 0.
        if (layout.refreshing && endValue == -getHeadHeight(layout)) {
            layout.headView.onRefresh();
            if (layout.listener != null) {
                layout.listener.onRefresh();
            }
        } else if (layout.loading && endValue == layout.footView.getMeasuredHeight()) {
            if (layout.listener != null) {
                layout.listener.onLoadMore();
            }
        }
    }

    /**
     * Tells the header or footer how far it is pulled, as a fraction of its height.
     */
    public static void notifyScroll(RefreshLayout layout) {
        int scrollY = layout.getScrollY();
        // The height > 0 checks avoid dividing by zero before measurement. For example, a scrollY
        // of -60 with a 120 px header gives 0.5.
        if (scrollY < 0 && !layout.refreshing && getHeadHeight(layout) > 0) {
            layout.headView.onPull(-scrollY / (float) getHeadHeight(layout));
        } else if (scrollY > 0 && !layout.loading && layout.footView.getMeasuredHeight() > 0) {
            layout.footView.onPull(scrollY / (float) layout.footView.getMeasuredHeight());
        }
    }

    /**
     * A tap on the footer starts loading more.
     */
    public static class FootLoadListener implements RefreshFootView.OnFootViewLoadListener {
        public final RefreshLayout layout;

        public FootLoadListener(RefreshLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onFootViewLoad() {
            layout.startLoading();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public static class HeadView extends FrameLayout {
        public HeadView(Context context) {
            super(context);
        }

        /**
         * Empty hooks: this base header does nothing on pull, refresh or completion unless a
         * subclass overrides them.
         */
        public void onPull(float fraction) {
        }

        public void onRefresh() {
        }

        public void onComplete() {
        }
    }

    public static class FootView extends FrameLayout {
        public int state;

        public FootView(Context context) {
            super(context);
        }

        public void onPull(float fraction) {
        }
    }
}
