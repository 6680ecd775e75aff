/*
 * Starts an upload on click: it shows the progress overlay, then, after a delay, starts the image
 * loading thread.
 */
package app.profile.social;

import android.os.Handler;
import android.view.View;

import com.galtevio.fameapp.home.uploads.UploadsActivity;

public final class UploadClickListener implements View.OnClickListener {
    public final UploadsActivity activity;

    public UploadClickListener(final UploadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.runOnUiThread(new ShowUploadProgressRunnable(this.activity));
        // The click arrives on the UI thread, so this Handler runs UploadStartRunnable there 1500
        // ms later.
        new Handler().postDelayed(new UploadStartRunnable(this.activity), 1500);
    }
}
