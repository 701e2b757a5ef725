/*
 * Owns one interstitial ad, built and loaded on construction with an InterstitialListener that
 * runs the retry and deferred-show logic. show() displays a loaded ad through the main looper or,
 * if none is ready, marks a show as pending, opens a progress dialog and leaves the listener to
 * show the ad once it loads. State lives in public fields and reaches the listener and runnables
 * through static accessors that take the instance. The static instance is created when the class
 * is first used, so the first load starts at that point.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import app.ui.ProgressDialogFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.prisanex.pluto.app.PlutoApplication;

public class InterstitialManager {

    /**
     * Number of consecutive failed loads after which the listener stops reloading.
     */
    public int maxFailures = 3;
    /**
     * Consecutive failed loads; reset to 0 on each successful load, and by show() once the limit
     * is reached.
     */
    public int failCount;
    /**
     * Time of the latest show(); the listener shows a late-loaded ad only once delayMillis has
     * passed since this time.
     */
    public long requestTime;
    public long delayMillis;

    public InterstitialAd interstitialAd;
    public InterstitialCallback callback;
    public ProgressDialogFragment progressDialog;
    /**
     * Set while show() waits for an ad to finish loading; the listener clears it after a
     * successful load.
     */
    public boolean showPending;

    public InterstitialManager() {
        interstitialAd = new InterstitialAd(PlutoApplication.instance);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        // The listener is attached before loadAd so the result of the first load reaches it.
        interstitialAd.setAdListener(new InterstitialListener(this));
        loadAd();
    }

    /**
     * Built during class initialization, which constructs the ad and starts its first load.
     */
    public static InterstitialManager instance = new InterstitialManager();

    public interface InterstitialCallback {
        void onFinished(boolean success);
    }

    public void show() {
        requestTime = System.currentTimeMillis();
        // A delay of 0 means an ad that loads late is shown as soon as it arrives.
        delayMillis = 0;
        if (interstitialAd.isLoaded()) {
            // Posting with zero delay still runs show() on a later main-looper turn, after the
            // current code returns.
            new Handler(Looper.getMainLooper()).postDelayed(new ShowAdRunnable(this), 0);
        } else {
            showPending = true;
            // Hands any dialog from an earlier show() to runWhenResumed before the field is
            // replaced, so only the new dialog stays referenced.
            if (progressDialog != null)
                progressDialog.runWhenResumed();
            progressDialog = new ProgressDialogFragment();
            progressDialog.showSafely();
            // Once the listener has stopped reloading, the count is reset and a new load started;
            // below the limit, a load or retry is already under way.
            if (failCount >= maxFailures) {
                failCount = 0;
                loadAd();
            }
        }
    }

    public final void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /*
     * Accessor
     */
    public static int setFailCount(InterstitialManager instance, int failCount) {
        return instance.failCount = failCount;
    }

    public static InterstitialCallback getCallback(InterstitialManager instance) {
        return instance.callback;
    }

    public static boolean setShowPending(InterstitialManager instance, boolean showPending) {
        return instance.showPending = showPending;
    }

    public static void reloadAd(InterstitialManager instance) {
        instance.loadAd();
    }

    public static int getFailCount(InterstitialManager instance) {
        return instance.failCount;
    }

    public static int incrementFailCount(InterstitialManager instance) {
        // Post-increment returns the count before adding one; the listener rereads the new value
        // with getFailCount.
        return instance.failCount++;
    }

    public static int getMaxFailures(InterstitialManager instance) {
        return instance.maxFailures;
    }

    public static boolean isShowPending(InterstitialManager instance) {
        return instance.showPending;
    }

    public static ProgressDialogFragment getProgressDialog(InterstitialManager instance) {
        return instance.progressDialog;
    }

    public static long getRequestTime(InterstitialManager instance) {
        return instance.requestTime;
    }

    public static long getDelayMillis(InterstitialManager instance) {
        return instance.delayMillis;
    }

    public static InterstitialAd getInterstitialAd(InterstitialManager instance) {
        return instance.interstitialAd;
    }
}
