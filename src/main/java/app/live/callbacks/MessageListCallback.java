/*
 * Find callback for live messages. On success with at least one message, it replaces the
 * activity's message list, notifies the adapter and scrolls to position 0.
 */
package app.live.callbacks;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

import app.data.models.LiveMessage;

// carga los resultados en la lista y hace scroll al inicio
public final class MessageListCallback implements FindCallback<LiveMessage> {
    private final LiveStreamingActivity activity;

    public MessageListCallback(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void done(List<LiveMessage> messageEventList, ParseException e) {
        if (e == null) {
            // An empty result, like an error, leaves the messages already shown in place.
            if (messageEventList.size() > 0) {
                activity.messages.clear();
                activity.messages.addAll(messageEventList);
                activity.messagesAdapter.notifyDataSetChanged();
                activity.messagesRecyclerView.scrollToPosition(0);
            }
        }
    }
}
