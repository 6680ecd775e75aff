/*
 * Follows the watched stream's author from the end-of-stream screen. It disables the button, then
 * saves a FollowRelation from the current user to that author. When the save ends, it hands the
 * result to FollowSaveCallback and re-reads the stored follow state through FollowStatusCallback,
 * which sets the button.
 */
package app.live.callbacks;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

import app.data.models.FollowRelation;

// sigue al streamer desde la pantalla de fin del live
public final class FollowButtonClickListener implements View.OnClickListener {
    private final LiveStreamingActivity activity;
    private final AppCompatButton button;

    public FollowButtonClickListener(LiveStreamingActivity activity, AppCompatButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // Disabling first stops repeated taps from starting more saves while this one runs.
        button.setEnabled(false);
        FollowRelation relation = new FollowRelation();
        relation.setFromAuthor(activity.currentUser);
        relation.setToAuthor(activity.watchedStream.getAuthor());
        relation.saveInBackground(e -> {
            new FollowSaveCallback(activity).done(e);
            FollowRelation.checkFollowing(activity.watchedStream.getAuthor(), new FollowStatusCallback(activity, button));
        });
    }
}
