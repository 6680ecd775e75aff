/*
 * Click handler for the shutter button: it asks the capture activity's camera view for a still
 * image, and the picture arrives later in a CaptureImageCallback bound to the same activity.
 */
package app.photo.verify;

import android.view.View;

import com.galtevio.fameapp.home.MLPhoto.ActivityCapturePhoto;
import com.wonderkiln.camerakit.CameraView;

public final class CaptureButtonListener implements View.OnClickListener {

    public final ActivityCapturePhoto activity;

    public CaptureButtonListener(ActivityCapturePhoto activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The camera view is read on each click rather than at construction, so the listener uses
        // whatever view the activity holds when tapped.
        CameraView cameraView = activity.cameraView;
        CaptureImageCallback callback = new CaptureImageCallback(activity);
        cameraView.captureImage(callback);
    }
}
