/*
 * Click listener that, on any tap of its view, asks the chat activity to show its dialog with
 * false and an empty string.
 */
package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.home.connections.ChatActivity;

public final class ChatDialogClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.showDialog(false, "");
    }

    public ChatDialogClickListener(ChatActivity activity) {
        this.activity = activity;
    }
}
