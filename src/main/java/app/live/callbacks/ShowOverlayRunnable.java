/*
 * Runnable that makes the live screen's overlay and followed icon visible; UnfollowLookupCallback
 * posts it to the UI thread to restore the following state.
 */
package app.live.callbacks;

import android.view.View;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

// muestra que sigues al streamer
public final class ShowOverlayRunnable implements Runnable {
    private final LiveStreamingActivity activity;

    public ShowOverlayRunnable(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.overlayView.setVisibility(View.VISIBLE);
        activity.followedIcon.setVisibility(View.VISIBLE);
    }
}
