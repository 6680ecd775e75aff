/*
 * Picks the splash screen's next screen. With no current user it opens the welcome screen.
 * Otherwise it first syncs the language between the profile and private preferences, then opens
 * home. A blocked user instead gets a toast, is logged out of Parse and is sent to the welcome
 * screen.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.app.SplashScreen;
import com.galtevio.fameapp.auth.WelcomeActivity;
import com.galtevio.fameapp.home.HomeActivity;
import com.parse.ParseUser;

import app.data.model.UserProfile;
import app.utils.AppUtils;

public final class SplashNavigator implements Runnable {
    public final SplashScreen splashScreen;

    @Override
    public final void run() {
        UserProfile userProfile = splashScreen.currentUser;
        if (userProfile != null) {
            // A non-empty profile language wins and is copied into preferences; an empty one is
            // filled from preferences, with "en" when none is stored. A null language would throw
            // here.
            if (!userProfile.getLanguage().isEmpty()) {
                String language = splashScreen.currentUser.getLanguage();
                SharedPreferences.Editor edit = splashScreen.getSharedPreferences("application_preferences", Context.MODE_PRIVATE).edit();
                edit.putString("KEY_LANGUAGE", language);
                edit.apply();
            } else {
                splashScreen.currentUser.put("profile_language", splashScreen.getSharedPreferences("application_preferences", Context.MODE_PRIVATE).getString("KEY_LANGUAGE", "en"));
                // Saved without a callback, so a failed save goes unreported.
                splashScreen.currentUser.saveInBackground();
            }
            if (splashScreen.currentUser.isBlocked()) {
                AppUtils.showToast(splashScreen, splashScreen.getString(R.string.user_blocked_by_admin), true); // the splash closes at once
                ParseUser.logOut();
                AppUtils.openActivity(splashScreen, WelcomeActivity.class);
            } else {
                AppUtils.openActivity(splashScreen, HomeActivity.class);
            }
        } else {
            AppUtils.openActivity(splashScreen, WelcomeActivity.class);
        }
    }

    public SplashNavigator(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }
}
