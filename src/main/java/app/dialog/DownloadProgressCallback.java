/*
 * Request callback that ties one video download to the preview activity's progress widget and
 * percent label, updating both as data arrives and hiding them once the request ends either way.
 */
package app.dialog;

import android.view.View;
import android.widget.Toast;

import app.net.http.HttpRequest;
import app.net.http.RequestCallback;
import app.net.http.RequestException;

import com.prisanex.pluto.PreviewActivity;
import com.prisanex.pluto.widget.RefreshProgress;

/**
 * Shows download percent, then plays the video and loads an ad on success; a failure hides the
 * progress and shows its message.
 */
public class DownloadProgressCallback extends RequestCallback {
    public final PreviewActivity activity;

    public DownloadProgressCallback(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(HttpRequest request, long current, long total) {
        RefreshProgress progress = activity.progress;
        // The ratio is computed in double and truncated toward zero, so 512 of 2048 gives 25, 2047
        // of 2048 gives 99, and only a complete download reaches 100.
        int percent = (int) ((double) current / (double) total * 100.0);
        progress.setProgress(percent);
        activity.progressText.setText(percent + "%");
    }

    @Override
    public void onSuccess(HttpRequest request, Object object) {
        activity.progress.setVisibility(
                View.GONE);
        activity.progressText.setVisibility(View.GONE);
        activity.playVideo();
        activity.loadAd();
    }

    @Override
    public void onFailure(HttpRequest request, RequestException e, Object object) {
        // A failure hides the same two views as success, so neither outcome leaves the progress on
        // screen.
        activity.progress.setVisibility(View.GONE);
        activity.progressText.setVisibility(View.GONE);
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
