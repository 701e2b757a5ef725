package app.dialog;

import com.prisanex.pluto.widget.RefreshLayout;

/**
 * Pulling down reloads the first page; pulling up, or a tap on the footer, loads the next one.
 */
public class RefreshListener implements RefreshLayout.OnRefreshListener {

    public final WallpaperListFragment fragment;

    public RefreshListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadPage(0);
    }

    @Override
    public void onLoadMore() {
        fragment.loadPage(1);
    }

}
