// Stand-in for Google Mobile Ads (not served by Maven Central; ad services are not rebuilt here).
package com.google.android.gms.ads.rewarded;

/** The reward for watching an ad to its end. */
public interface RewardItem {
    String getType();

    int getAmount();
}
