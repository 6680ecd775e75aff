/*
 * Handles the outcome of a location permission request for the encounters fragment. When every
 * requested permission is granted, it asks the fragment to get the location. Otherwise it shows a
 * long toast, stops the loading state and switches the location panel's icon and texts to the
 * permission prompt. onPermissionDenied shows a rationale built from the same message and passes
 * the denied request on to PermissionHelper.
 */
package app.encounters.ui;

import android.widget.Toast;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.app.Application;

import app.home.permissions.PermissionDeniedRequest;
import app.home.permissions.PermissionHelper;
import app.home.permissions.PermissionHolder;
import app.home.permissions.PermissionResult;

public class LocationPermissionListener implements PermissionHolder {
    public final EncountersFragment fragment;

    public LocationPermissionListener(EncountersFragment encountersFragment) {
        this.fragment = encountersFragment;
    }

    @Override
    public void onPermissionResult(PermissionResult permissionResult) {
        if (permissionResult.areAllGranted()) {
            this.fragment.getLocation();
            // Returning here keeps the failure UI below from running after a grant.
            return;
        }
        Toast.makeText(this.fragment.getActivity(), Application.getInstance().getBaseContext()
                .getString(R.string.msg_permission_required), Toast.LENGTH_LONG).show();
        this.fragment.setLoading(false);
        this.fragment.locationIcon.setImageResource(R.drawable.ic_location);
        this.fragment.locationAlertText.setText(R.string.permission_alert);
        this.fragment.locationSubtitle.setText(R.string.permissin_in_location);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedRequest permissionDeniedRequest, String... permissions) {
        PermissionHelper.showRationale(null, Application.getInstance().getBaseContext().getString(R.string.msg_permission_required), null, permissionDeniedRequest);
    }
}
