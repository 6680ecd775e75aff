// Stand-in for Google Mobile Ads (not served by Maven Central; ad services are not rebuilt here).
package com.google.android.gms.ads.rewarded;

/** Told when a rewarded ad has loaded. */
public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }
}
