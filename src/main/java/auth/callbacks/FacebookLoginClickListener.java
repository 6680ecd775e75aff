package auth.callbacks;

import android.view.View;

import com.galtevio.fameapp.auth.WelcomeActivity;
import com.parse.facebook.ParseFacebookUtils;

import app.utils.AppUtils;

import java.util.Arrays;
import java.util.List;

public final class FacebookLoginClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    @Override
    public final void onClick(View view) {
        WelcomeActivity welcomeActivity = this.activity;
        List permissions = Arrays.asList(new String[]{"public_profile", "email", "user_birthday", "user_gender", "user_photos", "user_location"});
        if (AppUtils.isNetworkAvailable(welcomeActivity)) {
            welcomeActivity.facebookButton.setEnabled(false);
            welcomeActivity.facebookButton.setVisibility(4);
            welcomeActivity.googleButton.setEnabled(false);
            welcomeActivity.googleButton.setVisibility(4);
            welcomeActivity.buttonsLayout.setVisibility(4);
            welcomeActivity.progressBar.setVisibility(0);
            welcomeActivity.phoneButton.setEnabled(false);
            welcomeActivity.emailButton.setEnabled(false);
            FacebookLoginCallback facebookLoginCallback = new FacebookLoginCallback(welcomeActivity);
            ParseFacebookUtils.logInWithReadPermissionsInBackground(welcomeActivity, permissions, facebookLoginCallback);
            return;
        }
        AppUtils.showNoInternet(welcomeActivity);
    }

    public FacebookLoginClickListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }
}
