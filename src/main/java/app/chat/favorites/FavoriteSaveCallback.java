package app.chat.favorites;

import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

import notifications.NotificationSender;

public final class FavoriteSaveCallback implements SaveCallback {
    public final FavoriteButtonController holder;

    @Override
    public final void done(ParseException e) {
        // The other profile is notified only after a successful save; a failed save sends nothing
        // and keeps the button as set.
        if (e == null) {
            ChatActivity activity = this.holder.activity;
            NotificationSender.send(activity.currentProfile, activity.otherProfile, "FAVORITED_YOU", null);
        }
    }

    public FavoriteSaveCallback(FavoriteButtonController holder) {
        this.holder = holder;
    }

}
