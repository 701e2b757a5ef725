/*
 * Passes a rewarded-ad result to the unlock callback it wraps, recording it in Analytics.success
 * first; failure is reported as code -1 with null data. The wrapped TaskCallback must also be an
 * UnlockCallback, since it is cast.
 */
package app.ads;

import app.dialog.UnlockCallback;
import app.permission.TaskCallback;
import app.log.Analytics;

public final class PurchaseListener implements RewardedAdManager.RewardCallback {
    public final TaskCallback callback;

    public PurchaseListener(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(boolean success) {
        Analytics.success = success;
        if (success) {
            ((UnlockCallback) callback).onSuccess(null);
        } else {
            ((UnlockCallback) callback).onFailure(-1, null);
        }
    }
}
