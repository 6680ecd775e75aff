package auth.callbacks;

import android.view.View;

import com.galtevio.fameapp.auth.WelcomeActivity;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.Task$13;
import com.parse.facebook.FacebookController;
import com.parse.facebook.ParseFacebookUtils;
import com.parse.facebook.ParseFacebookUtils$2;

import app.utils.AppUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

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
            FacebookController.LoginAuthorizationType loginAuthorizationType = FacebookController.LoginAuthorizationType.READ;
            ParseFacebookUtils.checkInitialization();
            if (permissions == null) {
                permissions = Collections.emptyList();
            }
            Task task = ParseFacebookUtils.getController().authenticateAsync(welcomeActivity, null, loginAuthorizationType, permissions);
            ParseFacebookUtils$2 continuation = new ParseFacebookUtils$2();
            Executor executor = Task.IMMEDIATE_EXECUTOR;
            ParseFacebookUtils.callbackOnMainThreadInternalAsync(task.continueWithTask(new Task$13(task, continuation), executor, null), facebookLoginCallback, true);
            return;
        }
        AppUtils.showNoInternet(welcomeActivity);
    }

    public FacebookLoginClickListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }
}
