// Stand-in for Google Play services' LocationSettingsResponse: whether location is usable.
package com.google.android.gms.location;

public class LocationSettingsResponse {
    private final boolean locationUsable;

    LocationSettingsResponse(boolean locationUsable) {
        this.locationUsable = locationUsable;
    }

    public boolean isLocationUsable() {
        return locationUsable;
    }
}
