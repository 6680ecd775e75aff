package auth.callbacks;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.galtevio.fameapp.auth.WelcomeActivity;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import app.utils.AppUtils;

/**
 * The result of the Facebook sign-in: a new user's profile is filled from Facebook, a returning
 * one goes on as he is; a cancelled or failed sign-in brings the buttons back.
 */
public final class FacebookLoginCallback implements LogInCallback {
    public final WelcomeActivity activity;

    public FacebookLoginCallback(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final void done(ParseUser parseUser, ParseException parseException) {
        if (parseUser == null) {
            this.activity.showButtons();
            if (parseException != null) {
                AppUtils.handleParseError(this.activity, parseException);
            }
        } else if (parseUser.isNew()) {
            GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new ProfileFillCallback(this.activity));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,first_name,last_name,email,gender,birthday,location,picture");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            this.activity.finishLogin();
        }
    }
}
