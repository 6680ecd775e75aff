/*
 * Routes a Parse login result in the phone flow to the activity: no exception calls
 * onLoginSuccess, and any exception calls onLoginFailed. The returned user is not inspected.
 */
package auth.callbacks;

import com.galtevio.fameapp.auth.PhoneLoginActivity;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

public final class PhoneLoginCallback implements LogInCallback {
    public final PhoneLoginActivity activity;

    @Override
    public final void done(ParseUser parseUser, ParseException parseException) {
        if (parseException == null) {
            activity.onLoginSuccess();
        } else {
            activity.onLoginFailed();
        }
    }

    public PhoneLoginCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }
}
