package app.home.profile;

import e.h.b.c.q.g_2;

public final class LocationFetchFailureListener implements g_2 {
    public final ProfileFragmentHandler fragment;

    public LocationFetchFailureListener(ProfileFragmentHandler fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(Exception exception) {
        fragment.nearbyFragment.checkLocationSettings();
    }
}
