/*
 * Click listener that closes the chat by calling finish() on the ChatActivity it was built with,
 * so the activity's normal teardown runs.
 */
package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.home.connections.ChatActivity;

public final class ChatCloseClickListener implements View.OnClickListener {
    public final ChatActivity chatActivity;

    public ChatCloseClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        chatActivity.finish();
    }
}
