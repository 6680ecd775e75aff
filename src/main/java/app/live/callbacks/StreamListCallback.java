package app.live.callbacks;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

// carga los resultados en la lista y hace scroll al inicio
public final class StreamListCallback implements FindCallback {
    private final LiveStreamingActivity activity;

    public StreamListCallback(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void done(List messageEventList, ParseException e) {
        if (e == null) {
            if (messageEventList.size() > 0) {
                activity.messages.clear();
                activity.messages.addAll(messageEventList);
                activity.messagesAdapter.notifyDataSetChanged();
                activity.messagesRecycler.m0(0);
            }
        }
    }
}
