/*
 * Installed once the player is prepared; when the first video frame renders it clears the video
 * view's background to transparent, and every info event is reported as handled.
 */
package app.dialog;

import android.media.MediaPlayer;

public class MediaInfoListener implements MediaPlayer.OnInfoListener {
    public final MediaPreparedListener preparedListener;

    public MediaInfoListener(MediaPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            preparedListener.activity.videoView.setBackgroundColor(0);
        }
        return true;
    }
}
