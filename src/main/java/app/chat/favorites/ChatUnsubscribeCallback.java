/*
 * Live-query unsubscribe handler that clears the chat activity's subscription field, so the
 * activity keeps no reference to a subscription that has ended.
 */
package app.chat.favorites;

import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.ParseQuery;
import com.parse.livequery.SubscriptionHandling;

public final class ChatUnsubscribeCallback implements SubscriptionHandling.HandleUnsubscribeCallback {

    public final ChatActivity activity;

    @Override
    public final void onUnsubscribe(ParseQuery query) {
        this.activity.subscription = null;
    }

    public ChatUnsubscribeCallback(ChatActivity activity) {

        this.activity = activity;
    }
}
