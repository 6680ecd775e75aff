package app.home.profile;

public final class AccountCheckSuccessListener implements e.h.b.c.q.h_2 {
    public final NearbyUsersFragment fragment;

    public AccountCheckSuccessListener(final NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The task result is ignored. The user's location-enabled flag alone decides whether
        // updates start or stop.
        if (fragment.currentUser.isLocationEnabled()) {
            fragment.startLocationUpdates();
        } else {
            fragment.stopLocationUpdates();
        }
    }
}
