package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.connections.ChatActivity;
import com.vanniktech.emoji.EmojiImageView;

/**
 * Hides emojiPanel and restores the multimedia icon whenever a(...) is called, ignoring both
 * arguments.
 */
public final class EmojiKeyboardListener implements e.m.a.w.b {
    public final ChatActivity chatActivity;

    public EmojiKeyboardListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void a(EmojiImageView emoji, e.m.a.v.b imageType) {
        chatActivity.emojiPanel.setVisibility(View.GONE);
        chatActivity.emojiButton.setImageResource(R.drawable.ic_chat_control_action_multimedia);
    }
}
