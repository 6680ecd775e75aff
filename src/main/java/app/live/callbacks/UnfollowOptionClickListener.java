/*
 * Click handler for the unfollow option. It hides the followed overlay at once. If the options
 * dialog is open, it closes it and looks up the follow relation from the current user to the
 * stream's author, and UnfollowLookupCallback then completes or undoes the unfollow.
 */
package app.live.callbacks;

import android.app.Dialog;
import android.view.View;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;
import com.parse.ParseQuery;

import app.data.models.FollowRelation;
import app.data.model.UserProfile;

public final class UnfollowOptionClickListener implements View.OnClickListener {
    public final LiveStreamingActivity activity;

    public final void onClick(View v) {
        activity.runOnUiThread(new HideOverlayRunnable(activity));
        // Set before the look-up so the screen acts as unfollowed straight away; the callback sets
        // it back to true on failure, and no look-up runs when the dialog isn't showing.
        activity.isFollowing = false;
        Dialog dialog = activity.optionsDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.optionsDialog.cancel();
            ParseQuery query = FollowRelation.getQuery();
            UserProfile fromUser = activity.currentUser;
            query.whereEqualTo("from_author", fromUser);
            UserProfile toUser = activity.watchedStream.getAuthor();
            query.whereEqualTo("to_author", toUser);
            query.getFirstInBackground(new UnfollowLookupCallback(activity));
        }
    }

    public UnfollowOptionClickListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }
}
