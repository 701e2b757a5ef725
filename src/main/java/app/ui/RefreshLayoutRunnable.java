package app.ui;

import com.prisanex.pluto.widget.RefreshLayout;

/**
 * Runnable that calls completeRefresh on its RefreshLayout, so finishing a refresh can be posted
 * to a handler.
 */
public class RefreshLayoutRunnable implements Runnable {
    public final RefreshLayout layout;

    @Override
    public void run() {
        layout.completeRefresh();
    }

    public RefreshLayoutRunnable(RefreshLayout layout) {
        this.layout = layout;
    }
}
