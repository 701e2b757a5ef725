/*
 * Permission callback for the preview screen: once permission is granted it starts downloading the
 * current wallpaper's video from its url, and a denial does nothing.
 */
package app.dialog;

import app.permission.PermissionHelper;

import com.prisanex.pluto.PreviewActivity;

public class DownloadConfirmListener implements PermissionHelper.PermissionListener {
    public final PreviewActivity activity;

    public DownloadConfirmListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            PreviewActivity.downloadVideo(activity, activity.wallpaper.getUrl());
        }
    }
}
