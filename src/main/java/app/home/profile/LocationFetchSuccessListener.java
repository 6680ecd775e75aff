/*
 * Handles a successful location lookup. It stores the coordinates as a geopoint on the current
 * user, marks the user as having a location, starts a background save and refreshes the user list.
 */
package app.home.profile;

import android.location.Location;

import com.parse.ParseGeoPoint;

import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationFetchSuccessListener implements OnSuccessListener {
    public final ProfileFragmentHandler handler;

    public LocationFetchSuccessListener(ProfileFragmentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object result) {
        // A successful task may still deliver null. That case goes to the settings check instead
        // of storing a point.
        Location location = (Location) result;
        if (location != null){
            ParseGeoPoint point = new ParseGeoPoint(location.getLatitude(),location.getLongitude());
            handler.nearbyFragment.currentUser.put("geopoint", point);
            handler.nearbyFragment.currentUser.setHasLocation(true);
            handler.nearbyFragment.currentUser.saveInBackground(new LocationSaveErrorCallback(handler));
            // The refresh runs as soon as the save has started, not after
            // LocationSaveErrorCallback, so the list can load before the geopoint is saved.
            handler.nearbyFragment.userAdapter.refresh();
        } else {
            handler.nearbyFragment.checkLocationSettings();
        }
    }
}
