/*
 * Routes the outcome of the location permission request back to the fragment. A grant makes the
 * fragment read the last known location. A refusal posts ProfileLocationDeniedTask to the UI
 * thread, but only while the fragment is still attached. onDenied shows the permission-required
 * message through PermissionHelper and passes along the request it received.
 */
package app.home.profile;

import com.galtevio.fameapp.R;

import app.home.permissions.PermissionDeniedRequest;
import app.home.permissions.PermissionHelper;
import app.home.permissions.PermissionHolder;
import app.home.permissions.PermissionResult;

public class LocationPermissionCallback implements PermissionHolder {

  public final NearbyUsersFragment fragment;

  public LocationPermissionCallback(NearbyUsersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(PermissionResult result) {
    if (result.isGranted()) {
      fragment.requestLastLocation();
    } else {
      // getActivity() returns null once the fragment is detached, so without this check the
      // runOnUiThread call would throw.
      if (fragment.isAdded()) {
        fragment.getActivity().runOnUiThread(new ProfileLocationDeniedTask(this));
      }
    }
  }

  @Override
  public void onDenied(PermissionDeniedRequest deniedRequest,
      String... deniedPermissions) {
    PermissionHelper.INSTANCE.showDeniedMessage(null, fragment.getString(R.string.msg_permission_required), null,
        deniedRequest);
  }


}
