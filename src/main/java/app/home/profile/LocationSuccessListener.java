/*
 * Turns a location task result into the user's stored location. A non-null Location becomes a
 * geopoint and is reverse-geocoded into a "locality, country" label. The user is then marked as
 * shared and visible and saved in the background with LocationSaveCallback. A null result goes to
 * ManualLocationActivity.onLocationFailed instead.
 */
package app.home.profile;

import com.google.android.gms.tasks.OnSuccessListener;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.galtevio.fameapp.app.Application;
import com.galtevio.fameapp.home.nearby.ManualLocationActivity;
import com.parse.ParseGeoPoint;
import app.utils.AppUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class LocationSuccessListener implements OnSuccessListener {
    public final ManualLocationActivity.CurrentLocationListener host;

    public LocationSuccessListener(final ManualLocationActivity.CurrentLocationListener host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object result) {
        Location location = (Location) result;
        if (location != null) {
            AppUtils.setLoading(host.activity, false);
            ParseGeoPoint parseGeoPoint = new ParseGeoPoint(location.getLatitude(), location.getLongitude());
            host.activity.user.put("geopoint", parseGeoPoint);
            host.activity.user.setLocationShared(true);
            // Geocoder may return a null locality
            host.activity.user.put("location", getCompleteAddressString(parseGeoPoint.getLatitude(), parseGeoPoint.getLongitude()).replaceAll("null,", ""));
            host.activity.user.setLocationVisible(true);
            // Visibility is set to true here, unlike the hand-picked place path in
            // PlaceFetchSuccessListener, which sets it to false.
            host.activity.user.saveInBackground(new LocationSaveCallback(host));
        } else {
            ManualLocationActivity.onLocationFailed(host.activity);
        }
    }

    /**
     * Returns "" when the geocoder throws IOException or finds no address, so the stored label is
     * then empty. Otherwise it joins locality and country; a null locality prints as "null", so
     * "null, France" becomes " France" after the caller's replaceAll.
     */
    private static String getCompleteAddressString(double latitude, double longitude) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(Application.getInstance().getApplicationContext(), Locale.getDefault());

        try {
            // Asks for at most one address; this Geocoder call does its lookup synchronously on
            // the calling thread.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                Address returnedAddress = addresses.get(0);
                strAdd = returnedAddress.getLocality() + ", " + returnedAddress.getCountryName();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strAdd;
    }
}
