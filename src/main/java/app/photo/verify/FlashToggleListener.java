/*
 * Click handler for the capture screen's flash button: it advances the camera view's flash mode,
 * then asks the activity to refresh the button.
 */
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
        // Cycles the flash mode off -> on -> auto -> off
        cameraView.toggleFlash();
        // Must follow the toggle, or the button would still show the previous mode.
        activity.updateFlashButton();
    }
}
