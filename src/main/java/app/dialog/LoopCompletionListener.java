/*
 * When the preview video finishes playing, starts the activity's video view again so the video
 * repeats without end.
 */
package app.dialog;

import android.media.MediaPlayer;

import com.prisanex.pluto.PreviewActivity;

public class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PreviewActivity activity;

    public LoopCompletionListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.videoView.start();
    }
}
