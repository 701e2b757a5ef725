// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.reward.RewardItem: the reward
// a watched rewarded video grants.
package com.google.android.gms.ads.reward;

/**
 * No type or amount here, unlike the library's reward item.
 */
public interface RewardItem {
}
