/*
 * Handles the result of saving Google sign-in data on the welcome screen. On failure it restores
 * the sign-in buttons and reports the error through AppUtils. On success it continues the Google
 * login and logs the activity's photo URL.
 */
package auth.callbacks;

import android.util.Log;

import com.galtevio.fameapp.auth.WelcomeActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

public final class GoogleSaveCallback implements SaveCallback {
    public final WelcomeActivity activity;

    @Override
    public final void done(ParseException parseException) {
        if (parseException != null) {
            Log.d("GOOGLE_LOGIN", "Failed to save Google data to Server");
            activity.showButtons();
            AppUtils.handleParseError(activity, parseException);
            return;
        }
        Log.d("GOOGLE_LOGIN", "Saved Google to Server");
        activity.continueGoogleLogin();
        Log.d("GOOGLE_LOGIN", "url: " + activity.photoUrl);
    }

    public GoogleSaveCallback(WelcomeActivity activity) {
        this.activity = activity;
    }
}
