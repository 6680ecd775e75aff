/*
 * UI-thread task that shows a stream's figures. It writes the value from getCount into countText
 * and the integer streaming_tokens field into tokensText, both as decimal text.
 */
package app.live.callbacks;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

import app.data.models.LiveStream;

public final class TokenCountUpdater implements Runnable {
    private final LiveStreamingActivity activity;
    private final LiveStream stream;

    public TokenCountUpdater(LiveStreamingActivity activity, LiveStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public final void run() {
        activity.countText.setText(String.valueOf(stream.getCount()));
        activity.tokensText.setText(String.valueOf(stream.getInt("streaming_tokens")));
    }
}
