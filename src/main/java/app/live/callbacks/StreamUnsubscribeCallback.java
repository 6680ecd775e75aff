/*
 * Live-query unsubscribe callback that clears the fragment's subscription field once the
 * subscription ends, so the field reads null after an unsubscribe.
 */
package app.live.callbacks;

import com.parse.ParseQuery;
import com.parse.livequery.SubscriptionHandling;

import app.data.models.LiveStream;

public final class StreamUnsubscribeCallback implements SubscriptionHandling.HandleUnsubscribeCallback<LiveStream> {
    private final LiveBroadcastFragment fragment;

    public StreamUnsubscribeCallback(LiveBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUnsubscribe(ParseQuery<LiveStream> query) {
        fragment.subscription = null;
    }
}
