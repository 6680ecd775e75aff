/*
 * Reaches the nearby fragment through a ProfileFragmentHandler and answers any location fetch
 * failure, whatever the exception, with that fragment's settings check.
 */
package app.home.profile;

import com.google.android.gms.tasks.OnFailureListener;

public final class LocationFetchFailureListener implements OnFailureListener {
    public final ProfileFragmentHandler handler;

    public LocationFetchFailureListener(ProfileFragmentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Exception exception) {
        handler.nearbyFragment.checkLocationSettings();
    }
}
