/*
 * Lets the user set a location either by picking a place suggestion from a text search or by using
 * the device's last known location. Typing goes to AddressTextWatcher, which gets this activity.
 * PredictionsAdapter reads the shared predictions list, and updateViews shows that list only when
 * it has items. On the device path, onLocationClick checks location settings, and a settings
 * screen answered with RESULT_OK leads to refreshResults. That asks for permission, and
 * CurrentLocationListener reads the last location or, when refused, ends in onLocationFailed.
 */
package com.galtevio.fameapp.home.nearby;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Collections;

import app.data.model.UserProfile;
import app.home.models.PlacePrediction;
import app.home.permissions.PermissionHelper;
import app.home.permissions.PermissionHolder;
import app.home.permissions.PermissionResult;
import app.home.profile.AddressTextWatcher;
import app.home.profile.LocationErrorListener;
import app.home.profile.LocationFailureListener;
import app.home.profile.LocationResolutionFailureListener;
import app.home.profile.LocationSettingsFailureListener;
import app.home.profile.LocationSuccessListener;
import app.home.profile.ManualLocationClickListener;
import app.home.profile.ManualLocationSuccessListener;
import app.home.profile.PlaceFetchSuccessListener;
import app.utils.AppUtils;

/**
 * Sets the user's location by hand: a city found by name, or the device's own location.
 */
public class ManualLocationActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult; results with any other request code are left to the superclass
     * alone.
     */
    public static final int REQUEST_LOCATION_SETTINGS = 2334;

    public UserProfile user;
    public PlacesClient placesClient;
    public FusedLocationProviderClient locationClient;
    public View resultsView;
    public ProgressBar searchProgress;
    public RecyclerView predictionsList;
    /**
     * The adapter reads this same list object on every count and bind, so whoever changes its
     * contents has to notify the adapter for the rows to follow.
     */
    public final ArrayList<PlacePrediction> predictions = new ArrayList<>();
    public PredictionsAdapter predictionsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_location);
        user = UserProfile.getCurrentUser();
        // The check keeps initialization to the first launch in the process; later launches reuse
        // the existing setup.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.places_api_key));
        }
        placesClient = Places.createClient(this);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // The helper is given this activity before any request, because refreshResults and
        // onRequestPermissionsResult both go through it.
        PermissionHelper.INSTANCE.init(this);

        resultsView = findViewById(R.id.current_location);
        searchProgress = findViewById(R.id.search_progress);
        predictionsList = findViewById(R.id.predictions);
        predictionsAdapter = new PredictionsAdapter(this);
        predictionsList.setLayoutManager(new LinearLayoutManager(this));
        predictionsList.setAdapter(predictionsAdapter);
        EditText searchInput = findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new AddressTextWatcher(this));
        resultsView.setOnClickListener(new ManualLocationClickListener(this));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Both the spinner and the suggestion list start hidden.
        updateViews(false, false);
    }

    /** Shows the spinner while loading, and the suggestions when there are any. */
    public void updateViews(boolean loading, boolean showResults) {
        searchProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The list needs both a request to show results and at least one suggestion:
        // updateViews(false, true) with an empty list still hides it.
        predictionsList.setVisibility(showResults && !predictions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void setSearchState(boolean loading, boolean showResults) {
        // Delegates unchanged to updateViews, so both names reach the same code.
        updateViews(loading, showResults);
    }

    /** "Use my location": the location settings are checked first. */
    public void onLocationClick() {
        // The spinner shows and the suggestions hide while the settings check runs.
        updateViews(true, false);
        // High accuracy is the level the settings check asks the device to support.
        LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this)
                .checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(request).build());
        // Listeners bound to the activity are removed when it stops, so no result reaches a
        // stopped screen.
        task.addOnSuccessListener(this, new ManualLocationSuccessListener(this));
        // Both failure listeners are attached to the same task, so a failed check runs both of
        // them.
        task.addOnFailureListener(this, new LocationResolutionFailureListener(this));
        task.addOnFailureListener(this, new LocationSettingsFailureListener(this));
    }

    /** Location is on: the device's location is asked for, with the permission it needs. */
    public void refreshResults() {
        // Fine and coarse permissions are asked for together; the outcome arrives in
        // CurrentLocationListener.onResult or onDenied.
        PermissionHelper.INSTANCE.requestPermissions(new CurrentLocationListener(this),
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** A suggestion was picked: its position is fetched and saved with its name. */
    public void onPredictionClick(PlacePrediction prediction) {
        AppUtils.showProgress(this, false);
        // Only LAT_LNG is requested, because the place's name is taken from the prediction's own
        // text, which goes to the success listener.
        placesClient.fetchPlace(FetchPlaceRequest.newInstance(prediction.placeId, Collections.singletonList(Place.Field.LAT_LNG)))
                .addOnSuccessListener(new PlaceFetchSuccessListener(this, prediction.text))
                .addOnFailureListener(new LocationErrorListener(this));
    }

    /**
     * Static so that listeners holding the activity can call it; it hides both the loading dialog
     * and the spinner before showing the not-found message.
     */
    public static void onLocationFailed(ManualLocationActivity activity) {
        AppUtils.hideLoading(activity);
        activity.updateViews(false, false);
        AppUtils.showMessage(activity, activity.getString(R.string.loca_n_found), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION_SETTINGS) {
            // RESULT_OK continues to the permission request; any other result only hides the
            // spinner and suggestions.
            if (resultCode == RESULT_OK) {
                refreshResults();
            } else {
                updateViews(false, false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionHelper pass the result on to the PermissionHolder that asked.
        PermissionHelper.INSTANCE.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Fetches the device's last location once the permission is granted. */
    public static class CurrentLocationListener implements PermissionHolder {
        public final ManualLocationActivity activity;

        public CurrentLocationListener(ManualLocationActivity activity) {
            this.activity = activity;
        }

        /**
         * The lint warning is suppressed because getLastLocation is reached only after a granted
         * result.
         */
        @SuppressLint("MissingPermission")
        @Override
        public void onResult(PermissionResult result) {
            // A refused permission ends the same way as a location that cannot be found.
            if (!result.isGranted()) {
                onLocationFailed(activity);
                return;
            }
            Task<Location> task = activity.locationClient.getLastLocation();
            task.addOnSuccessListener(activity, new LocationSuccessListener(this));
            task.addOnFailureListener(activity, new LocationFailureListener(this));
        }

        @Override
        public void onDenied(app.home.permissions.PermissionDeniedRequest request, String... permissions) {
            // Shows the permission-required message and hands along the denied request.
            PermissionHelper.INSTANCE.showDeniedMessage(null, activity.getString(R.string.msg_permission_required), null, request);
        }
    }

    /** The suggestions of the search. */
    public static class PredictionsAdapter extends RecyclerView.Adapter<PredictionsAdapter.Holder> {
        private final ManualLocationActivity activity;

        PredictionsAdapter(ManualLocationActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // Counts the activity's list directly, so the count changes as soon as the list does.
            return activity.predictions.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_prediction, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PlacePrediction prediction = activity.predictions.get(position);
            holder.text.setText(prediction.text);
            // The click captures the prediction bound here, and rebinding the holder replaces the
            // listener, so a tap picks the prediction currently shown.
            holder.itemView.setOnClickListener(v -> activity.onPredictionClick(prediction));
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView text;

            Holder(View view) {
                super(view);
                // The text view is looked up once per holder and reused on each bind.
                text = view.findViewById(R.id.text);
            }
        }
    }
}
