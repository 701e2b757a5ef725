/*
 * Click handler bound to one position of a ViewpagerIndicator. A tap moves the indicator's view
 * pager to the stored index.
 */
package app.ui;

import android.view.View;

import com.prisanex.pluto.widget.ViewpagerIndicator;

public class IndicatorClickListener implements View.OnClickListener {
    public final ViewpagerIndicator indicator;
    public final int index;

    public IndicatorClickListener(final ViewpagerIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        ViewpagerIndicator.getViewPager(indicator).setCurrentItem(index);
    }
}
