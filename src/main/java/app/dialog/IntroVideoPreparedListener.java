/*
 * Mutes the subscribe screen's intro video: once the player is prepared, the left and right
 * channel volumes are both set to 0, so the video plays silently.
 */
package app.dialog;

import android.media.MediaPlayer;

import com.prisanex.pluto.SubscribeActivity;

/**
 * The intro video plays muted.
 */
public class IntroVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SubscribeActivity activity;

    public IntroVideoPreparedListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setVolume(0f, 0f);
    }
}
