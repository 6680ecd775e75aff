package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.home.connections.ChatActivity;

public final class ChatToggleClickListener2 implements View.OnClickListener {
    public final ChatActivity activity;

    @Override
    public final void onClick(View view) {
        // The argument is always false; no state is read on click.
        this.activity.toggle(false);
    }

    public ChatToggleClickListener2(ChatActivity activity) {
        this.activity = activity;
    }
}
