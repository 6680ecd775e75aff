/*
 * Receives the outcome of the storage-permission request made from the verify-photo screen. When
 * every requested permission is granted it opens the capture screen. On denial it shows a
 * rationale built from the permission-required message and passes along the denied request.
 */
package app.photo.verify;

import android.annotation.SuppressLint;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.MLPhoto.ActivityCapturePhoto;
import com.galtevio.fameapp.home.MLPhoto.VerifyPhotoActivity;

import app.home.permissions.PermissionDeniedRequest;
import app.home.permissions.PermissionHelper;
import app.home.permissions.PermissionHolder;
import app.home.permissions.PermissionResult;
import app.utils.AppUtils;

/* Permission Callback for Verify Photo Activity */
public class PermissionCallback implements PermissionHolder {

    public final VerifyPhotoActivity activity;

    public PermissionCallback(VerifyPhotoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPermissionDenied(PermissionDeniedRequest deniedRequest, String... permission) {
        // Only the message text is supplied; the other arguments are null.
        PermissionHelper.showRationale(null,
                activity.getString(R.string.msg_permission_required),
                null,
                deniedRequest
        );
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onPermissionResult(PermissionResult permissionResult) {
        // A partial grant does nothing, and the user stays on the verify-photo screen.
        if (permissionResult.areAllGranted()) {
            AppUtils.openActivity(activity, ActivityCapturePhoto.class);
        }
    }
}
