package app.chat.favorites;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.GetCallback;
import com.parse.ParseException;

import app.data.models.LiveStream;
import app.utils.AppUtils;

/**
 * Before a call: a partner who is live now is not called (the chat says so); otherwise the call
 * (video when asked) starts.
 */
public final class StreamLookupCallback implements GetCallback<LiveStream> {
    public final ChatActivity activity;
    public final boolean video;

    public StreamLookupCallback(ChatActivity activity, boolean video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void done(LiveStream stream, ParseException e) {
        if (stream != null) {
            AppUtils.hideProgress(activity);
            AppUtils.showMessage(activity, activity.otherProfile.getName() + " " + activity.getString(R.string.chat_streaming_now), false);
        } else if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
            AppUtils.hideProgress(activity);
            AppUtils.handleParseError(activity, e);
        } else {
            activity.placeCall(video);
        }
    }
}
