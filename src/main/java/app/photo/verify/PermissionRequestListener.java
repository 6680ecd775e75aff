package app.photo.verify;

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
        VerifyPhotoActivity activity = this.activity;
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionHelper.INSTANCE.requestPermissions(new PermissionCallback(activity),
                   "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            );
        }
        else
        AppUtils.openActivity(activity, ActivityCapturePhoto.class);
    }
}
