package app.chat.favorites;

import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

import app.models.ChatMessage;
import app.data.model.ChatProfile;

public final class ChatSaveCallback implements SaveCallback {
    public final ChatActivity activity;
    public final ChatProfile profile;
    public final ChatMessage favorite;

    @Override
    public final void done(ParseException error) {
        // The activity hears about the message only on success; an error is dropped here without
        // any visible failure.
        if (error == null) {
            activity.onMessageSaved(this.profile, this.favorite);
        }
    }

    public ChatSaveCallback(ChatActivity activity, ChatProfile profile, ChatMessage favorite) {
        this.activity = activity;
        this.profile = profile;
        this.favorite = favorite;
    }
}
