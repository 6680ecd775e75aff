/*
 * Live-query unsubscribe handler for the streaming screen. When the subscription ends it sets the
 * activity's public subscription field to null, so later code sees no active subscription.
 */
package app.live.callbacks;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;
import com.parse.ParseQuery;
import com.parse.livequery.SubscriptionHandling;

// limpia la subscripcion al desuscribirse
public final class ClearSubscriptionCallback implements SubscriptionHandling.HandleUnsubscribeCallback {
    private final LiveStreamingActivity activity;

    public ClearSubscriptionCallback(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUnsubscribe(ParseQuery parseQuery) {
        activity.subscription = null;
    }
}
