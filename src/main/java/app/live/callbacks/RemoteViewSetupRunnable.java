/*
 * Adds one remote participant's video to the stream's grid. It asks the activity to create a video
 * view for the given uid, then places that view in the grid under the same uid. Both steps touch
 * views, so it has to run on the UI thread.
 */
package app.live.callbacks;

import android.view.SurfaceView;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

public final class RemoteViewSetupRunnable implements Runnable {
    public final LiveStreamingActivity.RtcEventHandler host;
    public final int uid;

    public final void run() {
        LiveStreamingActivity activity = host.activity;
        SurfaceView surfaceView = activity.createVideoView(uid, false);
        activity.videoGrid.addUserVideo(uid, surfaceView, false);
    }

    public RemoteViewSetupRunnable(LiveStreamingActivity.RtcEventHandler host, int uid) {
        this.host = host;
        this.uid = uid;
    }
}
