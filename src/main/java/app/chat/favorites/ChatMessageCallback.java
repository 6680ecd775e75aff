/*
 * Updates or creates the ChatMessage record of a conversation after a lookup for it has finished.
 * When a record is found, it is stamped as a MESSAGE of the given messageType and its unread count
 * is raised or reset. Its ChatProfile, owner and both users are copied from the profile, and it is
 * marked unread, given a fresh date and saved with a ChatSaveCallback. When the lookup fails with
 * code 101, a new record with count 1 is built on chatActivity.chatMessage and saved with a
 * ChatSaveMessageCallback. Any other error is shown to the user and nothing is saved.
 */
package app.chat.favorites;

import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.GetCallback;
import com.parse.ParseException;

import app.models.ChatMessage;
import app.data.model.ChatProfile;
import app.utils.AppUtils;

public final class ChatMessageCallback implements GetCallback<ChatMessage> {

	public final ChatActivity chatActivity;

	public final String messageType;

	public final ChatProfile message;

	@Override
	public final void done(ChatMessage chatMessage, ParseException e) {
		// A null result with no error falls through both branches and does nothing.
		if (chatMessage != null) {

            // Type and messageType are rewritten on every update, so the record always carries the
            // latest message kind.
            chatMessage.put("type", "MESSAGE");
            chatMessage.put("messageType", messageType);
            // Unread messages of one sender add up; any other message starts the count again.
            boolean sameSender = !chatMessage.isRead()
                    && chatMessage.getSender().getObjectId().equals(message.getFromUser().getObjectId());
            // Example: an unread record whose sender is this message's sender, with count 2,
            // becomes 3; if it was already read, or the other user sent it, count becomes 1.
            chatMessage.put("count", sameSender ? chatMessage.getInt("count") + 1 : 1);

			// Set owner
			if (message.getOwner() != null) {
				chatMessage.setOwner(message.getOwner());
			}
            chatMessage.setChat(message);
            chatMessage.setChatId(message.getObjectId());
            chatMessage.setFromUser(message.getFromUser());
            chatMessage.setToUser(message.getToUser());
            chatMessage.setFromUserId(message.getFromUser().getObjectId());
            chatMessage.setToUserId(message.getToUser().getObjectId());
            chatMessage.setRead(false);
            chatMessage.updateDate();


            // Saving starts only after every field is set; the callback gets the activity, the
            // profile and the updated record.
            ChatSaveCallback callback = new ChatSaveCallback(chatActivity, message, chatMessage);
            chatMessage.saveInBackground(callback);

		} else if (e != null) {

            // Only code 101 goes on to create a new record; any other failure is reported, and the
            // method returns without saving.
            int code = e.getCode();
            if (code != 101) {
                AppUtils.showParseError(chatActivity, e);
                return;
            }

            // The new record is kept on the activity's chatMessage field; the save callback
            // receives only the activity and the profile.
            chatActivity.chatMessage = new ChatMessage();
            chatActivity.chatMessage.put("type", "MESSAGE");
            chatActivity.chatMessage.put("messageType", messageType);
            chatActivity.chatMessage.put("count", 1);

            // Set owner
            if (message.getOwner() != null) {
                chatActivity.chatMessage.setOwner(message.getOwner());
            }
            chatActivity.chatMessage.setFromUser(message.getFromUser());
            chatActivity.chatMessage.setToUser(message.getToUser());
            chatActivity.chatMessage.setFromUserId(message.getFromUser().getObjectId());
            chatActivity.chatMessage.setToUserId(message.getToUser().getObjectId());
            chatActivity.chatMessage.setRead(false);
            chatActivity.chatMessage.updateDate();
            chatActivity.chatMessage.setChat(message);
            chatActivity.chatMessage.setChatId(message.getObjectId());

            ChatSaveMessageCallback callback = new ChatSaveMessageCallback(chatActivity, message);

            chatActivity.chatMessage.saveInBackground(callback);


		}
	}

	public ChatMessageCallback(ChatActivity chatActivity, String messageType, ChatProfile message) {
		this.chatActivity = chatActivity;
		this.messageType = messageType;
		this.message = message;
	}
}
