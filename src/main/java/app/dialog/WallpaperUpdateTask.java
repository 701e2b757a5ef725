/*
 * Database operation that writes the preview activity's current wallpaper back through
 * WallpaperDao.update and produces no result; onComplete ignores completion, including any
 * throwable passed to it.
 */
package app.dialog;

import app.database.DaoManager;
import app.database.WallpaperDao;

import com.prisanex.pluto.PreviewActivity;

public class WallpaperUpdateTask extends DaoManager.OperationTask<WallpaperDao, Void, Void> {
    public final PreviewActivity activity;

    public WallpaperUpdateTask(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void load(Void input, WallpaperDao dao) {
        dao.update(activity.wallpaper);
        return null;
    }

    @Override
    public void onComplete(Void input, Void result, Throwable throwable) {}
}
