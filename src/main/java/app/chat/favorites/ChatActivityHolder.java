/*
 * Wraps a ChatActivity in an immutable holder whose single final field is set once, at
 * construction.
 */
package app.chat.favorites;

import com.galtevio.fameapp.home.connections.ChatActivity;

public final class ChatActivityHolder {

    public final ChatActivity activity;

    public ChatActivityHolder(ChatActivity activity) {

        this.activity = activity;
    }
}
