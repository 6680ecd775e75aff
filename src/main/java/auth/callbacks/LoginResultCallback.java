/*
 * Handles the Parse email login result for EmailLoginScreen. If the activity is destroyed, nothing
 * is done. Otherwise loading stops and a returned user leads to onLoginSuccess. An error selects
 * and focuses the password field and shows feedback chosen by the error code.
 */
package auth.callbacks;

import android.graphics.Color;
import android.util.Log;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.auth.EmailLoginScreen;
import com.google.android.material.snackbar.Snackbar;
import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseUser;

public final class LoginResultCallback implements LogInCallback {
    public final EmailLoginScreen activity;

    @Override
    public final void done(ParseUser parseUser, ParseException parseException) {
        // Skipping a destroyed activity avoids touching views that are gone when the callback
        // arrives late.
        if (!activity.isActivityDestroyed()) {
            if (parseUser != null) {
                activity.loadingFinish();
                activity.onLoginSuccess();
                return;
            }
            // With neither a user nor an exception, only loading stops and no message is shown.
            activity.loadingFinish();
            if (parseException != null) {
                String warning = activity.getString(R.string.com_parse_ui_login_warning_parse_login_failed);
                String error = parseException.toString();
                // Parse log levels rise with severity, so the warning is logged when the
                // configured level is WARNING or more verbose.
                if (Parse.getLogLevel() <= Parse.LOG_LEVEL_WARNING) {
                    Log.w("EmailLoginScreen", warning + error);
                }
                // Selecting all of the password lets the user retype it at once.
                activity.passwordField.selectAll();
                activity.passwordField.requestFocus();
                int code = parseException.getCode();
                // Parse reports a wrong username or password as OBJECT_NOT_FOUND, so that case is
                // shown inline on the password field instead of in a snackbar.
                if (code == ParseException.OBJECT_NOT_FOUND) {
                    activity.passwordField.setError(activity.getString(R.string.login_verify_password));
                } else if (code == ParseException.CONNECTION_FAILED) {
                    Snackbar snackbar = Snackbar.make(activity.rootView, R.string.login_email_fail_internet, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(R.string.login_ok, ConnectionFailedOkListener.instance);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if (code == ParseException.TIMEOUT) {
                    Snackbar snackbar = Snackbar.make(activity.rootView, R.string.login_email_fail_internet, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(R.string.login_ok, TimeoutOkListener.instance);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else {
                    Snackbar snackbar = Snackbar.make(activity.rootView, R.string.login_email_fail, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(R.string.login_ok, LoginFailedOkListener.instance);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                }
            }
        }
    }

    public LoginResultCallback(EmailLoginScreen activity) {
        this.activity = activity;
    }
}
