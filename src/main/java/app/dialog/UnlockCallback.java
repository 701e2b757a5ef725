/*
 * On success, marks the wallpaper unlocked in memory and has the click listener save it through
 * the wallpaper DAO. It then shows an UnlockAllDialog whose dismissal opens the preview and
 * refreshes the list. Failures are ignored.
 */
package app.dialog;

import app.permission.TaskCallback;
import app.ui.BaseDialogFragment;

import com.prisanex.pluto.entity.WallpaperInfo;

public class UnlockCallback implements TaskCallback<Void> {

    public final WallpaperInfo info;

    public final WallpaperClickListener clickListener;

    @Override
    public void onSuccess(Void data) {
        info.setUnlocked(true);
        clickListener.purchase(info);
        BaseDialogFragment dialog = new UnlockAllDialog();
        dialog.addOnDismissListener(new AdDismissListener(this));
        dialog.showSafely();
    }

    @Override
    public void onFailure(int code, Exception error) {
    }

    public UnlockCallback(WallpaperClickListener clickListener, WallpaperInfo info) {
        this.clickListener = clickListener;
        this.info = info;
    }
}
