/*
 * Focus listener for a chat view: gaining focus hides the emoji panel and resets the emoji button
 * to its multimedia icon; losing focus changes nothing.
 */
package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.connections.ChatActivity;

public final class ChatFocusChangeListener implements View.OnFocusChangeListener {
    public final ChatActivity chatActivity;

    public ChatFocusChangeListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            chatActivity.emojiPanel.setVisibility(View.GONE);
            chatActivity.emojiButton.setImageResource(R.drawable.ic_chat_control_action_multimedia);
        }
    }
}
