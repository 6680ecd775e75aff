/*
 * Makes the live streaming activity's stream view visible when run; wrapping this step as a
 * Runnable lets it be scheduled rather than called inline.
 */
package app.live.callbacks;

import android.view.View;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

public final class ShowStreamViewRunnable implements Runnable {
    public final LiveStreamingActivity activity;

    public ShowStreamViewRunnable(final LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.streamView.setVisibility(View.VISIBLE);
    }
}
