/*
 * Glide target that receives the loaded wallpaper bitmap and saves it through the preview activity
 * under a name built from the current time. Clearing the load needs no cleanup, because this
 * target keeps no reference to the bitmap.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.prisanex.pluto.PreviewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WallpaperTarget extends CustomTarget<Bitmap> {
    public final WallpaperOpenListener listener;

    public WallpaperTarget(WallpaperOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {}

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The name runs from year to second as digits in the default time zone, followed by .JPEG,
        // so it has one-second precision.
        String dateString = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());
        String filename = dateString + ".JPEG";
        listener.activity.saveBitmap(resource, filename);
    }
}
