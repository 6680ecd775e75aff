/*
 * Click listener that, on a tap of its view, calls the chat activity's toggle with false.
 */
package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.home.connections.ChatActivity;

public final class MessageInputClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.toggle(false);
    }

    public MessageInputClickListener(ChatActivity activity) {
        this.activity = activity;
    }
}
