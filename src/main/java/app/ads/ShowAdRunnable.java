/*
 * Shows the manager's interstitial when run; InterstitialManager.show() posts it to the main
 * looper once the ad is loaded.
 */
package app.ads;

import static app.ads.InterstitialManager.getInterstitialAd;

public class ShowAdRunnable implements Runnable {
    public final InterstitialManager manager;

    public ShowAdRunnable(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        getInterstitialAd(manager).show();
    }
}
