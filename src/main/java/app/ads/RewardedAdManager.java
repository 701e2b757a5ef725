/*
 * Drives the single rewarded video ad obtained from the mobile ads SDK and receives all of its
 * events itself. show() plays a loaded ad or, if none is ready, opens a progress dialog and leaves
 * onRewardedVideoAdLoaded to play the ad once it arrives. Failed loads are retried until three
 * occur in a row, then failure is reported. finish() tells the callback whether a reward arrived,
 * only for a show that was requested, and then loads the next ad unless retries have stopped.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.ui.ProgressDialogFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.prisanex.pluto.R;
import com.prisanex.pluto.app.PlutoApplication;

public class RewardedAdManager implements RewardedVideoAdListener {

    public String adUnitId = AdConfig.rewardedAdUnitId;
    public RewardedVideoAd rewardedAd;
    public RewardCallback callback;
    /**
     * Set by show() and read by finish(), so loads and failures with no show request never reach
     * the callback.
     */
    public boolean showRequested;
    /**
     * Consecutive failed loads; at 3, automatic retries stop until show() asks again or a load
     * succeeds.
     */
    public int failCount;
    public ProgressDialogFragment progressDialog;
    /**
     * True while show() waits for a load; onRewardedVideoAdLoaded then plays the ad.
     */
    public boolean showPending;
    /**
     * Reward for the current ad; requestAd clears it so a reward from an earlier ad does not
     * count.
     */
    public RewardItem rewardItem;

    public RewardedAdManager() {
        loadRewardedAd();
    }

    public interface RewardCallback {

        /**
         * Callback triggered after the user viewed ads.
         *
         * @param success whether the user successfully watched the ad.
         */
        void onFinished(boolean success);
    }

    public void loadRewardedAd() {
        // The first call fetches the SDK's ad object and requests a load at once; later calls
        // re-attach this listener and post the load check to the main looper through
        // RewardedLoadRunnable.
        if (rewardedAd == null) {
            rewardedAd = MobileAds.getRewardedVideoAdInstance(PlutoApplication.instance);
            rewardedAd.setRewardedVideoAdListener(this);
            if (!rewardedAd.isLoaded())
                requestAd();
        } else {
            rewardedAd.setRewardedVideoAdListener(this);
            new Handler(Looper.getMainLooper()).post(new RewardedLoadRunnable(this));
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        failCount++;
        // Example: failures one and two reload at once; the third shows a toast and reports
        // failure through finish(false).
        if (failCount < 3) {
            loadRewardedAd();
        } else {
            Toast.makeText(PlutoApplication.instance, PlutoApplication.instance.getString(R.string.ad_not_source, errorCode), Toast.LENGTH_SHORT).show();
            finish(false);

        }
    }

    public final void finish(boolean success) {
        if (progressDialog != null)
            progressDialog.runWhenResumed();
        // The flag is read before clearing so the callback decision below still sees whether a
        // show was requested.
        boolean requested = showRequested;
        // Cleared before the callback, so a callback that calls show() again keeps its flags.
        showRequested = false;
        showPending = false;
        if (callback != null && requested) {
            callback.onFinished(success);
        }
        // With 3 failures recorded no load starts here; show() requests one itself in that state.
        if (failCount < 3) {
            loadRewardedAd();
        }
    }

    public final void requestAd() {
        rewardItem = null;
        rewardedAd.loadAd(adUnitId, new AdRequest.Builder().build());
    }

    public void show() {
        showRequested = true;

        // Either branch leaves rewardedAd non-null, as loadRewardedAd assigns it synchronously,
        // which the isLoaded check below needs.
        if (rewardedAd == null) {
            loadRewardedAd();
        } else {
            rewardedAd.setRewardedVideoAdListener(this);
        }

        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        } else {
            showPending = true;
            if (progressDialog != null) {
                progressDialog.runWhenResumed();
            }
            progressDialog = new ProgressDialogFragment();
            progressDialog.showSafely();
            // Retries stopped after the third failure, so a fresh request is made; below that, a
            // retry or the current load will answer.
            if (failCount >= 3) {
                requestAd();
            }
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        this.rewardItem = rewardItem;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Success means onRewarded ran for this ad; closing it without a reward leaves rewardItem
        // null and reports failure.
        finish(rewardItem != null);
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        failCount = 0;
        if (showPending) {
            // showPending is only set by show(), which always assigns progressDialog, so the
            // dialog is not null here.
            progressDialog.runWhenResumed();
            rewardedAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }
}
