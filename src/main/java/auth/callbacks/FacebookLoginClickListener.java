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
        List<String> permissions = Arrays.asList("public_profile", "email", "user_birthday", "user_gender", "user_photos", "user_location");
        if (AppUtils.isNetworkAvailable(welcomeActivity)) {
            welcomeActivity.facebookButton.setEnabled(false);
            welcomeActivity.facebookButton.setVisibility(View.INVISIBLE);
            welcomeActivity.googleButton.setEnabled(false);
            welcomeActivity.googleButton.setVisibility(View.INVISIBLE);
            welcomeActivity.buttonsLayout.setVisibility(View.INVISIBLE);
            welcomeActivity.progressBar.setVisibility(View.VISIBLE);
            welcomeActivity.phoneButton.setEnabled(false);
            welcomeActivity.emailButton.setEnabled(false);
            ParseFacebookUtils.logInWithReadPermissionsInBackground(welcomeActivity, permissions, new FacebookLoginCallback(welcomeActivity));
            return;
        }
        AppUtils.showNoInternet(welcomeActivity);
    }

    public FacebookLoginClickListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }
}
