/*
 * When the player is prepared, hides the preview image and the spinner, marks the activity as
 * playing, and installs a MediaInfoListener that clears the video background once rendering
 * begins.
 */
package app.dialog;

import android.media.MediaPlayer;
import android.view.View;

import com.prisanex.pluto.PreviewActivity;

public class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PreviewActivity activity;

    public MediaPreparedListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.imageView.setVisibility(View.GONE);
        activity.spinKit.setVisibility(View.GONE);
        activity.playing = true;
        mediaPlayer.setOnInfoListener(new MediaInfoListener(this));
    }
}
