/*
 * Reports the result of a Parse sign-up to the phone login screen: an error sends it to
 * onLoginFailed, success to onLoginSuccess, each logged under PHONE_LOGIN.
 */
package auth.callbacks;

import android.util.Log;

import com.galtevio.fameapp.auth.PhoneLoginActivity;
import com.parse.ParseException;
import com.parse.SignUpCallback;

public final class PhoneSignUpCallback implements SignUpCallback {
    public final PhoneLoginActivity activity;

    @Override
    public final void done(ParseException parseException) {
        if (parseException != null) {
            Log.d("PHONE_LOGIN", "Parse User failed to update");
            activity.onLoginFailed();
            // The return keeps a failed sign-up from also reaching onLoginSuccess.
            return;
        }
        Log.d("PHONE_LOGIN", "Parse User Logged with phone number");
        activity.onLoginSuccess();
    }

    public PhoneSignUpCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }
}
