/*
 * On each emoji pick, closes chatActivity's emoji panel and puts the multimedia icon back on the
 * emoji button. The panel therefore closes after a single emoji.
 */
package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.connections.ChatActivity;
import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;

/**
 * Hides emojiPanel and restores the multimedia icon whenever a(...) is called, ignoring both
 * arguments.
 */
public final class EmojiClickListener implements OnEmojiClickListener {
    public final ChatActivity chatActivity;

    public EmojiClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onEmojiClick(EmojiImageView emoji, Emoji imageType) {
        chatActivity.emojiPanel.setVisibility(View.GONE);
        chatActivity.emojiButton.setImageResource(R.drawable.ic_chat_control_action_multimedia);
    }
}
