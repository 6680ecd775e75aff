/*
 * Handles a location result: a non-null fix becomes the current user's geopoint, the has-location
 * flag is set and the user is saved with LocationSaveCallback; a null result goes to the
 * fragment's onLocationUnavailable.
 */
package app.encounters.ui;

import android.location.Location;

import com.parse.ParseGeoPoint;

import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationUpdateListener implements OnSuccessListener<Location> {
    public final EncountersFragment fragment;

    public LocationUpdateListener(EncountersFragment encountersFragment) {
        this.fragment = encountersFragment;
    }

    @Override
    public final void onSuccess(Location location) {
        if (location != null) {
            ParseGeoPoint point = new ParseGeoPoint(location.getLatitude(), location.getLongitude());
            this.fragment.currentUser.put("geopoint", point);
            this.fragment.currentUser.setHasLocation(true);
            this.fragment.currentUser.saveInBackground(new LocationSaveCallback(this.fragment));
        } else {
            this.fragment.onLocationUnavailable();
        }
    }
}
