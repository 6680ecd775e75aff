/*
 * UI-thread task that fills a text view with the follow prompt. The live_follow_user string is
 * used as a format pattern, with the watched stream author's name as its only argument.
 */
package app.live.callbacks;

import android.widget.TextView;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.live.LiveStreamingActivity;

public final class FollowTextUpdater implements Runnable {
    private final LiveStreamingActivity activity;
    private final TextView textView;

    public FollowTextUpdater(LiveStreamingActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void run() {
        textView.setText(String.format(activity.getString(R.string.live_follow_user), activity.watchedStream.getAuthor().getName()));
    }
}
