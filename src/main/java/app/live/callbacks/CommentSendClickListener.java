/*
 * Sends the current text of the comment field to the activity as a message of type COMMENT; the
 * text is read when the click happens, so whatever is typed then is sent.
 */
package app.live.callbacks;

import android.view.View;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

public final class CommentSendClickListener implements View.OnClickListener {
    public final LiveStreamingActivity activity;

    public final void onClick(View v) {
        this.activity.sendMessage(this.activity.commentInput.getText().toString(), "COMMENT");
    }

    public CommentSendClickListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }
}
