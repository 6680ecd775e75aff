package app.utils;

import android.app.Activity;
import android.content.Intent;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.encounters.MutualAttractionActivity;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import app.data.model.Like;
import app.data.model.UserProfile;

/**
 * What the screens show after a user acts on another user.
 */
public final class DialogUtils {

    /** After a like is saved: when the other user liked back, shows the "it's a match" screen. */
    public static void onLikeSaved(UserProfile match, Activity activity) {
        ParseQuery<Like> query = Like.getQuery();
        query.whereEqualTo("from_user", match);
        query.whereEqualTo("to_user", ParseUser.getCurrentUser());
        query.getFirstInBackground((like, e) -> {
            if (like != null) {
                activity.startActivity(new Intent(activity, MutualAttractionActivity.class)
                        .putExtra("user_object", match));
            }
        });
    }

    /**
     * Adds the user to the current user's blocked users, who are then left out of their lists;
     * with closeScreen the screen closes once that is saved.
     */
    public static void blockUser(Activity activity, UserProfile user, boolean closeScreen) {
        ParseUser currentUser = ParseUser.getCurrentUser();
        currentUser.addUnique("blockedUsers", user);
        currentUser.saveInBackground(e -> {
            if (e != null) {
                AppUtils.showError(activity, e);
                return;
            }
            AppUtils.showToast(activity, activity.getString(R.string.user_blocked), false);
            if (closeScreen) {
                activity.finish();
            }
        });
    }

    private DialogUtils() {
    }
}
