/*
 * On a media player error, hides the preview activity's loading spinner and returns false, which
 * tells the player the error was not handled here.
 */
package app.dialog;

import android.media.MediaPlayer;
import android.view.View;

import com.prisanex.pluto.PreviewActivity;

public class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final PreviewActivity activity;

    public MediaErrorListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.spinKit.setVisibility(View.GONE);
        return false;
    }
}
