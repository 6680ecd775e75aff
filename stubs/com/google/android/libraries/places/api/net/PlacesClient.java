// Stand-in for the Places SDK's PlacesClient: autocompletes with Android's Geocoder
// (getFromLocationName) on a background thread, and remembers the addresses it answered with so
// that fetchPlace can give their position.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Unlike the SDK's client, which asks Google's service and accepts any valid place id, this one
 * geocodes the query with Android's Geocoder and keeps at most five addresses. Each address gets a
 * fresh random UUID as its id. fetchPlace knows only ids this same instance returned, fails with
 * an ApiException for any other, and ignores the requested fields.
 */
public class PlacesClient {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static final int MAX_RESULTS = 5;

    private final Context context;
    private final Map<String, Place> places = new ConcurrentHashMap<>();

    public PlacesClient(Context context) {
        this.context = context;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request) {
        return Tasks.call(EXECUTOR, () -> {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocationName(request.getQuery(), MAX_RESULTS);
            List<AutocompletePrediction> predictions = new ArrayList<>();
            if (addresses != null) {
                for (Address address : addresses) {
                    if (!address.hasLatitude() || !address.hasLongitude()) continue;
                    if (request.getTypeFilter() == TypeFilter.CITIES && address.getLocality() == null) continue;
                    String text = describe(address);
                    String id = UUID.randomUUID().toString();
                    places.put(id, new Place(id, text, new LatLng(address.getLatitude(), address.getLongitude())));
                    predictions.add(new AutocompletePrediction(id, text));
                }
            }
            return new FindAutocompletePredictionsResponse(predictions);
        });
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        Place place = places.get(request.getPlaceId());
        if (place == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Place not found")));
        }
        return Tasks.forResult(new FetchPlaceResponse(place));
    }

    private static String describe(Address address) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{address.getLocality(), address.getAdminArea(), address.getCountryName()}) {
            if (part == null || text.indexOf(part) >= 0) continue;
            if (text.length() > 0) text.append(", ");
            text.append(part);
        }
        return text.length() > 0 ? text.toString() : address.getAddressLine(0);
    }
}
