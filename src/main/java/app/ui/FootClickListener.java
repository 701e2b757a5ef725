/*
 * Click handler set on a RefreshFootView itself. A tap calls the view's load listener only while
 * the view is in state 4, whose tip text is refresh_010.
 */
package app.ui;

import android.view.View;

public class FootClickListener implements View.OnClickListener {
    public final RefreshFootView footView;

    public FootClickListener(final RefreshFootView footView) {
        this.footView = footView;
    }

    @Override
    public void onClick(View view) {
        if (footView.state == 4) {
            RefreshFootView.onFootClick(footView);
        }
    }
}
