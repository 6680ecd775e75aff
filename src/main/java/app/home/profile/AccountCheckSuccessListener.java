/*
 * Starts or stops the fragment's location updates once a task succeeds, choosing by the current
 * user's location-enabled flag; the task's result value itself is ignored.
 */
package app.home.profile;

import com.google.android.gms.tasks.OnSuccessListener;
public final class AccountCheckSuccessListener implements OnSuccessListener {
    public final NearbyUsersFragment fragment;

    public AccountCheckSuccessListener(final NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        if (fragment.currentUser.isLocationEnabled()) {
            fragment.startLocationUpdates();
        } else {
            fragment.stopLocationUpdates();
        }
    }
}
