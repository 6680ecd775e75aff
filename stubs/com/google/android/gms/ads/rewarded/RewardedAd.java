// Stand-in for Google Mobile Ads (not served by Maven Central; ad services are not rebuilt here).
// It shows no ad: a shown ad stays open until a test's own call grants the reward and/or closes
// it, so no reward is ever given by itself.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** A rewarded video ad: load, then show; the callback hears whether the user earned the reward. */
public class RewardedAd {
    /** The ad that shows now, if any. */
    private static RewardedAd showing;

    private final String adUnitId;
    private boolean loaded;
    private RewardedAdCallback callback;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback loadCallback) {
        loaded = true;
        loadCallback.onRewardedAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        this.callback = callback;
        loaded = false;
        showing = this;
        callback.onRewardedAdOpened();
    }

    public static RewardedAd getShowing() {
        return showing;
    }

    /** A test's call: the user watched the ad to its end. */
    public void grantReward(RewardItem reward) {
        callback.onUserEarnedReward(reward);
    }

    /** A test's call: the user closed the ad. */
    public void close() {
        showing = null;
        callback.onRewardedAdClosed();
    }
}
