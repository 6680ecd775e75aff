/*
 * Acts on the phone-number lookup made after Firebase verification. The mode depends on whether a
 * Parse user is already signed in. When signed in, it puts the verified number and country details
 * on that account, provided no other account owns the number. When signed out, an existing owner
 * is signed in with the session token from the phoneLogIn cloud function. A not-found result signs
 * up a new account with default profile values. Other lookup errors end in onLoginFailed.
 */
package auth.callbacks;

import com.galtevio.fameapp.auth.PhoneLoginActivity;
import com.parse.GetCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.google.firebase.auth.FirebaseUser;

import app.data.model.UserProfile;
import app.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public final class PhoneUserLookupCallback implements GetCallback<UserProfile> {
    public final PhoneLoginActivity activity;
    public final FirebaseUser firebaseUser;

    @Override
    public final void done(UserProfile userProfile, ParseException parseException) {
        // Signed in: the profile's "add a number" (PhoneAddClickListener). The verified number goes
        // on this account, unless it is another account's; it then signs him in by phone too.
        UserProfile current = UserProfile.getCurrentUser();
        if (current != null) {
            // The number counts as free when the lookup found nobody (code 101, object not found)
            // or found the signed-in account itself, e.g. when re-verifying one's own number. Any
            // other lookup error counts as taken.
            boolean free = userProfile == null ? parseException != null && parseException.getCode() == 101
                    : userProfile.getObjectId().equals(current.getObjectId());
            if (!free) {
                activity.onLoginFailed();
                return;
            }
            current.put("country", activity.countryName);
            current.put("country_code", activity.countryCode);
            current.put("country_dial_code", activity.dialCode);
            current.put("phone_number", activity.phoneInput.getText().toString());
            current.put("phone_number_full", activity.fullPhoneNumber);
            current.setPhoneVerified(true);
            // A generated password and its secondary copy are set only when no secondary exists
            // yet, so an account that already has one keeps it.
            if (current.getString("password_secondary") == null) {
                String password = String.valueOf(AppUtils.randomNumber());
                current.put("password", password);
                current.put("password_secondary", password);
            }
            // Progress is hidden and the screen closed only after the server accepts the save; a
            // failed save still leaves the fields changed on the local object.
            current.saveInBackground(e -> {
                if (e == null) {
                    activity.hideProgress();
                    activity.finish();
                } else {
                    activity.onLoginFailed();
                }
            });
            return;
        }
        if (userProfile != null) {
            // The server signs the verified number's account in (cloud function phoneLogIn): its
            // password (password_secondary) is for the server's eyes only.
            firebaseUser.getIdToken(false).addOnCompleteListener(token -> {
                Map<String, String> params = new HashMap<>();
                params.put("phone", firebaseUser.getPhoneNumber());
                // A failed token fetch still calls the function, sending a null idToken.
                params.put("idToken", token.isSuccessful() ? token.getResult().getToken() : null);
                ParseCloud.<String>callFunctionInBackground("phoneLogIn", params, (session, e) -> {
                    if (e == null) {
                        // becomeInBackground makes the returned session token the current Parse
                        // user, and PhoneLoginCallback then reports the outcome.
                        ParseUser.becomeInBackground(session, new PhoneLoginCallback(activity));
                    } else {
                        activity.onLoginFailed();
                    }
                });
            });
        } else if (parseException != null && parseException.getCode() == 101) {
            // No account for this phone number yet: sign up a new one
            String password = String.valueOf(AppUtils.randomNumber());
            // The new account uses the Firebase phone number as its username and a generated
            // numeric password. Its defaults are an age range of 18 to 80, 10 credits and 0
            // points.
            UserProfile newUser = ParseObject.create(UserProfile.class);
            newUser.put("username", firebaseUser.getPhoneNumber());
            newUser.put("country", activity.countryName);
            newUser.put("country_code", activity.countryCode);
            newUser.put("country_dial_code", activity.dialCode);
            newUser.put("phone_number", activity.phoneInput.getText().toString());
            newUser.put("phone_number_full", activity.fullPhoneNumber);
            newUser.setPhoneVerified(true);
            newUser.put("password", password);
            newUser.put("password_secondary", password);
            newUser.setAccountNumber(AppUtils.randomNumber());
            newUser.setPoints(0);
            newUser.put("role", "user");
            newUser.setMinAge(18);
            newUser.setMaxAge(80);
            newUser.setActive(true);
            newUser.setCredits(10);
            newUser.put("bio", "Hey! i'm using Fame Live!");
            newUser.signUpInBackground(new PhoneSignUpCallback(activity));
        } else {
            activity.onLoginFailed();
        }
    }

    public PhoneUserLookupCallback(PhoneLoginActivity activity, FirebaseUser firebaseUser) {
        this.activity = activity;
        this.firebaseUser = firebaseUser;
    }
}
