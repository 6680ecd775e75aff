package app.home.profile;

import android.location.Location;

import com.parse.ParseGeoPoint;

import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationFetchSuccessListener implements OnSuccessListener {
    public final ProfileFragmentHandler fragment;

    public LocationFetchSuccessListener(ProfileFragmentHandler fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        Location location = (Location) result;
        if (location != null){
            ParseGeoPoint point = new ParseGeoPoint(location.getLatitude(),location.getLongitude());
            fragment.nearbyFragment.currentUser.put("geopoint", point);
            fragment.nearbyFragment.currentUser.setHasLocation(true);
            fragment.nearbyFragment.currentUser.saveInBackground(new LocationSaveCallback2(fragment));
            fragment.nearbyFragment.userAdapter.refresh();
        } else {
            fragment.nearbyFragment.checkLocationSettings();
        }
    }
}
