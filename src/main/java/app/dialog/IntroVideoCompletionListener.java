/*
 * Keeps the subscribe screen's intro video looping: each time the player reports completion, it
 * calls start on the activity's video view again, so playback does not stay stopped.
 */
package app.dialog;

import android.media.MediaPlayer;

import com.prisanex.pluto.SubscribeActivity;

/**
 * Restarts the intro video on completion so it loops.
 */
public class IntroVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SubscribeActivity activity;

    public IntroVideoCompletionListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.videoView.start();
    }
}
