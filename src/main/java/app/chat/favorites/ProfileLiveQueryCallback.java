/*
 * Receives live-query events for a profile and replays each one through a ProfileUpdateTask posted
 * to the UI thread, whatever thread delivered the event.
 */
package app.chat.favorites;

import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.SubscriptionHandling;

import app.data.model.UserProfile;

public final class ProfileLiveQueryCallback implements SubscriptionHandling.HandleEventCallback {

    public final ChatActivity activity;

    @Override
    public final void onEvent(ParseQuery query, ParseObject object) {

        // The cast assumes every event object is a UserProfile; any other type throws a
        // ClassCastException here.
        this.activity.runOnUiThread(new ProfileUpdateTask(this.activity, (UserProfile)object));

    }

    public ProfileLiveQueryCallback(ChatActivity activity) {

        this.activity = activity;
    }
}
