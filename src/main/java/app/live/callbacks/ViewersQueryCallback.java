/*
 * Replaces the activity's viewer list with the query result and refreshes the viewers adapter. The
 * list is cleared first, so results are never appended to old entries. On error the list is left
 * as it was.
 */
package app.live.callbacks;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

import app.data.model.UserProfile;

public final class ViewersQueryCallback implements FindCallback<UserProfile> {
    public final LiveStreamingActivity activity;

    public final void done(List<UserProfile> objects, ParseException exception) {
        if (exception == null) {
            activity.viewers.clear();
            activity.viewers.addAll(objects);
            activity.viewersAdapter.notifyDataSetChanged();
            // The messages list is also scrolled back to its first position after the viewers
            // refresh.
            activity.messagesRecyclerView.smoothScrollToPosition(0);
        }
    }

    public ViewersQueryCallback(LiveStreamingActivity activity) {
        this.activity = activity;
    }
}
