/*
 * Click listener that shows the emoji keyboard by calling setEmojiKeyboardVisible(true) on the
 * ChatActivity it was given; it never hides it.
 */
package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.home.connections.ChatActivity;

public final class EmojiKeyboardClickListener implements View.OnClickListener {
    public final ChatActivity chatActivity;

    public EmojiKeyboardClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        chatActivity.setEmojiKeyboardVisible(true);
    }
}
