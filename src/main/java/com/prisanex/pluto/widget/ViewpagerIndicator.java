/*
 * Shows one tab per page title of a ViewPager and draws a dot, or a bar as wide as the current
 * tab, under the tabs that slides with the pager. setViewPager builds the tabs, colours them and
 * registers this view for page changes and layout passes. While the pager scrolls, onPageScrolled
 * stores the page position and fraction through moveIndicator, which also scrolls the strip to
 * centre the tab. onPageSelected recolours the tabs, and onDraw places the dot from the stored
 * position and fraction.
 */
package com.prisanex.pluto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.IndicatorClickListener;
import app.ui.IndicatorLayoutListener;

/**
 * Tab strip for a ViewPager: one tab per page title; tapping a tab selects its page, and a dot
 * (or bar) under the tabs follows the pager.
 */
public class ViewpagerIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Horizontal row holding one TextView per page; it is the scroll view's only child, so
     * updateTabColors can cast each child to TextView.
     */
    public LinearLayout tabStrip;
    public ViewPager viewPager;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF dotBounds = new RectF();

    public boolean smoothScroll;
    public boolean showDots;
    public boolean rounded;
    public int selectedColor;
    public int unselectedColor;
    public int dotMargin;

    /**
     * Index of the page on the left of the current scroll pair; it chooses both the highlighted
     * tab and where the dot starts.
     */
    public int currentPosition;
    /**
     * Fraction, from the pager, of the way from currentPosition toward the next page; onDraw uses
     * it to slide the dot.
     */
    public float positionOffset;

    public ViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, so without this the dot would never be drawn.
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        // The strip wraps its tabs in width, and fillViewport stretches it to the scroll view when
        // the tabs are narrower.
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public ViewpagerIndicator setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
        return this;
    }

    public ViewpagerIndicator setShowDots(boolean showDots) {
        this.showDots = showDots;
        return this;
    }

    public ViewpagerIndicator setRounded(boolean rounded) {
        this.rounded = rounded;
        return this;
    }

    public ViewpagerIndicator setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public ViewpagerIndicator setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
        return this;
    }

    /**
     * Space under the dot in pixels; a negative value keeps the default 4 dp.
     */
    public ViewpagerIndicator setDotMargin(int dotMargin) {
        this.dotMargin = dotMargin;
        return this;
    }

    /**
     * The pager must already have an adapter, because its count and titles are read straight away.
     * Earlier tabs are removed first, so the strip always matches the adapter's current count.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        currentPosition = pager.getCurrentItem();
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        float density = getResources().getDisplayMetrics().density;
        // 12 dp, converted to pixels, is used for the sides and bottom of each tab; the top gets
        // none.
        int padding = (int) (12 * density);
        for (int index = 0; index < adapter.getCount(); index++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(index));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, padding);
            // Each tab's listener is built with this indicator and the tab's own index.
            tab.setOnClickListener(new IndicatorClickListener(this, index));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Tabs must exist before this call, because it only recolours children already in the
        // strip.
        updateTabColors();
        pager.addOnPageChangeListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(new IndicatorLayoutListener(this));
    }

    public static ViewPager getViewPager(ViewpagerIndicator indicator) {
        return indicator.viewPager;
    }

    public static int getCurrentPosition(ViewpagerIndicator indicator) {
        return indicator.currentPosition;
    }

    /**
     * Places the dot between tab position and the next one by offset and keeps the tab in view.
     */
    public static void moveIndicator(ViewpagerIndicator indicator, int position, float offset) {
        indicator.currentPosition = position;
        indicator.positionOffset = offset;
        // Null when the position is outside the strip, for example before any tabs exist; the
        // values are still stored and a redraw is still requested.
        View tab = indicator.tabStrip.getChildAt(position);
        if (tab != null) {
            // Scroll offset that centres the tab. For an indicator 400 px wide and a tab at left
            // 500 with width 100: x = 500 - (400 - 100) / 2 = 350, so the tab's centre at 550 sits
            // in the middle of the view, which spans 350 to 750.
            int x = tab.getLeft() - (indicator.getWidth() - tab.getWidth()) / 2;
            if (indicator.smoothScroll) {
                indicator.smoothScrollTo(x, 0);
            } else {
                indicator.scrollTo(x, 0);
            }
        }
        indicator.invalidate();
    }

    public final void updateTabColors() {
        for (int index = 0; index < tabStrip.getChildCount(); index++) {
            ((TextView) tabStrip.getChildAt(index)).setTextColor(
                    index == currentPosition ? selectedColor : unselectedColor);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        moveIndicator(this, position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        updateTabColors();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tab positions are relative to the strip, which starts at the content origin. The canvas
        // given to onDraw is already shifted by the scroll, so the dot moves with the tabs.
        View tab = tabStrip.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = tabStrip.getChildAt(currentPosition + 1);
        if (next != null) {
            // Moves the centre linearly toward the next tab's centre. Example: centres 50 and 170
            // with offset 0.5 give 50 + 120 * 0.5 = 110. On the last tab there is no next view, so
            // the dot stays on its centre.
            center += (next.getLeft() + next.getWidth() / 2f - center) * positionOffset;
        }
        // A dot is 6 dp wide. A bar takes the width of the current tab only and keeps it while
        // sliding.
        float halfWidth = showDots ? 3 * density : tab.getWidth() / 2f;
        float height = 6 * density;
        // A negative dotMargin means 4 dp. Otherwise the value is used in raw pixels, so the
        // field's default of 0 puts the dot flush with the bottom edge.
        float bottom = getHeight() - (dotMargin < 0 ? 4 * density : dotMargin);
        dotBounds.set(center - halfWidth, bottom - height, center + halfWidth, bottom);
        paint.setColor(selectedColor);
        // A radius of half the 6 dp height gives round ends; for dots that makes a 6 dp circle.
        float radius = rounded ? height / 2 : 0;
        canvas.drawRoundRect(dotBounds, radius, radius, paint);
    }
}
