/*
 * Live-query event handler for chat messages that splits events by sender. A message sent by the
 * current user triggers a push through NotificationSender with its text and is appended to the
 * adapter.
 */
package app.chat.favorites;

import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.ParseQuery;
import com.parse.livequery.SubscriptionHandling;
import app.data.model.ChatProfile;
import notifications.NotificationSender;

/**
 * Parse chat callback for message events
 */

public final class ChatMessageEventHandler implements SubscriptionHandling.HandleEventCallback<ChatProfile> {
    public final ChatActivity chatActivity;

    public ChatMessageEventHandler(final ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onEvent(ParseQuery<ChatProfile> query, ChatProfile message) {
        if (message.getSenderId().equals(chatActivity.currentUser.getObjectId())) {
            NotificationSender.send(chatActivity.currentUser, chatActivity.otherProfile, "MESSAGES", message.getText());
            chatActivity.messageAdapter.addMessage(message);
        } else {
            // Messages from the other side are inserted and the list refreshed only while
            // autoScroll is false; with autoScroll true the event is dropped here.
            if (!chatActivity.autoScroll) {
                chatActivity.messageAdapter.insertMessage(message, chatActivity.chatRoom);
                chatActivity.refreshMessages(false, true);
            }
        }
    }
}
