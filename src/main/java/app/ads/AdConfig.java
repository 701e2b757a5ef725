/*
 * Keeps the mobile ads app id and the rewarded, banner and interstitial ad unit ids in static
 * mutable fields, and starts the mobile ads SDK with that app id.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public class AdConfig {
    public static String appId = "YOUR_ADMOB_APP_ID";
    public static String rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static void initAds(Context context) {
        MobileAds.initialize(context, appId, null);
    }
}
