/*
 * UI-thread task run for an RTC event with a uid and channel name; when the uid is the current
 * user's, it applies the activity's chosen role. As broadcaster it switches the engine role, adds
 * a local preview under key 0, swaps the waiting views for the stream views and calls setupStream.
 * As audience it sets the audience role, removes any local preview from the video grid, shows the
 * stream, and fills the header with the streamer's avatar, name and age. It also starts the timer
 * and checks the follow state. In every case it marks the activity as joined.
 */
package app.live.callbacks;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.live.LiveStreamingActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.galtevio.fameapp.utils.liveUtils.VideoGridContainer;

import app.data.models.FollowRelation;
import app.utils.AppUtils;
import io.agora.rtc.Constants;

public final class StreamRoleUpdater implements Runnable
{

    /**
     * The activity is reached through handler.activity when the task runs.
     */
    private final LiveStreamingActivity.RtcEventHandler handler;
    private final int uid;
    private final String channel;

    public StreamRoleUpdater(LiveStreamingActivity.RtcEventHandler handler, int uid, String channel)
    {
        this.handler = handler;
        this.uid = uid;
        this.channel = channel;
    }

    @Override
    public final void run()
    {
        LiveStreamingActivity activity = handler.activity;
        // Both branches require uid to equal the current user's uid; for any other uid only joined
        // is set.
        if (activity.roleState == LiveStreamingActivity.ROLE_BROADCASTER && uid == activity.currentUser.getUid())
        {
            activity.rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            // Key 0 is the same key the audience branch later looks up as localUid.
            SurfaceView localView = activity.createVideoView(0, true);
            activity.videoGrid.addUserVideo(0,localView, true);
            activity.waitingLayout.setVisibility(View.GONE);
            activity.waitingHeader.setVisibility(View.GONE);
            activity.waitingFooter.setVisibility(View.GONE);
            activity.waitingOverlay.setVisibility(View.GONE);
            activity.streamLayout.setVisibility(View.VISIBLE);
            activity.videoGrid.setVisibility(View.VISIBLE);
            activity.setupStream(channel);
        }
        else if (activity.roleState == LiveStreamingActivity.ROLE_AUDIENCE && uid == activity.currentUser.getUid())
        {
            activity.rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);

            // Setear al streamer como audiencia
            activity.rtcEngine.setupLocalVideo(null);
            VideoGridContainer videoGrid = activity.videoGrid;
            // Boxing to Integer makes contains and remove match the list element by value, not
            // remove by index.
            Integer localUid = 0;
            if (videoGrid.uids.contains(localUid))
            {
                videoGrid.uids.remove(localUid);
                videoGrid.userViews.remove(0);
            }
            else if (videoGrid.uids.contains(localUid))
            {
                videoGrid.uids.remove(localUid);
                videoGrid.userViews.remove(0);
            }
            videoGrid.updateLayout();
            if (videoGrid.getChildCount() == 0)
            {
                videoGrid.handler.removeCallbacks(videoGrid);
            }

            activity.waitingLayout.setVisibility(View.GONE);
            activity.waitingHeader.setVisibility(View.GONE);
            activity.waitingFooter.setVisibility(View.GONE);
            activity.waitingOverlay.setVisibility(View.GONE);
            activity.streamLayout.setVisibility(View.VISIBLE);
            activity.videoGrid.setVisibility(View.VISIBLE);

            CircleImageView image = activity.findViewById(R.id.livestreamingHeader_streamerImage);
            TextView name = activity.findViewById(R.id.livestreamingHeader_name);
            TextView age = activity.findViewById(R.id.livestreamingHeader_age);
            activity.followedIcon = activity.findViewById(R.id.livestreamingHeader_followedStreamer);

            AppUtils.loadAvatar(activity.watchedStream.getAuthor(), image);

            // The name gets a trailing comma and space so the age reads after it, as in "Name,
            // 24"; the age text stays as it was when no birth date is stored.
            name.setText(String.format("%s, ", activity.watchedStream.getAuthor().getName()));
            if (activity.watchedStream.getAuthor().getBirthDate() != null)
                age.setText(String.valueOf(AppUtils.calculateAge(activity.watchedStream.getAuthor().getBirthDate())));

            final Number number = activity.watchedStream.getNumber("startedAt");
            // startedAt falls back to 0 when the stream has no startedAt number.
            activity.startedAt = number == null ? 0 : number.longValue();

            // A delay of 0 starts timerRunnable as soon as the handler's queue reaches it.
            activity.handler.postDelayed(activity.timerRunnable, 0);
            // The follow state arrives later in StreamFollowCallback, which sets the followed icon
            // and isFollowing.
            FollowRelation.checkFollowing(activity.watchedStream.getAuthor(), new StreamFollowCallback(activity));

            if (activity.watchedStream == null)
            {
                activity.setupStream(channel);

                activity.messagesQuery.orderByDescending("createdAt");
                activity.messagesQuery.findInBackground(new MessageListCallback(activity));
            }
        }

        // Set after either branch and also for uids that match neither.
        activity.joined = true;
    }
}
