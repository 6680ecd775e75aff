/*
 * Blocks the watched stream's author from the options dialog. A click acts only while that dialog
 * exists and is showing, and the dialog is cancelled before DialogUtils.blockUser is called.
 */
package app.live.callbacks;

import android.app.Dialog;
import android.view.View;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

import app.utils.DialogUtils;

public final class UserBlockClickListener implements View.OnClickListener {
    public final LiveStreamingActivity activity;

    public final void onClick(View it) {
        Dialog dialog = activity.optionsDialog;
        // A click after the dialog has been dismissed, or before it was created, does nothing.
        if (dialog != null && dialog.isShowing()) {
            activity.optionsDialog.cancel();
            DialogUtils.blockUser(activity, activity.watchedStream.getAuthor(), false);
        }
    }

    public UserBlockClickListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }
}
