/*
 * Handles the result of looking up the follow relation between the current user and the watched
 * stream's author. When the relation is found, it is deleted and the user's id leaves the stream's
 * followers, and both changes are saved in the background. When the look-up fails, the following
 * state and its overlay are restored.
 */
package app.live.callbacks;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

import app.data.models.FollowRelation;

public final class UnfollowLookupCallback implements GetCallback<FollowRelation> {
    public final LiveStreamingActivity activity;

    public final void done(FollowRelation followRelation, ParseException relationException) {
        if (relationException == null) {
            activity.isFollowing = false;
            followRelation.deleteInBackground();
            ParseObject stream = activity.watchedStream;
            int userId = activity.currentUser.getUid();
            List list = new ArrayList();
            list.add(Integer.valueOf(userId));
            // removeAll drops every entry equal to the user id, so duplicates go too.
            stream.removeAll("followers", list);
            activity.watchedStream.saveInBackground();
            return;
        }
        activity.isFollowing = true;
        activity.runOnUiThread(new ShowOverlayRunnable(activity));
    }

    public UnfollowLookupCallback(LiveStreamingActivity activity) {
        this.activity = activity;
    }
}
