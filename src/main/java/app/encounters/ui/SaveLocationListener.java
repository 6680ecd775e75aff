/*
 * Stores a non-null location result as the current user's geopoint, marks the user as having a
 * location and saves in the background, with SaveProfileCallback handling the result. Unlike
 * LocationUpdateListener, it ignores a null location.
 */
package app.encounters.ui;

import android.location.Location;

import com.parse.ParseGeoPoint;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SaveLocationListener implements OnSuccessListener<Location> {
    public final EncountersFragment.Owner owner;

    public SaveLocationListener(EncountersFragment.Owner owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Location location) {
        if (location != null) {
            ParseGeoPoint point = new ParseGeoPoint(location.getLatitude(), location.getLongitude());
            this.owner.fragment.currentUser.put("geopoint", point);
            this.owner.fragment.currentUser.setHasLocation(true);
            this.owner.fragment.currentUser.saveInBackground(new SaveProfileCallback(this.owner));
        }
    }
}
