package app.home.profile;

import android.annotation.SuppressLint;
import android.location.Location;

import com.galtevio.fameapp.R;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import app.home.permissions.PermissionDeniedRequest;
import app.home.permissions.PermissionHelper;
import app.home.permissions.PermissionHolder;
import app.home.permissions.PermissionResult;

/**
 * The answer to the nearby screen's location permission request: once granted, the last known
 * location is fetched and saved.
 */
public final class ProfileFragmentHandler implements PermissionHolder {
  public final NearbyUsersFragment nearbyFragment;

  public ProfileFragmentHandler(NearbyUsersFragment nearbyFragment) {
    this.nearbyFragment = nearbyFragment;
  }

  @SuppressLint("MissingPermission") @Override
  public void onResult(PermissionResult result) {
    // An answer that comes after the fragment has left (another tab is open) does nothing.
    if (result.isGranted() && nearbyFragment.isAdded()) {
      if (nearbyFragment.locationClient == null) { return; }
      Task<Location> locationTask = nearbyFragment.locationClient.getLastLocation();
      locationTask.addOnSuccessListener(nearbyFragment.getActivity(), new LocationFetchSuccessListener(this));
      locationTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new LocationFetchFailureListener(this));
    }
  }

  @Override
  public void onDenied(PermissionDeniedRequest deniedRequest,
      String... deniedPermissions) {
    if (!nearbyFragment.isAdded()) { return; }
    PermissionHelper.INSTANCE.showDeniedMessage(null, nearbyFragment.getString(R.string.msg_permission_required), null,
        deniedRequest);
  }
}
