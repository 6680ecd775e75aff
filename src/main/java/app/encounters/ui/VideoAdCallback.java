package app.encounters.ui;

import com.galtevio.fameapp.R;

import app.utils.AppUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public class VideoAdCallback extends RewardedAdCallback {
    public final EncountersFragment fragment;

    public VideoAdCallback(EncountersFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Sets the flag that onRewardedAdClosed() checks before reloading encounters.
        this.fragment.videoAdLoaded = true;
    }

    @Override
    public void onRewardedAdOpened() {
        AppUtils.hideProgress(this.fragment.getActivity());
    }

    @Override
    public void onRewardedAdFailedToShow(AdError adError) {
        // Clearing the flag stops onRewardedAdClosed() from reloading encounters after this failure.
        this.fragment.videoAdLoaded = false;
        AppUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.video_ads_failed_loaded), true);
        AppUtils.hideProgress(this.fragment.getActivity());
    }

    @Override
    public void onRewardedAdClosed() {
        // Replaces videoAd with a newly loaded one for the next click. Encounters reload only if
        // the flag is set.
        this.fragment.videoAd = this.fragment.loadVideoAd();
        if (this.fragment.videoAdLoaded) {
            // The reward is used up here: the next ad must be watched to its end again.
            this.fragment.videoAdLoaded = false;
            if (this.fragment.sheetDialog != null && this.fragment.sheetDialog.isShowing()) {
                this.fragment.sheetDialog.dismiss();
            }
            this.fragment.loadEncounters(true);
        }
    }
}
