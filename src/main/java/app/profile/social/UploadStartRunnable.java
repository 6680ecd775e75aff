package app.profile.social;

import com.galtevio.fameapp.home.uploads.UploadsActivity;

public final class UploadStartRunnable implements Runnable {
    public final UploadsActivity activity;

    public UploadStartRunnable(final UploadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The delay has passed: the images are downloaded and encoded off the UI thread.
        new Thread(new LoadImagesRunnable(this.activity)).start();
    }
}
