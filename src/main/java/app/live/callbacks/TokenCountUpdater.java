package app.live.callbacks;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

import app.data.models.LiveStream;

public final class TokenCountUpdater implements Runnable {
    private final LiveStreamingActivity activity;
    private final LiveStream user;

    public TokenCountUpdater(LiveStreamingActivity activity, LiveStream user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void run() {
        activity.countText.setText(String.valueOf(user.getCount()));
        activity.tokensText.setText(String.valueOf(user.getInt("streaming_tokens")));
    }
}
