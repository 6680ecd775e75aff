/*
 * Wraps a ChatActivity in an object that implements ChatThread.Listener, adding no methods of its
 * own.
 */
package app.chat.favorites;

import com.galtevio.fameapp.home.connections.ChatActivity;

import app.models.ChatThread;

public final class ChatActivityWrapper implements ChatThread.Listener {

	public final ChatActivity chatActivity;

	public ChatActivityWrapper(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}
}
