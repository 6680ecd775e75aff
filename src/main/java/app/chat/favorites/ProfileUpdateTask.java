package app.chat.favorites;

import com.galtevio.fameapp.home.connections.ChatActivity;

import app.data.model.UserProfile;

/**
 * The chat partner's profile changed on the server (LiveQuery): show the new name, photo and
 * online state.
 */
public final class ProfileUpdateTask implements Runnable {
    public final ChatActivity activity;
    public final UserProfile profile;

    public ProfileUpdateTask(ChatActivity activity, UserProfile profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public void run() {
        activity.showProfile(profile);
    }
}
