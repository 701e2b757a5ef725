/*
 * Background thread that reads a text asset named by the activity's url, decoded as UTF-8 by
 * Analytics.readStream, and posts it to the main looper for SetTextRunnable to show. Read errors
 * are only printed and leave the text unchanged.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;

import com.prisanex.pluto.app.ProtocolActivity;

import app.log.Analytics;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ProtocolLoader extends Thread {
    public final ProtocolActivity activity;

    public ProtocolLoader(ProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The first 22 characters of url are dropped and the rest used as the asset path, so
            // url must be longer than that or substring throws.
            String file = activity.url.substring(22);
            String terms = Analytics.readStream(activity.getResources().getAssets().open(file), "utf-8");
            // The text is set on the main thread, since Android views may only be changed from the
            // thread that created them.
            new Handler(Looper.getMainLooper()).post(new SetTextRunnable(this, terms));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
