package app.dialog;

import com.prisanex.pluto.widget.RefreshLayout;

/**
 * Holds the fragment, but the class has no listener method of its own.
 */
public class RefreshListener implements RefreshLayout.OnRefreshListener {

    public final WallpaperListFragment fragment;

    public RefreshListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

}
