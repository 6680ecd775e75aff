/*
 * Reacts to any failed location task by handing control back to the fragment's
 * checkLocationSettings, without reading the exception.
 */
package app.home.profile;

import com.google.android.gms.tasks.OnFailureListener;

public final class LocationFailureHandler implements OnFailureListener {
    public final NearbyUsersFragment fragment;

    public LocationFailureHandler(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception exception) {
        fragment.checkLocationSettings();
    }
}
