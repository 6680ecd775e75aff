/*
 * Ends the streaming activity when the attached view is clicked, calling finish on it exactly as
 * the exit listener does.
 */
package app.live.callbacks;

import android.view.View;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final LiveStreamingActivity activity;

    public final void onClick(View view) {
        this.activity.finish();
    }

    public FinishClickListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }
}
