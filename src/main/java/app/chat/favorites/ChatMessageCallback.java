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

	public final ChatProfile match;

	@Override
	public final void done(ChatMessage chatMessage, ParseException paramParseException) {
		ChatActivity chatActivity = this.chatActivity;
		String str = this.messageType;
		ChatProfile match = this.match;
		if (chatMessage != null) {

            chatMessage.put("type", "MESSAGE");
            chatMessage.put("messageType", str);
            // Unread messages of one sender add up; any other message starts the count again.
            boolean sameSender = !chatMessage.isRead()
                    && chatMessage.getSender().getObjectId().equals(match.getFromUser().getObjectId());
            chatMessage.put("count", sameSender ? chatMessage.getInt("count") + 1 : 1);

			// Set owner
			if (match.getOwner() != null) {
				chatMessage.setOwner(match.getOwner());
			}
            chatMessage.setChat(match);
            chatMessage.setChatId(match.getObjectId());
            chatMessage.setFromUser(match.getFromUser());
            chatMessage.setToUser(match.getToUser());
            chatMessage.setFromUserId(match.getFromUser().getObjectId());
            chatMessage.setToUserId(match.getToUser().getObjectId());
            chatMessage.setRead(false);
            chatMessage.updateDate();


            ChatSaveCallback callback = new ChatSaveCallback(chatActivity, match, chatMessage);
            chatMessage.saveInBackground(callback);

		} else if (paramParseException != null) {

            int code = paramParseException.getCode();
            if (code != 101) {
                AppUtils.showParseError(chatActivity, paramParseException);
                return;
            }

            chatActivity.chatMessage = new ChatMessage();
            chatActivity.chatMessage.put("type", "MESSAGE");
            chatActivity.chatMessage.put("messageType", str);
            chatActivity.chatMessage.put("count", 1);

            // Set owner
            if (match.getOwner() != null) {
                chatActivity.chatMessage.setOwner(match.getOwner());
            }
            chatActivity.chatMessage.setFromUser(match.getFromUser());
            chatActivity.chatMessage.setToUser(match.getToUser());
            chatActivity.chatMessage.setFromUserId(match.getFromUser().getObjectId());
            chatActivity.chatMessage.setToUserId(match.getToUser().getObjectId());
            chatActivity.chatMessage.setRead(false);
            chatActivity.chatMessage.updateDate();
            chatActivity.chatMessage.setChat(match);
            chatActivity.chatMessage.setChatId(match.getObjectId());

            ChatSaveMessageCallback callback = new ChatSaveMessageCallback(chatActivity, match);

            chatActivity.chatMessage.saveInBackground(callback);


		}
	}

	public ChatMessageCallback(ChatActivity chatActivity, String str, ChatProfile chatProfile) {
		this.chatActivity = chatActivity;
		this.messageType = str;
		this.match = chatProfile;
	}
}
