/*
 * Unsubscribe callback that clears the fragment's subscriptionHandling field once the live-query
 * subscription ends, so the fragment no longer holds a handle to an ended subscription.
 */
package app.chat.favorites;

import com.parse.ParseQuery;
import com.parse.livequery.SubscriptionHandling;

/**
 * Parse callback for conversations unsubscribe
 */
public final class ConversationsUnsubscribeHandler implements SubscriptionHandling.HandleUnsubscribeCallback {
    public final ConnectionsFragment fragment;

    public ConversationsUnsubscribeHandler(ConnectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnsubscribe(ParseQuery query) {
        fragment.subscriptionHandling = null;
    }
}
