package app.home.profile;

import com.google.android.gms.tasks.OnFailureListener;

public final class LocationFetchFailureListener implements OnFailureListener {
    public final ProfileFragmentHandler fragment;

    public LocationFetchFailureListener(ProfileFragmentHandler fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception exception) {
        fragment.nearbyFragment.checkLocationSettings();
    }
}
