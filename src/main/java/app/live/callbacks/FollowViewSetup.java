/*
 * Switches a viewer's screen to the stream-ended state. It shows the ended view and hides the
 * header, footer, comments, controls and video grid. It then fills the ended view with the
 * author's avatar and name. Next it asks FollowRelation whether the current user follows the
 * author, passing a callback that updates the button, and attaches the follow click listener. It
 * reaches the activity through the RTC event handler and changes views, so it has to run on the UI
 * thread.
 */
package app.live.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.live.LiveStreamingActivity;

import app.data.models.FollowRelation;
import app.data.model.UserProfile;
import app.utils.AppUtils;

public final class FollowViewSetup implements Runnable {
    public final LiveStreamingActivity.RtcEventHandler host;

    public final void run() {
        LiveStreamingActivity activity = this.host.activity;
        activity.streamEndedView.setVisibility(View.VISIBLE);
        activity.headerView.setVisibility(View.GONE);
        activity.footerView.setVisibility(View.GONE);
        activity.commentsView.setVisibility(View.GONE);
        activity.controlsView.setVisibility(View.GONE);
        activity.videoGrid.setVisibility(View.GONE);
        ImageView img = activity.findViewById(R.id.bg_avatar_terminated);
        final AppCompatButton button = activity.findViewById(R.id.goFollow);
        TextView textView = activity.findViewById(R.id.shareStreamText_);
        AppUtils.loadAvatar(img, activity.watchedStream.getAuthor());
        button.setText(String.format(activity.getString(R.string.follow_user), activity.watchedStream.getAuthor().getName()));
        textView.setText(String.format(activity.getString(R.string.live_stream_viewer_title), activity.watchedStream.getAuthor().getName()));
        // Disabled here; whether it is enabled again is left to the runnables that
        // FollowStatusCallback posts once the follow check reports back.
        button.setEnabled(false);
        UserProfile userProfile = activity.watchedStream.getAuthor();
        FollowRelation.FollowStatusListener callback = new FollowStatusCallback(activity, button);
        FollowRelation.checkFollowing(userProfile, callback);
        button.setOnClickListener(new FollowButtonClickListener(activity, button));
    }

    public FollowViewSetup(LiveStreamingActivity.RtcEventHandler host) {
        this.host = host;
    }
}
