package app.profile.social;

import com.galtevio.fameapp.home.uploads.UploadsActivity;

public final class UploadStartRunnable implements Runnable {
    public final UploadsActivity activity;

    public UploadStartRunnable(final UploadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The delay has passed, so image loading is posted back to the UI thread.
        this.activity.runOnUiThread(new LoadImagesRunnable(this.activity));
    }
}
