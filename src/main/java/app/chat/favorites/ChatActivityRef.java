/*
 * Holds one ChatActivity in a final field so the activity can be passed around as a single object.
 */
package app.chat.favorites;

import com.galtevio.fameapp.home.connections.ChatActivity;

/**
 * Reference wrapper for ChatActivity
 */
public final class ChatActivityRef {
    public final ChatActivity chatActivity;

    public ChatActivityRef(final ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }
}
