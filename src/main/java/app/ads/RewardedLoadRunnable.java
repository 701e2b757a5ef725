/*
 * Runs the deferred part of RewardedAdManager.loadRewardedAd: obtains the SDK's rewarded ad if the
 * manager has none, re-attaches the manager as listener, and requests a new ad only when none is
 * loaded, keeping one that is.
 */
package app.ads;

import com.google.android.gms.ads.MobileAds;
import com.prisanex.pluto.app.PlutoApplication;

public class RewardedLoadRunnable implements Runnable {
    public final RewardedAdManager manager;

    public RewardedLoadRunnable(RewardedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.rewardedAd == null) {
            manager.rewardedAd = MobileAds.getRewardedVideoAdInstance(PlutoApplication.instance);
        }
        manager.rewardedAd.setRewardedVideoAdListener(manager);
        if (!manager.rewardedAd.isLoaded())
            manager.requestAd();
    }

}
