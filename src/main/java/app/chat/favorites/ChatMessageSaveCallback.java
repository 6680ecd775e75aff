/*
 * Save callback for a text message: once the save succeeds it appends the message to the adapter
 * and reports it as a CHAT send; a failed save is ignored and adds nothing to the list.
 */
package app.chat.favorites;

import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;
import app.data.model.ChatProfile;

/**
 * Parse callback for message save
 */

public final class ChatMessageSaveCallback implements SaveCallback {
    public final ChatActivity chatActivity;
    public final ChatProfile message;

    public ChatMessageSaveCallback(ChatActivity chatActivity, ChatProfile message) {
        this.chatActivity = chatActivity;
        this.message = message;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            chatActivity.messageAdapter.addMessage(message);
            chatActivity.notifyMessageSent(message, "CHAT");
        }
    }
}
