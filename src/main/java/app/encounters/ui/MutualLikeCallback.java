package app.encounters.ui;

import android.content.Intent;

import com.galtevio.fameapp.app.Application;
import com.galtevio.fameapp.home.encounters.MutualAttractionActivity;
import com.parse.GetCallback;
import com.parse.ParseException;

import app.data.model.Like;
import app.data.model.UserProfile;

/** When the other user liked the current user too, shows the "it's a match" screen. */
public final class MutualLikeCallback implements GetCallback<Like> {
    public static final MutualLikeCallback INSTANCE = new MutualLikeCallback();

    @Override
    public void done(Like like, ParseException e) {
        // No reverse like (OBJECT_NOT_FOUND) is no match.
        if (like == null) {
            return;
        }
        UserProfile match = (UserProfile) like.getParseUser("from_user");
        match.fetchIfNeededInBackground((UserProfile user, ParseException error) -> {
            if (error == null) {
                Application.getContext().startActivity(new Intent(Application.getContext(), MutualAttractionActivity.class)
                        .putExtra("user_object", user)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }
}
