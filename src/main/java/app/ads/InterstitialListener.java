/*
 * Reacts to interstitial ad events for one InterstitialManager, reading and writing its state only
 * through the manager's static accessors. A close reports success to the manager's callback and
 * loads the next ad. A failed load retries until the fail count reaches the manager's limit, then
 * releases any waiting progress dialog and reports failure. A successful load resets the fail
 * count and, when show() is waiting, releases the dialog and shows the ad now or after the rest of
 * the delay.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.dialog.AdCloseListener;

import com.google.android.gms.ads.AdListener;
import com.prisanex.pluto.R;
import com.prisanex.pluto.app.PlutoApplication;

import static app.ads.InterstitialManager.getCallback;
import static app.ads.InterstitialManager.getDelayMillis;
import static app.ads.InterstitialManager.getFailCount;
import static app.ads.InterstitialManager.getInterstitialAd;
import static app.ads.InterstitialManager.getMaxFailures;
import static app.ads.InterstitialManager.getProgressDialog;
import static app.ads.InterstitialManager.getRequestTime;
import static app.ads.InterstitialManager.incrementFailCount;
import static app.ads.InterstitialManager.isShowPending;
import static app.ads.InterstitialManager.reloadAd;
import static app.ads.InterstitialManager.setFailCount;
import static app.ads.InterstitialManager.setShowPending;

public class InterstitialListener extends AdListener {
    public final InterstitialManager manager;

    public InterstitialListener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClosed() {
        // The callback is cast to AdCloseListener, so any callback set on the manager must
        // implement that type or this cast throws.
        if (getCallback(manager) != null) {
            ((AdCloseListener) getCallback(manager)).onFinished(true);
        }
        reloadAd(manager);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Toast.makeText(PlutoApplication.instance, PlutoApplication.instance.getString(R.string.ad_not_source, errorCode), Toast.LENGTH_SHORT).show();
        incrementFailCount(manager);
        // With the limit of 3: the count goes 0 to 1 and 1 to 2 and each reloads, and 2 to 3 stops
        // retrying until show() resets the count.
        if (getFailCount(manager) < getMaxFailures(manager)) {
            reloadAd(manager);
        } else {
            // A waiting show() opened a progress dialog, which is handed to runWhenResumed here as
            // in onAdLoaded.
            if (isShowPending(manager)) {
                getProgressDialog(manager).runWhenResumed();
            }
            if (getCallback(manager) != null) {
                ((AdCloseListener) getCallback(manager)).onFinished(false);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        // A success ends the run of failures, so later failures get the full number of retries
        // again.
        setFailCount(manager, 0);
        if (isShowPending(manager)) {
            getProgressDialog(manager).runWhenResumed();
            setShowPending(manager, false);
            long currentTime = System.currentTimeMillis();
            // Example: delayMillis 2000 and a request made 500 ms ago leave 1500 ms to wait;
            // show() sets delayMillis to 0, so from there the result is zero or negative and the
            // ad shows at once.
            long remaining = getDelayMillis(manager) - (currentTime - getRequestTime(manager));
            if (remaining <= 0) {
                getInterstitialAd(manager).show();
            } else {
                // The main looper makes the delayed show run on the UI thread, whichever thread
                // delivered this callback.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedShowRunnable(this), remaining);
            }
        }

    }

}
