/*
 * Runnable for a failed follow save. It calls HideOverlayRunnable and HideViewTask directly on its
 * own thread, without posting them, and then shows the error_ocurred message.
 */
package app.live.callbacks;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.live.LiveStreamingActivity;

import app.utils.AppUtils;

// el follow no se guardo: se quita la marca de seguido
public final class FollowErrorTask implements Runnable {
    private final LiveStreamingActivity activity;

    public FollowErrorTask(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new HideOverlayRunnable(activity).run();
        new HideViewTask(activity).run();
        AppUtils.showMessage(activity, activity.getString(R.string.error_ocurred), true);
    }
}
