/*
 * Parse save callback that hands the saved message and its conversation back to the chat activity
 * once the save completes.
 */
package app.chat.favorites;

import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

import app.models.ChatMessage;
import app.data.model.ChatProfile;

public final class ChatSaveCallback implements SaveCallback {
    public final ChatActivity activity;
    public final ChatProfile message;
    public final ChatMessage conversation;

    @Override
    public final void done(ParseException error) {
        // A failed save is dropped here: the activity is not called and the error goes nowhere, so
        // onMessageSaved runs only on success.
        if (error == null) {
            activity.onMessageSaved(this.message, this.conversation);
        }
    }

    public ChatSaveCallback(ChatActivity activity, ChatProfile message, ChatMessage conversation) {
        this.activity = activity;
        this.message = message;
        this.conversation = conversation;
    }
}
