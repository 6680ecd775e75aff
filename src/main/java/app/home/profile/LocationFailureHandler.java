package app.home.profile;

import e.h.b.c.q.g_2;

public final class LocationFailureHandler implements g_2 {
    public final NearbyUsersFragment fragment;

    public LocationFailureHandler(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(Exception exception) {
        fragment.checkLocationSettings();
    }
}
