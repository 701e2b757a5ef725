package app.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.prisanex.pluto.PreviewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Saves the loaded bitmap under a timestamped name such as "20240101120000.JPEG"; saves within the
 * same second share that name.
 */
public class WallpaperTarget extends c.b.a.g.a.c_2 {
    public final WallpaperOpenListener listener;

    public WallpaperTarget(WallpaperOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void b(Drawable placeholder) {}

    @Override
    public void a(Object obj, c.b.a.g.b.b_2 transition) {
        Bitmap resource = (Bitmap) obj;
        String dateString = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());
        String filename = dateString + ".JPEG";
        PreviewActivity.saveBitmap(listener.activity, resource, filename);
    }
}
