package app.photo.verify;

import android.view.View;

import com.galtevio.fameapp.home.MLPhoto.ActivityCapturePhoto;
import com.wonderkiln.camerakit.CameraView;

public final class FlashToggleListener implements View.OnClickListener {

    public final ActivityCapturePhoto activity;

    public FlashToggleListener(ActivityCapturePhoto activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        CameraView cameraView = activity.cameraView;
        // Cycles the flash mode 0 -> 1 -> 2 -> 0; mode 3 also goes back to 0
        switch (cameraView.i) {

            case 0:
                cameraView.setFlash(1);
                break;

            case 1:
                cameraView.setFlash(2);
                break;

            case 2:
            case 3:
                cameraView.setFlash(0);
                break;
        }
        activity.updateFlashButton();
    }
}
