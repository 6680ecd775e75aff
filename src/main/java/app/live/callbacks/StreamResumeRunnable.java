/*
 * Marks the stream active on the activity when run, setting the flag to true just as
 * StreamStartRunnable does.
 */
package app.live.callbacks;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

public final class StreamResumeRunnable implements Runnable {
    public final LiveStreamingActivity.RtcEventHandler host;

    public final void run() {
        this.host.activity.setStreamActive(true);
    }

    public StreamResumeRunnable(LiveStreamingActivity.RtcEventHandler host) {
        this.host = host;
    }
}
