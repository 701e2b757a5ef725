/*
 * When the rewarded ad finishes, marks the dialog unlocked and calls its runWhenResumed, whatever
 * the result flag says.
 */
package app.dialog;

import app.ads.RewardedAdManager;

public class UnlockAdListener implements RewardedAdManager.RewardCallback {

    public final AdUnlockDialog dialog;


    @Override
    public void onFinished(boolean result) {
        dialog.unlocked = true;
        dialog.runWhenResumed();
    }

    public UnlockAdListener(AdUnlockDialog dialog) {
        this.dialog = dialog;
    }
}
