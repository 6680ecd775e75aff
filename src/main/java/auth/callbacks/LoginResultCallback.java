package auth.callbacks;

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
        EmailLoginScreen loginScreen = this.activity;
        if (!loginScreen.isActivityDestroyed()) {
            if (parseUser != null) {
                loginScreen.loadingFinish();
                loginScreen.onLoginSuccess();
                return;
            }
            loginScreen.loadingFinish();
            if (parseException != null) {
                String string = loginScreen.getString(R.string.com_parse_ui_login_warning_parse_login_failed);
                String toString = parseException.toString();
                if (Parse.getLogLevel() <= Parse.LOG_LEVEL_WARNING) {
                    Log.w("EmailLoginScreen", string + toString);
                }
                loginScreen.passwordField.selectAll();
                loginScreen.passwordField.requestFocus();
                int code = parseException.getCode();
                if (code == 101) {
                    loginScreen.passwordField.setError(loginScreen.getString(R.string.login_verify_password));
                } else if (code == 100) {
                    Snackbar snackbar = Snackbar.make(loginScreen.rootView, R.string.login_email_fail_internet, -2);
                    snackbar.setAction(R.string.login_ok, ConnectionFailedOkListener.instance);
                    snackbar.setActionTextColor(-1);
                    snackbar.show();
                } else if (code == 124) {
                    Snackbar snackbar2 = Snackbar.make(loginScreen.rootView, R.string.login_email_fail_internet, -2);
                    snackbar2.setAction(R.string.login_ok, TimeoutOkListener.instance);
                    snackbar2.setActionTextColor(-1);
                    snackbar2.show();
                } else {
                    Snackbar snackbar3 = Snackbar.make(loginScreen.rootView, R.string.login_email_fail, -2);
                    snackbar3.setAction(R.string.login_ok, LoginFailedOkListener.instance);
                    snackbar3.setActionTextColor(-1);
                    snackbar3.show();
                }
            }
        }
    }

    public LoginResultCallback(EmailLoginScreen loginScreen) {
        this.activity = loginScreen;
    }
}
