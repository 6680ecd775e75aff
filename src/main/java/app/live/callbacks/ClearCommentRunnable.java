/*
 * Refreshes the message list after a message was added, scrolls to position 0, where new messages
 * are inserted, and empties the comment input field.
 */
package app.live.callbacks;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

public final class ClearCommentRunnable implements Runnable {
    public final LiveStreamingActivity activity;

    public final void run() {
        activity.messagesAdapter.notifyDataSetChanged();
        activity.messagesRecyclerView.scrollToPosition(0);
        activity.commentInput.setText(null);
    }

    public ClearCommentRunnable(LiveStreamingActivity activity) {
        this.activity = activity;
    }
}
