/*
 * Hides the activity's overlay view by setting it to GONE, so it takes no layout space; it changes
 * a view, so it has to run on the UI thread.
 */
package app.live.callbacks;

import android.view.View;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

public final class HideOverlayRunnable implements Runnable {
    public final LiveStreamingActivity activity;

    public final void run() {
        this.activity.overlayView.setVisibility(View.GONE);
    }

    public HideOverlayRunnable(LiveStreamingActivity activity) {
        this.activity = activity;
    }
}
