// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.MobileAds: no ad server on this
// machine; initialize does nothing and rewarded instances fill every request locally.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static final class Settings {
    }

    public static void initialize(Context context, String applicationCode, Settings settings) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
