/*
 * Finishes verification once the user save completes. On success it shows a confirmation that
 * depends on whether a phone number is on file, then opens the home screen. On failure it shows a
 * try-again message. Progress is hidden in both cases.
 */
package app.photo.verify;

import android.app.Activity;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.home.MLPhoto.VerifyPhotoCapturedActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;
import app.data.model.UserProfile;

public final class VerifySaveCallback implements SaveCallback {

    public final VerifyPhotoCapturedActivity activity;

    public final UserProfile user;

    public VerifySaveCallback(VerifyPhotoCapturedActivity activity, UserProfile user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void done(ParseException e) {

        if (e == null) {
            // An empty phone value gets a confirmation that also points out the missing number.
            if (!user.getPhone().isEmpty()) {
                AppUtils.showMessage(activity, activity.getString(R.string.verified), false);
            } else AppUtils.showMessage(
                    activity,
                    activity.getString(R.string.verified_missing_phone),
                    false
            );
            AppUtils.openActivityClearingTask(activity, HomeActivity.class);
        } else {
            AppUtils.showMessage(activity, activity.getString(R.string.error_try_again_later), true);
        }
        // Runs after either branch, including after the home screen has been launched.
        AppUtils.hideProgress(activity);
    }
}
