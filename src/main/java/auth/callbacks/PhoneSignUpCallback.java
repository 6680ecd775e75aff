package auth.callbacks;

import android.util.Log;

import com.galtevio.fameapp.auth.PhoneLoginActivity;
import com.parse.ParseException;
import com.parse.SignUpCallback;

public final class PhoneSignUpCallback implements SignUpCallback {
    public final PhoneLoginActivity activity;

    @Override
    public final void done(ParseException parseException) {
        PhoneLoginActivity phoneLoginActivity = this.activity;
        if (parseException != null) {
            Log.d("PHONE_LOGIN", "Parse User failed to update");
            phoneLoginActivity.onLoginFailed();
            return;
        }
        Log.d("PHONE_LOGIN", "Parse User Logged with phone number");
        phoneLoginActivity.onLoginSuccess();
    }

    public PhoneSignUpCallback(PhoneLoginActivity phoneLoginActivity) {
        this.activity = phoneLoginActivity;
    }
}
