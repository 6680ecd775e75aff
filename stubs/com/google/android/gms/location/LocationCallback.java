// Stand-in for Google Play services' LocationCallback: receives the updates that
// FusedLocationProviderClient.requestLocationUpdates asks for.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
