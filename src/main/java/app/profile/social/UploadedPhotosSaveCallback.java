/*
 * Runs when one ParseFile upload ends. On success, it adds the file to the user's photos array and
 * saves the user, and UploadSaveCallback counts the result. On failure, it counts the file right
 * away as a failed save.
 */
package app.profile.social;

import com.galtevio.fameapp.home.uploads.UploadsActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.ArrayList;

public final class UploadedPhotosSaveCallback implements SaveCallback {
    public final UploadsActivity activity;
    public final ArrayList files;

    public UploadedPhotosSaveCallback(final UploadsActivity activity, final ArrayList files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void done(final ParseException e) {
        if (e == null) {
            // addAllUnique skips files that are already in the array.
            this.activity.user.addAllUnique("photos", this.files);
            final UploadSaveCallback callback = new UploadSaveCallback(this.activity);
            this.activity.user.saveInBackground(
                    callback);
        } else {
            // The file was not stored: counted as a failed save.
            new UploadSaveCallback(this.activity).done(e);
        }
    }
}
