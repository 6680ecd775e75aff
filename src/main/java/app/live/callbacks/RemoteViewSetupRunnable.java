package app.live.callbacks;

import android.view.SurfaceView;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

public final class RemoteViewSetupRunnable implements Runnable {
    public final LiveStreamingActivity.RtcEventHandler host;
    public final int uid;

    public final void run() {
        LiveStreamingActivity.RtcEventHandler handler = this.host;
        int remoteUid = this.uid;
        LiveStreamingActivity activity = handler.activity;
        SurfaceView surfaceView = activity.createVideoView(remoteUid, false);
        activity.videoGrid.addUserVideo(remoteUid, surfaceView, false);
    }

    public RemoteViewSetupRunnable(LiveStreamingActivity.RtcEventHandler host, int uid) {
        this.host = host;
        this.uid = uid;
    }
}
