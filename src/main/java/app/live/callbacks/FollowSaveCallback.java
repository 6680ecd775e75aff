/*
 * Completion handler for saving a follow. On success it marks the activity as following, sends a
 * FOLLOW event and saves the user into the stream's followers. On failure it posts an error task
 * to the UI thread and clears the flag.
 */
package app.live.callbacks;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

// al guardar el follow, agrega al usuario a los seguidores del stream
public final class FollowSaveCallback implements SaveCallback {

    private final LiveStreamingActivity activity;

    public FollowSaveCallback(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void done(ParseException e) {
        if (e == null) {
            activity.isFollowing = true;
            activity.sendEvent("","FOLLOW");
            // addUnique leaves the followers array without a duplicate uid if the same follow
            // succeeds twice.
            activity.watchedStream.addUnique("followers", activity.currentUser.getUid());
            activity.watchedStream.saveInBackground();
        } else {
            activity.runOnUiThread(new FollowErrorTask(activity));
            activity.isFollowing = false;
        }
    }
}
