/*
 * Live-query update handler that reacts only to changes of messages the current user sent; updates
 * to the other person's messages are ignored. When the update marks a message read, the matching
 * local copy is found by objectId and flagged, so the list shows the read state.
 */
package app.chat.favorites;

import android.util.Log;

import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.ParseQuery;
import com.parse.livequery.SubscriptionHandling;
import app.adapter.chat.ChatMessagesAdapter;
import app.data.model.ChatProfile;

/**
 * Parse chat callback for message update
 */

public final class ChatMessageUpdateHandler implements SubscriptionHandling.HandleEventCallback<ChatProfile> {
    public final ChatActivity chatActivity;

    public ChatMessageUpdateHandler(final ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onEvent(ParseQuery<ChatProfile> query, ChatProfile message) {
        if (message.getSenderId().equals(chatActivity.currentUser.getObjectId())) {
            Log.v("Parse", "My message updated");
            if (message.isRead()) {
                ChatMessagesAdapter adapter = chatActivity.messageAdapter;
                int size = adapter.messages.size();
                // Mark the local copy of the updated message as read
                for (int i = 0; i < size; i++) {
                    ChatProfile item = adapter.messages.get(i);
                    if (item != null && item.getObjectId().equals(message.getObjectId())) {
                        item.setRead(true);
                        // notifyDataSetChanged must run on the UI thread, so it is posted through
                        // the adapter's activity; the loop keeps scanning after a match, and null
                        // entries are skipped.
                        adapter.activity.runOnUiThread(() -> adapter.notifyDataSetChanged());
                    }
                }
            } else {
                chatActivity.setMessagesRead(true);
            }
        }
    }
}
