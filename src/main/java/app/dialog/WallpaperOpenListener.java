/*
 * Permission callback that applies the current wallpaper once permission is granted. Items of type
 * 1 are set directly from their local file, while other items are first loaded as a bitmap by
 * Glide and handed to WallpaperTarget to be saved.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.permission.PermissionHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.prisanex.pluto.PreviewActivity;

public class WallpaperOpenListener implements PermissionHelper.PermissionListener {
    public final PreviewActivity activity;

    public WallpaperOpenListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            if (activity.wallpaper.getType() == 1) {
                // A type 1 item with no local path stops here without showing any message.
                if (TextUtils.isEmpty(activity.wallpaper.getLocalPath())) {
                    return;
                }
                activity.setAsWallpaper();
            } else {
                RequestBuilder<Bitmap> builder = Glide.with(activity).asBitmap();
                builder = builder.load(activity.wallpaper.getUrl());
                builder.into(new WallpaperTarget(this));
            }
        }
    }
}
