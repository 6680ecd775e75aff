/*
 * Follows the watched stream's author from the options dialog. It posts ShowOverlayRunnable and
 * marks the activity as following before any save happens. Only when the options dialog is showing
 * does it cancel the dialog and save a FollowRelation, whose result goes to FollowSaveCallback.
 */
package app.live.callbacks;

import android.app.Dialog;
import android.view.View;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

import app.data.models.FollowRelation;
import app.data.model.UserProfile;

public final class FollowOptionClickListener implements View.OnClickListener {
    public final LiveStreamingActivity activity;

    public final void onClick(View it) {
        activity.runOnUiThread(new ShowOverlayRunnable(activity));
        activity.isFollowing = true;
        Dialog dialog = activity.optionsDialog;
        // With no dialog, or one not showing, isFollowing is still set to true but no relation is
        // saved.
        if (dialog != null && dialog.isShowing()) {
            activity.optionsDialog.cancel();
            FollowRelation newRelation = new FollowRelation();
            newRelation.setFromAuthor(activity.currentUser);
            UserProfile userProfile = activity.watchedStream.getAuthor();
            newRelation.setToAuthor(userProfile);
            newRelation.saveInBackground(new FollowSaveCallback(activity));
        }
    }

    public FollowOptionClickListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }
}
