/*
 * Saves a place the user picked by hand. The fetched place's coordinates become the user's
 * geopoint, and the chosen place name becomes the location label. The user is then saved with
 * ManualLocationSaveCallback.
 */
package app.home.profile;

import com.google.android.gms.tasks.OnSuccessListener;
import com.galtevio.fameapp.home.nearby.ManualLocationActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.parse.ParseGeoPoint;

public final class PlaceFetchSuccessListener implements OnSuccessListener {
    public final ManualLocationActivity activity;
    public final String placeName;

    public PlaceFetchSuccessListener(final ManualLocationActivity activity, final String placeName) {
        this.activity = activity;
        this.placeName = placeName;
    }

    @Override
    public void onSuccess(Object result) {
        FetchPlaceResponse fetchPlaceResponse = (FetchPlaceResponse) result;
        LatLng latLng = fetchPlaceResponse.getPlace().getLatLng();
        ParseGeoPoint parseGeoPoint = new ParseGeoPoint(latLng.latitude, fetchPlaceResponse.getPlace().getLatLng().longitude);
        activity.user.put("geopoint", parseGeoPoint);
        activity.user.setLocationShared(true);
        activity.user.put("location", placeName);
        // A hand-picked place is marked shared but not visible, unlike the detected-location path
        // in LocationSuccessListener, which sets visibility to true.
        activity.user.setLocationVisible(false);
        activity.user.saveInBackground(new ManualLocationSaveCallback(activity));
    }
}
