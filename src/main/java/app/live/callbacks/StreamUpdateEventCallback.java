/*
 * Live-query event callback that reloads the list on the fragment's selected tab, on the UI
 * thread, each time a stream changes.
 */
package app.live.callbacks;

import androidx.fragment.app.FragmentActivity;

import com.parse.ParseQuery;
import com.parse.livequery.SubscriptionHandling;

import app.data.models.LiveStream;

// un stream cambio en el servidor: recarga la pestaña actual
public class StreamUpdateEventCallback implements SubscriptionHandling.HandleEventCallback<LiveStream> {
    protected final LiveBroadcastFragment fragment;

    public StreamUpdateEventCallback(LiveBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(ParseQuery<LiveStream> query, LiveStream stream) {
        FragmentActivity activity = fragment.getActivity();
        // getActivity() is null once the fragment is detached, and then there is no activity to
        // post to.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Checked inside the posted task because the view can be destroyed between posting and
            // running.
            if (fragment.getView() == null) {
                return;
            }
            // Tab 0 is popular, 1 nearby and 2 following; any other position reloads nothing.
            if (fragment.tabPosition == 0) {
                fragment.loadPopular(false);
            } else if (fragment.tabPosition == 1) {
                fragment.loadNearby(false);
            } else if (fragment.tabPosition == 2) {
                fragment.loadFollowing(false);
            }
        });
    }
}
