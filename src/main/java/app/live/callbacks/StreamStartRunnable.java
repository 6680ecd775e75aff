/*
 * Sets the activity's stream state to active when run, reaching the activity through the RTC event
 * handler it was built with.
 */
package app.live.callbacks;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

public final class StreamStartRunnable implements Runnable {
    public final LiveStreamingActivity.RtcEventHandler host;

    public final void run() {
        this.host.activity.setStreamActive(true);
    }

    public StreamStartRunnable(LiveStreamingActivity.RtcEventHandler host) {
        this.host = host;
    }
}
