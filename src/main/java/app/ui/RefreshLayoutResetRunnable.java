package app.ui;

import com.prisanex.pluto.widget.RefreshLayout;

/**
 * Runnable that calls RefreshLayout.smoothScrollTo with the negative head height as the target and
 * 204 as the third argument.
 */
public class RefreshLayoutResetRunnable implements Runnable {
    public final RefreshLayout layout;


    @Override
    public void run() {
        RefreshLayout.smoothScrollTo(layout, -RefreshLayout.getHeadHeight(layout), 204);
    }

    public RefreshLayoutResetRunnable(RefreshLayout layout) {
        this.layout = layout;
    }
}
