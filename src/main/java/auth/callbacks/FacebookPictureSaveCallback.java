/*
 * Ends the Facebook linking flow after the picture save. finishLinking runs on either outcome.
 * Only on success is the user saved once more, without a callback.
 */
package auth.callbacks;

import android.util.Log;

import com.galtevio.fameapp.auth.FacebookLink;
import com.parse.ParseException;
import com.parse.SaveCallback;

import app.data.model.UserProfile;

public final class FacebookPictureSaveCallback implements SaveCallback {
    public final FacebookLink activity;
    public final UserProfile user;

    @Override
    public final void done(ParseException parseException) {
        if (parseException == null) {
            this.activity.finishLinking();
            Log.d("Dateyou", "Saved Facebook Picture to Server");
            this.user.saveInBackground();
            return;
        }
        // A failed save ends linking too, so the screen is not left waiting.
        this.activity.finishLinking();
        Log.d("Dateyou", "Failed to save Facebook Picture to Server");
    }

    public FacebookPictureSaveCallback(FacebookLink facebookLink, UserProfile userProfile) {
        this.activity = facebookLink;
        this.user = userProfile;
    }
}
