// Stand-in for Google Mobile Ads (not served by Maven Central; ad services are not rebuilt here).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

/** Told what happens to a rewarded ad while it shows. */
public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onUserEarnedReward(RewardItem reward) {
    }

    public void onRewardedAdFailedToShow(AdError adError) {
    }
}
