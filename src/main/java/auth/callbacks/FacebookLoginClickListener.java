/*
 * Starts Facebook login from the welcome screen. With a network it disables and hides the sign-in
 * controls and shows the progress bar. It then asks ParseFacebookUtils for the listed read
 * permissions, with FacebookLoginCallback handling the result. Without a network it only shows the
 * no-internet notice.
 */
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
        List<String> permissions = Arrays.asList("public_profile", "email", "user_birthday", "user_gender", "user_photos", "user_location");
        if (AppUtils.isNetworkAvailable(activity)) {
            // Disabling the buttons first keeps another tap from starting a second login while
            // this one is in flight.
            activity.facebookButton.setEnabled(false);
            activity.facebookButton.setVisibility(View.INVISIBLE);
            activity.googleButton.setEnabled(false);
            activity.googleButton.setVisibility(View.INVISIBLE);
            activity.buttonsLayout.setVisibility(View.INVISIBLE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.phoneButton.setEnabled(false);
            activity.emailButton.setEnabled(false);
            ParseFacebookUtils.logInWithReadPermissionsInBackground(activity, permissions, new FacebookLoginCallback(activity));
            return;
        }
        AppUtils.showNoInternet(activity);
    }

    public FacebookLoginClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }
}
