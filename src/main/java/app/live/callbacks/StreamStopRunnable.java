/*
 * Sets the activity's stream state to inactive when run; it is the counterpart of the start and
 * resume runnables, which pass true.
 */
package app.live.callbacks;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

public final class StreamStopRunnable implements Runnable {
    public final LiveStreamingActivity.RtcEventHandler host;

    public final void run() {
        this.host.activity.setStreamActive(false);
    }

    public StreamStopRunnable(LiveStreamingActivity.RtcEventHandler host) {
        this.host = host;
    }
}
