/*
 * On any message, prints a line and sends what 1 to the engine's handler after 1000 ms; the
 * implicit super constructor binds this handler to the creating thread's looper.
 */
package app.wallpaper.handler;

import android.os.Handler;
import android.os.Message;

import com.prisanex.pluto.service.VideoWallpaper;

public class WallpaperHandler extends Handler {

    public final VideoWallpaper.Engine engine;

    public WallpaperHandler(VideoWallpaper.Engine engine) {
          this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        System.out.println("运行壁纸程序----");
        engine.getHandler().sendEmptyMessageDelayed(1,1000);
    }
}
