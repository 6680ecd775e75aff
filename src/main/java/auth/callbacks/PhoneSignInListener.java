/*
 * Runs once Firebase phone sign-in completes. On success it queries Parse for the first user whose
 * full phone number matches the verified Firebase number. It hands that result, with the Firebase
 * user, to PhoneUserLookupCallback. On failure it hides progress, flags the code input when the
 * code was invalid, and reports the login as failed.
 */
package auth.callbacks;

import android.util.Log;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.auth.PhoneLoginActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.parse.ParseQuery;

import app.data.model.UserProfile;

public final class PhoneSignInListener implements OnCompleteListener<AuthResult> {
    public final PhoneLoginActivity activity;

    @Override
    public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d("PHONE_LOGIN", "signInWithCredential:success");
            FirebaseUser user = task.getResult().getUser();
            Log.d("PHONE_LOGIN", "Id: " + user.getUid());
            Log.d("PHONE_LOGIN", "Phone: " + user.getPhoneNumber());
            ParseQuery<UserProfile> query = UserProfile.getUserQuery();
            // This is an exact match, so it finds an account only when phone_number_full is stored
            // in the same format Firebase reports.
            query.whereEqualTo("phone_number_full", user.getPhoneNumber());
            query.getFirstInBackground(new PhoneUserLookupCallback(activity, user));
            return;
        }
        activity.hideProgress();
        Log.w("PHONE_LOGIN", "signInWithCredential:failure", task.getException());
        if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
            activity.codeInput.setError(activity.getString(R.string.phone_invalid_code));
        }
        activity.onLoginFailed();
    }

    public PhoneSignInListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }
}
