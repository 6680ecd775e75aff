package app.chat.favorites;

import com.parse.ParseQuery;
import com.parse.livequery.SubscriptionHandling;

import app.models.ChatMessage;

/**
 * A connection row of mine was created or changed on the server: reload the list shown, quietly,
 * on the main thread (LiveQuery events arrive on a background thread).
 */
public final class ConnectionsChangeHandler implements SubscriptionHandling.HandleEventCallback<ChatMessage> {
    public final ConnectionsFragment fragment;

    public ConnectionsChangeHandler(ConnectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(ParseQuery<ChatMessage> query, ChatMessage object) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(() -> {
            if (!fragment.isAdded()) {
                return;
            }
            if (fragment.showingChats) {
                fragment.loadChats(false);
            } else if (fragment.showingVisits) {
                fragment.loadVisits(false);
            } else if (fragment.showingFavorites) {
                fragment.loadFavorites(false);
            } else if (fragment.showingConnections) {
                fragment.loadConnections(false);
            }
        });
    }
}
