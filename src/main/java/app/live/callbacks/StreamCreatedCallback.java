/*
 * Live-query create handler for the streaming screen. When a LiveStream is created, it posts a
 * LogMessageRunnable with a fixed text to the UI thread. The created stream and the query
 * arguments are not read.
 */
package app.live.callbacks;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;
import com.parse.ParseQuery;
import com.parse.livequery.SubscriptionHandling;

import app.data.models.LiveStream;

// registra cuando se crea un live stream
public final class StreamCreatedCallback implements SubscriptionHandling.HandleEventCallback<LiveStream> {

    private final LiveStreamingActivity activity;

    public StreamCreatedCallback(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(ParseQuery<LiveStream> parseQuery, LiveStream liveStream) {
        activity.runOnUiThread(new LogMessageRunnable("Parse stream created"));
        activity.runOnUiThread(new LogMessageRunnable("Parse stream created"));
    }
}
