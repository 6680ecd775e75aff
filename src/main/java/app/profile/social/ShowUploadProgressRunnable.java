/*
 * Runnable that shows the loading overlay on the uploads activity; UploadClickListener posts it to
 * the UI thread before the upload work begins.
 */
package app.profile.social;

import com.galtevio.fameapp.home.uploads.UploadsActivity;

import app.utils.AppUtils;

public final class ShowUploadProgressRunnable implements Runnable {
    public final UploadsActivity activity;

    public ShowUploadProgressRunnable(final UploadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.showLoading(this.activity, false);
    }
}
