/*
 * Save callback for a new text message that reports a successful save as a CHAT send; failures are
 * ignored.
 */
package app.chat.favorites;

import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;
import app.data.model.ChatProfile;

/**
 * Parse callback for sending new chat messages
 */

public final class ChatMessageSendCallback implements SaveCallback {
    public final ChatActivity chatActivity;
    public final ChatProfile message;

    public ChatMessageSendCallback(ChatActivity chatActivity, ChatProfile message) {
        this.chatActivity = chatActivity;
        this.message = message;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            // The message is inserted into the chat room list only while autoScroll is set;
            // otherwise only the sent notice goes out.
            if (chatActivity.autoScroll) {
                chatActivity.messageAdapter.insertMessage(message, chatActivity.chatRoom);
            }
            chatActivity.notifyMessageSent(message, "CHAT");
        }
    }
}
