package app.photo.verify;

import android.util.Log;
import android.view.View;

import com.galtevio.fameapp.home.MLPhoto.ActivityCapturePhoto;
import com.wonderkiln.camerakit.CameraView;

import e.n.a.s;

public final class CaptureButtonListener implements View.OnClickListener {

    public final ActivityCapturePhoto activity;

    public CaptureButtonListener(ActivityCapturePhoto activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityCapturePhoto activity = this.activity;
        CameraView cameraView = activity.cameraView;
        CapturePhotoHolder holder = new CapturePhotoHolder(activity);
        e.n.a.j_2 cameraImpl = cameraView.w;
        s captureCallback = new s(cameraView, holder);
        e.n.a.b camera = (e.n.a.b) cameraImpl;
        int captureMethod = camera.q;
        if (captureMethod != 0) {
            if (captureMethod == 1) {
                // Captures the next preview frame
                synchronized (camera.u) {
                    camera.d.setOneShotPreviewCallback(new e.n.a.g_2(camera, captureCallback));
                }
            }
        } else {
            // Takes a full picture unless one is already being taken
            synchronized (camera.u) {
                if (!camera.j && camera.d != null) {
                    camera.j = true;
                    int rotation = camera.k();
                    camera.e_3.setRotation(rotation);
                    camera.d.setParameters(camera.e_3);
                    camera.d.takePicture(null, null, null, new e.n.a.f_2(camera, captureCallback));
                } else {
                    Log.w(e.n.a.b.v_2, "Unable, waiting for picture to be taken");
                }
            }
        }
    }
}
