/*
 * Shows the listener's manager's interstitial when run; InterstitialListener posts it to the main
 * looper to wait out the rest of the requested delay.
 */
package app.ads;

import static app.ads.InterstitialManager.getInterstitialAd;

public class DelayedShowRunnable implements Runnable {
    public final InterstitialListener owner;

    public DelayedShowRunnable(InterstitialListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        getInterstitialAd(owner.manager).show();
    }
}
