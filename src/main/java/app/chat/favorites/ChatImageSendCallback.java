/*
 * Save callback for an image message: it clears the activity's isSending flag in every outcome,
 * and on success adds the message to the adapter and reports it as an IMAGE send.
 */
package app.chat.favorites;

import android.util.Log;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;
import app.utils.AppUtils;
import app.data.model.ChatProfile;

/**
 * Parse chat callback for image upload
 */

public final class ChatImageSendCallback implements SaveCallback {
    public final ChatActivity chatActivity;
    public final ChatProfile message;

    public ChatImageSendCallback(ChatActivity chatActivity, ChatProfile message) {
        this.chatActivity = chatActivity;
        this.message = message;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            chatActivity.isSending = false;
            chatActivity.messageAdapter.addMessage(message);
            chatActivity.notifyMessageSent(message, "IMAGE");
        } else if (e.getCode() == ParseException.OTHER_CAUSE) {
            chatActivity.isSending = false;
            chatActivity.messageAdapter.addMessage(message);
            chatActivity.notifyMessageSent(message, "IMAGE");
            Log.v("MESSAGE_CHAT", e.getCode() + " " + e.getLocalizedMessage());
        } else {
            chatActivity.isSending = false;
            AppUtils.showAlertDialog(chatActivity, chatActivity.getString(R.string.error_ocurred), true);
        }
    }
}
