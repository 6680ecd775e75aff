/*
 * Click handler that switches the capture screen's camera between front and back, then has the
 * activity update its flash button.
 */
package app.photo.verify;

import android.view.View;

import com.galtevio.fameapp.home.MLPhoto.ActivityCapturePhoto;

public final class FacingToggleListener implements View.OnClickListener {

    public final ActivityCapturePhoto activity;

    public FacingToggleListener(ActivityCapturePhoto activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.cameraView.toggleFacing();
        activity.updateFlashButton();
    }
}
