/*
 * Completion handler for saving the end of a stream. Success only dismisses the loading indicator.
 * Failure restores the button on the UI thread, shows a generic error message, and logs the error
 * text with a liveStreamTerminated prefix.
 */
package app.live.callbacks;

import androidx.appcompat.widget.AppCompatButton;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.live.LiveStreamingActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

public final class StreamTerminateCallback implements SaveCallback {
    private final LiveStreamingActivity activity;
    private final AppCompatButton button;

    public StreamTerminateCallback(LiveStreamingActivity activity, AppCompatButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void done(ParseException e) {
        if (e == null) {
            AppUtils.dismissLoading(activity);
        } else {
            activity.runOnUiThread(new ButtonRestoreTask(activity, button));
            AppUtils.showMessage(activity, activity.getString(R.string.error_ocurred), true);
            activity.logMessage("liveStreamTerminated " + e.getLocalizedMessage());
            // Dismissed on both paths, so a failed save also removes the loading indicator.
            AppUtils.dismissLoading(activity);
        }
    }
}
