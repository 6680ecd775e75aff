package app.photo.verify;

import android.annotation.SuppressLint;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.MLPhoto.ActivityCapturePhoto;
import com.galtevio.fameapp.home.MLPhoto.VerifyPhotoActivity;

import app.utils.AppUtils;

/* Permission Callback for Verify Photo Activity */
public class PermissionCallback implements e.i.a.a.b {

    public final VerifyPhotoActivity activity;

    public PermissionCallback(VerifyPhotoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(e.i.a.a.c_2 deniedRequest, String... permission) {
        e.i.a.a.d_5.f(null,
                activity.getString(R.string.msg_permission_required),
                null,
                deniedRequest
        );
    }

    @SuppressLint("MissingPermission")
    @Override
    public void b(e.i.a.a.f_2 permissionResult) {
        if (permissionResult.a()) {
            AppUtils.openActivity(activity, ActivityCapturePhoto.class);
        }
    }
}
