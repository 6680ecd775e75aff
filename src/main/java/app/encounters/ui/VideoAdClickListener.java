package app.encounters.ui;

import android.view.View;

import com.galtevio.fameapp.R;

import app.utils.AppUtils;

public final class VideoAdClickListener implements View.OnClickListener {
    public final EncountersFragment fragment;

    public VideoAdClickListener(EncountersFragment encountersFragment) {
        this.fragment = encountersFragment;
    }

    @Override
    public final void onClick(View view) {
        // Show the ad only when videoAd.isLoaded() is true. Otherwise hide the progress and tell the user
        // the ad is not loaded.
        if (this.fragment.videoAd.isLoaded()) {
            this.fragment.videoAd.show(this.fragment.getActivity(), new VideoAdCallback(this.fragment));
        } else {
            AppUtils.hideProgress(this.fragment.getActivity());
            AppUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.video_ads_not_loaded), true);
        }
    }
}
