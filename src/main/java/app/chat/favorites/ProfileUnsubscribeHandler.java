/*
 * Unsubscribe callback that sets the ChatActivity's profileSubscription to null once the
 * live-query subscription ends, so the activity no longer holds the ended subscription.
 */
package app.chat.favorites;

import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.ParseQuery;
import com.parse.livequery.SubscriptionHandling;

/**
 * Parse callback for chat unsubscribe
 */
public final class ProfileUnsubscribeHandler implements SubscriptionHandling.HandleUnsubscribeCallback {
    public final ChatActivity chatActivity;

    public ProfileUnsubscribeHandler(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onUnsubscribe(ParseQuery query) {
        chatActivity.profileSubscription = null;
    }
}
