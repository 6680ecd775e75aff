package app.chat.favorites;

import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

import notifications.NotificationSender;
import app.models.ChatMessage;

public final class FavoriteSaveCallback implements SaveCallback {
    public final FavoriteButtonController controller;

    @Override
    public final void done(ParseException e) {
        // The other profile is notified only after a successful save; a failed save sends nothing
        // and keeps the button as set, to be tapped again.
        if (e == null) {
            ChatActivity activity = this.controller.activity;
            NotificationSender.send(activity.currentProfile, activity.otherProfile, "FAVORITED_YOU", null);
            this.controller.onSuccess(this.favorite);
        } else {
            this.controller.activity.favoriteButton.setEnabled(true);
        }
    }

    public final ChatMessage favorite;

    public FavoriteSaveCallback(FavoriteButtonController controller, ChatMessage favorite) {
        this.controller = controller;
        this.favorite = favorite;
    }

}
