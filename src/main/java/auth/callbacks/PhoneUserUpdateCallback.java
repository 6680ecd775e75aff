package auth.callbacks;

import android.util.Log;

import com.galtevio.fameapp.auth.PhoneLoginActivity;
import com.parse.ParseCallback1;
import com.parse.ParseException;

public final class PhoneUserUpdateCallback implements ParseCallback1 {
    public final PhoneLoginActivity activity;

    @Override
    public final void done(Throwable error) {
        ParseException parseException = (ParseException) error;
        PhoneLoginActivity phoneLoginActivity = this.activity;
        if (parseException != null) {
            Log.d("PHONE_LOGIN", "Parse User failed to update");
            phoneLoginActivity.onLoginFailed();
            return;
        }
        Log.d("PHONE_LOGIN", "Parse User Logged with phone number");
        phoneLoginActivity.onLoginSuccess();
    }

    public PhoneUserUpdateCallback(PhoneLoginActivity phoneLoginActivity) {
        this.activity = phoneLoginActivity;
    }
}
