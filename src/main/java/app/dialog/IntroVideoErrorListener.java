package app.dialog;

import android.media.MediaPlayer;

import com.prisanex.pluto.SubscribeActivity;

/**
 * Returning true marks the error handled, so a failed intro video shows no error dialog.
 */
public class IntroVideoErrorListener implements MediaPlayer.OnErrorListener {
    public final SubscribeActivity activity;

    public IntroVideoErrorListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true also stops the completion callback from firing after an error, so the
        // loop does not restart.
        return true;
    }
}
