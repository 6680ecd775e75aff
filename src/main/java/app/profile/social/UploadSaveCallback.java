/*
 * Counts finished uploads on the activity, whether they succeeded or failed, and ends the upload
 * once savedCount reaches the number of bitmaps. If the last upload to finish succeeded, it
 * reports success and closes the activity. If that last upload failed, it shows its error and
 * hides the overlay.
 */
package app.profile.social;

import android.util.Log;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.uploads.UploadsActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

public final class UploadSaveCallback implements SaveCallback {
    public final UploadsActivity activity;

    public UploadSaveCallback(final UploadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(final ParseException e) {
        if (e == null) {
            this.activity.savedCount++;
            Log.v("SAVED_IMAGES", String.valueOf(this.activity.savedCount));
            Log.v("SENT_IMAGES", String.valueOf(this.activity.bitmaps.size()));
            // With 3 bitmaps, the third done call of either kind ends the upload; the >= test also
            // covers any calls beyond that.
            if (this.activity.savedCount >= this.activity.bitmaps.size()) {
                AppUtils.hideLoading(this.activity);
                AppUtils.showMessage(this.activity, this.activity.getString(R.string.phot_uploa), false);
                this.activity.finish();
            }
        } else {
            // A failure is counted too, so one failed upload cannot stop the others from ending
            // the upload.
            this.activity.savedCount++;
            Log.v("ERROR_IMAGES", String.valueOf(this.activity.savedCount));
            Log.v("SENT_IMAGES", String.valueOf(this.activity.bitmaps.size()));
            if (this.activity.savedCount >= this.activity.bitmaps.size()) {
                AppUtils.showMessage(this.activity, e.getMessage(), true);
                AppUtils.hideLoading(this.activity);
            }
        }
    }
}
