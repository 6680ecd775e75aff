/*
 * Handles a failed face-detection task by hiding the progress indicator and showing the
 * exception's own message as an error.
 */
package app.photo.verify;

import com.galtevio.fameapp.home.MLPhoto.VerifyPhotoCapturedActivity;
import com.google.android.gms.tasks.OnFailureListener;

import app.utils.AppUtils;

public final class VerifyFailureListener implements OnFailureListener {

    public final VerifyPhotoCapturedActivity activity;

    public VerifyFailureListener(VerifyPhotoCapturedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        AppUtils.hideProgress(activity);
        AppUtils.showMessage(activity, e.getMessage(), true);
    }
}
