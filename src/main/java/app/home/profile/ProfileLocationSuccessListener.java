/*
 * Stores a fetched location as a geopoint on the fragment's current user and saves it. The next
 * step waits for ProfileSaveCallback, which calls refreshLocation again once the save succeeds.
 */
package app.home.profile;

import android.location.Location;

import com.parse.ParseGeoPoint;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ProfileLocationSuccessListener implements OnSuccessListener {
    public final NearbyUsersFragment fragment;

    public ProfileLocationSuccessListener(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        Location location = (Location) result;
        if (location != null){
            ParseGeoPoint point = new ParseGeoPoint(location.getLatitude(),location.getLongitude());
            fragment.currentUser.put("geopoint", point);
            fragment.currentUser.setHasLocation(true);
            // No adapter refresh happens here, unlike the handler-based listener. A null location
            // skips the save and goes to the settings check.
            fragment.currentUser.saveInBackground(new ProfileSaveCallback(fragment));
        } else{
            fragment.checkLocationSettings();
        }
    }
}
