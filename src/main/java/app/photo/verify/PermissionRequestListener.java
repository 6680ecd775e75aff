/*
 * Click handler that starts the capture flow from the verify-photo screen, asking first for
 * storage read and write permissions where runtime permissions exist.
 */
package app.photo.verify;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.galtevio.fameapp.home.MLPhoto.ActivityCapturePhoto;
import com.galtevio.fameapp.home.MLPhoto.VerifyPhotoActivity;

import app.home.permissions.PermissionHelper;
import app.utils.AppUtils;

public final class PermissionRequestListener implements View.OnClickListener {

    public final VerifyPhotoActivity activity;

    public PermissionRequestListener(VerifyPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Runtime permissions begin at API 23. Below that they are granted at install, so the
        // capture screen opens directly; from API 23 on, PermissionCallback opens it once the
        // permissions are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.INSTANCE.requestPermissions(new PermissionCallback(activity),
                   Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        }
        else
        AppUtils.openActivity(activity, ActivityCapturePhoto.class);
    }
}
