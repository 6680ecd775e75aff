package app.encounters.ui;

import com.galtevio.fameapp.R;

import app.utils.AppUtils;
import e.h.b.c.a.c0.c_2;

public class VideoAdCallback extends c_2 {
    public final EncountersFragment fragment;

    public VideoAdCallback(EncountersFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void e(e.h.b.c.a.c0.a rewardItem) {
        // Sets the flag that a() checks before reloading encounters.
        this.fragment.videoAdLoaded = true;
    }

    @Override
    public void d() {
        AppUtils.hideProgress(this.fragment.getActivity());
    }

    @Override
    public void c(e.h.b.c.a.a adError) {
        // Clearing the flag stops a() from reloading encounters after this failure.
        this.fragment.videoAdLoaded = false;
        AppUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.video_ads_failed_loaded), true);
        AppUtils.hideProgress(this.fragment.getActivity());
    }

    @Override
    public void a() {
        // Replaces videoAd with a newly loaded one for the next click. Encounters reload only if
        // the flag is set.
        this.fragment.videoAd = this.fragment.loadVideoAd();
        if (this.fragment.videoAdLoaded) {
            if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                this.fragment.progressDialog.dismiss();
            }
            this.fragment.loadEncounters(true);
        }
    }
}
