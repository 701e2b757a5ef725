/*
 * When an interstitial ends, whether or not it succeeded, a DelayedRunnable is posted through
 * TaskScheduler so the promotion dialog appears 300 ms later.
 */
package app.dialog;

import app.ads.InterstitialManager;
import app.task.TaskScheduler;

import com.prisanex.pluto.PreviewActivity;

public class AdCloseListener implements InterstitialManager.InterstitialCallback {
    public AdCloseListener(PreviewActivity activity) {
    }

    @Override
    public void onFinished(boolean success) {
        TaskScheduler.getInstance().postDelayed(new DelayedRunnable(this), 300L);
    }
}
