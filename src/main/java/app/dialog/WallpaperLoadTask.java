/*
 * Loads one page of at most 12 wallpapers for the fragment's category from
 * WallpaperDao.findLatest, passing the before value. It marks each one unlocked when active
 * purchases exist and inserts an ad placeholder after every third wallpaper except the last.
 * onComplete then replaces or appends the adapter's items according to mode, redraws the grid, and
 * calls completeRefresh on the refresh layout in both the success and error paths.
 */
package app.dialog;

import app.billing.impl.AdIdHolder;
import app.database.BaseDao;
import app.database.DaoManager;
import app.database.WallpaperDao;

import com.prisanex.pluto.entity.WallpaperInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallpaperLoadTask extends DaoManager.OperationTask {

    public final WallpaperListFragment fragment;

    public final long before;

    public final int mode;

    @Override
    public Object load(Object input, BaseDao dao) {
        WallpaperDao wallpaperDao = (WallpaperDao) dao;
        List<WallpaperInfo> result = new ArrayList<>();
        int index = 0;
        // 12 is the page size requested; before is passed unchanged as the query's bound.
        List<WallpaperInfo> infoList = wallpaperDao.findLatest(fragment.category, before, 12);
        Iterator<WallpaperInfo> iterator = infoList.iterator();
        while (true) {
            // An ad placeholder follows every third wallpaper, except the last one.
            while (iterator.hasNext()) {
                WallpaperInfo info = iterator.next();
                // Checked once per item; this sets only the in-memory flag, and nothing is written
                // back to the database here.
                if (AdIdHolder.getInstance().hasActivePurchases()) {
                    info.setUnlocked(true);
                }
                result.add(info);
                ++index;
                if (index >= 3) {
                    // The check compares against the list's last element by reference. With 7
                    // wallpapers the result is w1 w2 w3 ad w4 w5 w6 ad w7. With 6 the result is w1
                    // w2 w3 ad w4 w5 w6, with no trailing ad. An empty query gives an empty list.
                    if (info != infoList.get(infoList.size() - 1)) {
                        WallpaperInfo adItem = new WallpaperInfo();
                        // The placeholder is a fresh WallpaperInfo with only mIsAd set, so the
                        // adapter must tell it apart by that flag.
                        adItem.mIsAd = true;
                        result.add(adItem);
                        index = 0;
                    }
                }
            }
            return result;

        }
    }

    @Override
    public void onComplete(Object input, Object output, Throwable error) {
        List<WallpaperInfo> items = (List<WallpaperInfo>) output;
        // Mode 0 replaces the grid items and any other mode appends them. After an error the grid
        // keeps its items.
        if (error != null) {
            this.fragment.refreshLayout.completeRefresh();
            return;
        }
        if (this.mode == 0) {
            this.fragment.adapter.replaceAll(items);
        } else {
            this.fragment.adapter.append(items);
        }

        // Runs after either replace or append, so the grid redraws all of its items rather than
        // just the changed range.
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.refreshLayout.completeRefresh();
    }

    public WallpaperLoadTask(WallpaperListFragment fragment, long before, int mode) {
        super();
        this.fragment = fragment;
        this.before = before;
        this.mode = mode;
    }
}
