package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.home.connections.ChatActivity;

/**
 * Opens the system picker from the chat's media panel, for a photo that the panel does not list.
 */
public final class GalleryButtonClickListener implements View.OnClickListener {
    public final ChatActivity chatActivity;

    public GalleryButtonClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        chatActivity.pickImage();
    }
}
