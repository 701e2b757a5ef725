/*
 * DAO operation that writes the given wallpaper's current state, including its unlocked flag, back
 * through WallpaperDao.update. load returns null and onComplete does nothing, so the caller hears
 * of neither success nor error.
 */
package app.dialog;

import app.database.BaseDao;
import app.database.DaoManager;
import app.database.WallpaperDao;

import com.prisanex.pluto.entity.WallpaperInfo;

public class UnlockPurchaseTask extends DaoManager.OperationTask {

    public final WallpaperInfo info;

    @Override
    public Object load(Object input, BaseDao dao) {
        WallpaperDao wallpaperDao = (WallpaperDao) dao;
        wallpaperDao.update(info);
        return null;
    }

    public UnlockPurchaseTask(WallpaperClickListener clickListener, WallpaperInfo info) {
        super();
        this.info = info;
    }

    @Override
    public void onComplete(Object input, Object output, Throwable error) {
    }
}
