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
        WelcomeActivity welcomeActivity = this.activity;
        if (parseException != null) {
            Log.d("GOOGLE_LOGIN", "Failed to save Google data to Server");
            welcomeActivity.showButtons();
            AppUtils.handleParseError(welcomeActivity, parseException);
            return;
        }
        Log.d("GOOGLE_LOGIN", "Saved Google to Server");
        welcomeActivity.continueGoogleLogin();
        Log.d("GOOGLE_LOGIN", "url: " + welcomeActivity.photoUrl);
    }

    public GoogleSaveCallback(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }
}
