/*
 * Handles a LiveQuery update to a stream. When the activity watches a stream, the watched stream
 * is replaced with the new copy. When it owns a stream, the own stream is replaced, and viewers
 * not yet in the user's live_viewers list are added to live_viewers_counter. Those viewers are
 * then merged into the list and the user is saved. Either way, the token count is refreshed and
 * the viewers are reloaded on the UI thread.
 */
package app.live.callbacks;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.SubscriptionHandling;

import java.util.List;

import app.data.models.LiveStream;

public final class StreamUpdateEventHandler implements SubscriptionHandling.HandleEventCallback {
    public final LiveStreamingActivity activity;

    public final void onEvent(ParseQuery query, ParseObject object) {
        LiveStream liveStream = (LiveStream) object;
        activity.runOnUiThread(new LogMessageRunnable("Parse stream updated"));
        if (activity.watchedStream != null) {
            // LiveQuery hands the author as a bare pointer: keep the one already loaded
            liveStream.put("author", activity.watchedStream.getAuthor());
            activity.watchedStream = liveStream;
        }
        if (activity.ownStream != null) {
            activity.ownStream = liveStream;
            ParseObject user = activity.currentUser;
            // Each viewer counts once: the stream's viewers who are not in live_viewers yet.
            List<Object> known = user.getList("live_viewers");
            List<String> v = liveStream.getList("viewers_uid");
            Integer increment = 0;
            if (v != null) {
                for (Object uid : v) {
                    // Example: viewers_uid [a, b, c] with live_viewers [b] gives an increment of
                    // 2; if live_viewers is null, every uid counts.
                    if (known == null || !known.contains(uid)) increment++;
                }
            }
            // This runs even when viewers_uid is null, adding 0 to the counter.
            user.increment("live_viewers_counter", increment);
            if (v != null) {
                activity.currentUser.addAllUnique("live_viewers", liveStream.getList("viewers_uid"));
            }
            activity.currentUser.saveInBackground();
        }
        activity.runOnUiThread(new TokenCountUpdater(activity, liveStream));
        activity.runOnUiThread(activity::loadViewers); // someone joined or left
    }

    public StreamUpdateEventHandler(LiveStreamingActivity activity) {
        this.activity = activity;
    }
}
