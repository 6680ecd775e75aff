package auth.callbacks;

import com.galtevio.fameapp.auth.WelcomeActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

import org.json.JSONObject;

import app.data.model.UserProfile;
import app.utils.AppUtils;

/**
 * After the new user's profile from Facebook is saved, his Facebook picture becomes his first
 * photo (WelcomeSaveCallback ends the sign-in); without a picture the sign-in ends here.
 */
public final class FacebookProfileSaveCallback implements SaveCallback {
    public final WelcomeActivity activity;
    public final UserProfile user;
    public final JSONObject json;

    public FacebookProfileSaveCallback(WelcomeActivity welcomeActivity, UserProfile userProfile, JSONObject json) {
        this.activity = welcomeActivity;
        this.user = userProfile;
        this.json = json;
    }

    @Override
    public final void done(ParseException parseException) {
        if (parseException != null) {
            AppUtils.handleParseError(this.activity, parseException);
        }
        String url = FacebookLinkSaveCallback.pictureUrl(this.json);
        if (url.isEmpty()) {
            this.activity.finishLogin();
            return;
        }
        FacebookLinkSaveCallback.savePicture(url, this.user,
                e -> this.user.saveInBackground(new WelcomeSaveCallback(this.activity)), this.activity::finishLogin);
    }
}
