/*
 * Shows the users near the current user: a horizontal strip fed by nearbyAdapter that holds the
 * current user, and a three-column staggered grid fed by userAdapter, whose query comes from
 * NearbyQueryFactory. onCreateView wires the views, the adapter callback that turns load results
 * into list, empty or error states, and the fused location client. onResume rebuilds the strip,
 * runs a cache-then-network Parse query for nearby users, and starts or stops location updates
 * according to the profile's geo flag; onPause stops them. Each location fix is written to the
 * profile's "geopoint" and saved in the background. The package's listener classes call back into
 * the public fields and methods here, so onCreate must run before onCreateView, and onCreateView
 * before onResume.
 */
package app.home.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.auth.WelcomeActivity;
import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.utils.StaggeredGridLayoutManagerWrapper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import app.home.data.PreferencesHelper;
import app.home.data.UsersCallback;
import app.home.lists.NearbyAdapter;
import app.home.lists.UserAdapter;
import app.data.model.UserProfile;
import app.home.permissions.PermissionHelper;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class NearbyUsersFragment
    extends Fragment {

  /**
   * Preference key read with a default of true, so the explanation banner is shown on the first
   * non-empty load only; the key is then saved as false.
   */
  private static final String IS_NEARBY_NEW = "IS_NEARBY_NEW";
  public SwipeRefreshLayout swipeRefreshLayout;
  public RecyclerView usersRecyclerView;
  public LinearLayout emptyView;
  public LinearLayout emptyLayout;
  public LinearLayout loadingView;
  public ImageView iconImage;
  public TextView titleText;
  public TextView briefText;
  public LinearLayout nearbyExplanationView;

  /**
   * The current user.
   */
  public UserProfile currentUser;
  /**
   * The grid's adapter. Its registered callback decides between the results, empty and error views
   * after every load.
   */
  public UserAdapter userAdapter;
  /**
   * The filter sheet. The cancel and apply click listeners check isShowing and cancel it, so it
   * must be assigned before either of them runs.
   */
  public BottomSheetDialog sheetDialog;
  /**
   * Built in onCreateView. checkLocationSettings tolerates null by sending an empty request list.
   */
  public LocationRequest locationRequest;
  public FusedLocationProviderClient locationClient;
  /**
   * The same instance must reach both requestLocationUpdates and removeLocationUpdates, or
   * stopping would not unregister it.
   */
  public LocationCallback locationCallback;
  public NearbyAdapter nearbyAdapter;
  /**
   * The strip's backing list, shared with nearbyAdapter; onResume resets it to the current user
   * alone.
   */
  public ArrayList<UserProfile> users;
  public PreferencesHelper preferences;

  public NearbyUsersFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // These are created in onCreate rather than onCreateView, so the adapter keeps the same list
    // object when the view is recreated.
    users = new ArrayList<>();
    nearbyAdapter = new NearbyAdapter(getActivity(), users);
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * Asks the settings client whether device settings satisfy locationRequest. The activity-scoped
   * listeners are dropped when the activity stops, so neither fires on a stopped screen.
   */
  public final void checkLocationSettings() {
    ArrayList<LocationRequest> requests = new ArrayList<>();
    if (locationRequest != null) {
      requests.add(locationRequest);
    }
    SettingsClient client = LocationServices.getSettingsClient(getActivity());
    LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build();
    Task<LocationSettingsResponse> task = client.checkLocationSettings(settingsRequest);
    task.addOnSuccessListener(getActivity(), new AccountCheckSuccessListener(this));
    task.addOnFailureListener(getActivity(), new ResolvableLocationFailureListener(this));
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    final View view =  inflater.inflate(R.layout.fragment_users_near, container, false);
    swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
    usersRecyclerView = view.findViewById(R.id.rvChat);
    emptyView = view.findViewById(R.id.empty_view);
    emptyLayout = view.findViewById(R.id.empty_layout);
    loadingView = view.findViewById(R.id.loading);
    iconImage = view.findViewById(R.id.image);
    titleText = view.findViewById(R.id.title);
    briefText = view.findViewById(R.id.brief);
    nearbyExplanationView = view.findViewById(R.id.nearby_explanation);
    Button explanationButton = view.findViewById(R.id.peopleNearby_explanationButton);
    currentUser = UserProfile.getCurrentUser();
    // The refresh is asynchronous; the code below reads the locally cached profile straight away.
    currentUser.fetchInBackground();

    preferences = new PreferencesHelper(getContext());
    nearbyExplanationView.setVisibility(View.GONE);
    PermissionHelper.INSTANCE.init(getActivity());
    // The toolbar is set up only while attached, and the cast requires the host to be a
    // HomeActivity.
    if (getActivity() != null) {
      AppUtils.setupToolbar(getActivity());
      ((HomeActivity) getActivity()).updateToolbar(AppUtils.getNearbyMenuIcon(currentUser),
          R.drawable.ic_navigation_bar_filter,
          "NEAR_BY");
    }

    setHasOptionsMenu(true);


    swipeRefreshLayout.setRefreshing(false);
    // The screen starts in the loading state until the adapter callback picks results, empty or
    // error.
    showLoading();

    userAdapter = new UserAdapter(new NearbyQueryFactory(this), true, getActivity());

    UsersCallback<UserProfile> callback =
      new UsersCallback<UserProfile>() {

        @Override
        public void onStart() {

        }

        @Override
        public void done(List<UserProfile> users, ParseException e) {
          // A null list means failure, with e describing it; an empty list is a success with
          // nobody found.
          if (users != null) {      // Success
            if (users.size() > 0) {
              // The chained assignment also stores the SharedPreferences on the helper before
              // reading the flag.
              SharedPreferences sharedPreferences = preferences.sharedPreferences =
                  preferences.context.getSharedPreferences("application_preferences", Context.MODE_PRIVATE);
              boolean isNewNearby = sharedPreferences.getBoolean(IS_NEARBY_NEW, true);
              if (isNewNearby) {
                nearbyExplanationView.setVisibility(View.VISIBLE);
                preferences.saveBoolean(IS_NEARBY_NEW, false);
              }
              showResults(true);
            } else {
              showResults(false);
              emptyLayout.setVisibility(View.VISIBLE);
              loadingView.setVisibility(View.GONE);
              emptyView.setVisibility(View.VISIBLE);
              iconImage.setImageResource(R.drawable.ic_users);
              titleText.setText(R.string.you_dont_have_any_people_near);
              briefText.setText(R.string.no_one_found_update);
            }
          } else {  // Failed
            showResults(false);
            // Each error code picks a different screen. CONNECTION_FAILED shows the offline
            // message. INVALID_SESSION_TOKEN logs out and opens WelcomeActivity. CACHE_MISS shows
            // an error only when there is no network. Anything else shows the exception text.
            if (e.getCode() == ParseException.CONNECTION_FAILED) { // Internet failure
              iconImage.setImageResource(R.drawable.ic_blocker_large_connection_grey1);
              titleText.setText(R.string.not_internet_connection);
              briefText.setText(R.string.settings_no_inte);
            } else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) { // Invalid Session Token
              ParseUser.logOut();
              AppUtils.openActivity(getActivity(), WelcomeActivity.class);
            } else if (e.getCode() == ParseException.CACHE_MISS) {
              boolean isNetworkAvailable = AppUtils.isNetworkAvailable(getContext());
              if (!isNetworkAvailable) {
                iconImage.setImageResource(R.drawable.ic_close);
                titleText.setText(R.string.error_ocurred);
                briefText.setText(e.getLocalizedMessage());
              }
            } else {
              iconImage.setImageResource(R.drawable.ic_close);
              titleText.setText(R.string.error_ocurred);
              briefText.setText(e.getLocalizedMessage());
            }
          }
          // The pull-to-refresh spinner is cleared after every outcome, success or failure.
          if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
          }

        }

      };

    if (!userAdapter.callbacks.contains(callback)) {
      userAdapter.callbacks.add(callback);
    }


    locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
    // Updates arrive about every 10 s but never faster than every 5 s, at high accuracy.
    locationRequest = new LocationRequest();
    locationRequest.setInterval(10000L);
    locationRequest.setFastestInterval(5000L);
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    locationCallback = new LocationCallback() {
      @Override
      public void onLocationResult(final LocationResult locationResult) {
        // Fixes are ignored while geo is disabled, so a user who turned it off never has a new
        // point stored.
        if (locationResult == null) return;
        if (!currentUser.isGeoEnabled()) return;
        List<Location> locations = locationResult.getLocations();
        // Every location in a batch is put and saved in turn, so a batch of three triggers three
        // saves and the third point is the one that remains.
        for (Location location : locations) {
          ParseGeoPoint geoPoint = new ParseGeoPoint(location.getLatitude(), location.getLongitude());
          currentUser.put("geopoint", geoPoint);
          currentUser.setGeoEnabled(true);
          currentUser.saveInBackground(new LocationUpdateSaveCallback(NearbyUsersFragment.this));
        }
      }
    };

    LinearLayoutManager spotlightManager = new LinearLayoutManager(getActivity());
    spotlightManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    RecyclerView spotlightView = view.findViewById(R.id.spotlight_rv);
    spotlightView.setAdapter(nearbyAdapter);
    spotlightView.setItemViewCacheSize(12);
    spotlightView.setHasFixedSize(true);
    spotlightView.setNestedScrollingEnabled(true);
    spotlightView.setBackgroundResource(R.color.white);
    spotlightView.setBackgroundColor(Color.WHITE);
    spotlightView.setLayoutManager(spotlightManager);

    usersRecyclerView.setAdapter(userAdapter);
    int orientation = StaggeredGridLayoutManager.VERTICAL;   // 3 columns, vertical scrolling
    // Three columns with vertical scrolling; the strip above uses a horizontal LinearLayoutManager
    // instead.
    StaggeredGridLayoutManagerWrapper layoutManager = new StaggeredGridLayoutManagerWrapper(3, orientation);
    usersRecyclerView.setItemViewCacheSize(12);
    usersRecyclerView.setHasFixedSize(true);
    usersRecyclerView.setNestedScrollingEnabled(true);
    usersRecyclerView.setBackgroundResource(R.color.white);
    usersRecyclerView.setBackgroundColor(Color.WHITE);
    usersRecyclerView.setLayoutManager(layoutManager);
    swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

    swipeRefreshLayout.setOnRefreshListener(new ProfileRefreshListener(this));

    explanationButton.setOnClickListener(new DismissNearbyBannerClickListener(this));

    // Permissions are requested as soon as the view exists; the request is a no-op while geo is
    // disabled.
    requestLocationPermissions();

    return view;
  }

  @Override
  public void onViewCreated(final @NonNull View view, final @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar home button behaves like the back button.
    if (item.getItemId() == android.R.id.home) {
      getActivity().onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The result is forwarded so PermissionHelper can deliver it to the pending
    // LocationPermissionCallback or ProfileFragmentHandler.
    PermissionHelper.INSTANCE.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onResume() {
    super.onResume();

    // The helper is re-initialised on each resume so it uses the current activity.
    PermissionHelper.INSTANCE.init(getActivity());
    if (getActivity() != null) {
      AppUtils.setupToolbar(getActivity());
    }

    // This relies on userAdapter, which onCreateView creates, so onCreateView must run before
    // onResume.
    refreshLocation(this.currentUser);

    // The strip is reset to show only the current user.
    users.clear();
    users.add(currentUser);
    nearbyAdapter.notifyDataSetChanged();

    // This local list shadows the field. Because it holds the current user, the blockedUsers
    // filter below drops profiles whose blockedUsers array contains the current user.
    ArrayList users = new ArrayList<UserProfile>();
    users.add(currentUser);
    ParseQuery<UserProfile> parseQuery = UserProfile.getQuery();
    parseQuery.whereNotEqualTo("objectId", currentUser.getObjectId());
    parseQuery.whereEqualTo("hasGeopoint", true);
    parseQuery.whereExists("photos");
    parseQuery.whereExists("birthday");
    // The radius is in kilometres and comes from the current user's distance filter.
    parseQuery.whereWithinKilometers("geopoint", currentUser.getGeoPoint(), currentUser.getDistanceFilter());
    parseQuery.whereNotEqualTo("privacyAlmostInvisible", true);
    parseQuery.whereNotContainedIn("blockedUsers", users);
    Date date = new Date();
    // Only users whose getMoreVisits is now or later are kept, and those with the earliest value
    // come first.
    parseQuery.whereGreaterThanOrEqualTo("getMoreVisits", date);
    parseQuery.orderByAscending("getMoreVisits");
    parseQuery.whereNotEqualTo("activationStatus", true); // Activation status

    // With CACHE_THEN_NETWORK, NearbyFindCallback can run twice: once with cached results and once
    // with network results.
    parseQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
    // The ids of the users the current user has blocked are de-duplicated, then excluded by
    // objectId.
    if(currentUser.getBlockedUsers() != null && currentUser.getBlockedUsers().size() > 0) {
      ArrayList<String> ids = new ArrayList<>();
      for (Iterator<UserProfile> iterator = currentUser.getBlockedUsers().iterator(); iterator.hasNext(); ) {
        UserProfile blockedUser = iterator.next();
        if (!ids.contains(blockedUser.getObjectId())) {
          ids.add(blockedUser.getObjectId());
        }
      }
      parseQuery.whereNotContainedIn("objectId", ids);
    }
    parseQuery.findInBackground(new NearbyFindCallback(this));

    // Location updates follow the geo flag on each resume.
    if(this.currentUser.isGeoEnabled()) {
      startLocationUpdates();
    } else {
      stopLocationUpdates();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Updates stop while the screen is not in front; onResume starts them again.
    stopLocationUpdates();
  }

  /**
   * When a geopoint is already known, the grid reloads and permissions are re-requested. Otherwise
   * the "location not found" state is shown, and the user is asked for permission on API 23 and
   * above; below that, where permissions are granted at install, the last location is read
   * directly.
   */
  public final void refreshLocation(final UserProfile currentUser) {
    if (currentUser.getGeoPoint() != null) {
      userAdapter.loadObjects();
      requestLocationPermissions();
      return;
    }
    showResults(false);
    iconImage.setImageResource(R.drawable.ic_location);
    titleText.setText(R.string.loca_n_found);
    briefText.setText(R.string.trying_update);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      PermissionHelper.INSTANCE.requestPermissions(new LocationPermissionCallback(this),
          Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    } else {
      requestLastLocation();
    }
  }

  @SuppressLint("MissingPermission")
  public final void requestLastLocation() {
    // Nothing happens while geo is disabled or before onCreateView has created the client. Only
    // the success listener is tied to the activity's lifecycle.
    if (!currentUser.isGeoEnabled()) return;
    if (locationClient == null) { return; }
    Task<Location> locationTask = locationClient.getLastLocation();
    locationTask.addOnSuccessListener((Activity) getActivity(), new ProfileLocationSuccessListener(this));
    locationTask.addOnFailureListener(new LocationFailureHandler(this));
  }

  /**
   * false makes emptyLayout and its emptyView visible. The loading view is hidden either way.
   */
  public final void showResults(boolean show) {
    if (show) {
      emptyLayout.setVisibility(View.GONE);
      usersRecyclerView.setVisibility(View.VISIBLE);
    } else {
      emptyLayout.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.VISIBLE);
      usersRecyclerView.setVisibility(View.GONE);
    }
    // Both branches hide the loading view, so every call ends the state that showLoading started.
    loadingView.setVisibility(View.GONE);
  }

  /**
   * Shows the empty container holding only the loading view, and hides the grid and the
   * explanation banner.
   */
  public final void showLoading() {
    emptyLayout.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);
    loadingView.setVisibility(View.VISIBLE);
    nearbyExplanationView.setVisibility(View.GONE);
    usersRecyclerView.setVisibility(View.GONE);
  }

  public final void startLocationUpdates() {
    // Either the fine or the coarse permission is enough; with neither, the method returns without
    // requesting updates.
    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        return;
      }
    }

    locationClient.requestLocationUpdates(
        locationRequest, locationCallback, Looper.getMainLooper());
  }

  public final void stopLocationUpdates() {
    locationClient.removeLocationUpdates(locationCallback);
  }

  /**
   * Permissions
   */
  public final void requestLocationPermissions() {
    // The request is skipped while geo is disabled; any result goes to ProfileFragmentHandler.
    if (!currentUser.isGeoEnabled()) return;
    ProfileFragmentHandler listener = new ProfileFragmentHandler(this);

    PermissionHelper.INSTANCE.requestPermissions(listener, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION);
  }
}
