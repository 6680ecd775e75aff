/*
 * Save callback that, on success, appends the saved message through appendMessage, passing the
 * activity's current scrollToBottom flag so scrolling follows that setting; errors are dropped
 * without any message.
 */
package app.chat.favorites;

import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;
import app.data.model.ChatProfile;

/**
 * Parse callback when a new message is saved
 */

public final class ChatSaveMessageCallback implements SaveCallback {
    public final ChatActivity chatActivity;
    public final ChatProfile message;

    public ChatSaveMessageCallback(ChatActivity chatActivity, ChatProfile message) {
        this.chatActivity = chatActivity;
        this.message = message;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            chatActivity.appendMessage(message, chatActivity.scrollToBottom);
        }
    }
}
