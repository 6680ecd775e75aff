/*
 * Redraws every row of the activity's message list and scrolls to position 0. It touches views, so
 * it must run on the UI thread.
 */
package app.live.callbacks;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

public final class MessagesRefreshTask implements Runnable {
    private final LiveStreamingActivity activity;

    public MessagesRefreshTask(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.messagesAdapter.notifyDataSetChanged();
        activity.messagesRecyclerView.scrollToPosition(0);
    }
}
