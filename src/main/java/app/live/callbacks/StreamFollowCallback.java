package app.live.callbacks;

import android.view.View;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;
import com.parse.ParseException;

import app.data.models.FollowRelation;

public class StreamFollowCallback implements FollowRelation.FollowStatusListener {
    private final LiveStreamingActivity activity;

    public StreamFollowCallback(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    // Si ya sigues al streamer se muestra el indicador de seguido
    @Override
    public void onFollowChecked(boolean alreadyFollow) {
        if (alreadyFollow) {
            activity.followedIcon.setVisibility(View.VISIBLE);
            activity.isFollowing = true;
        } else {
            activity.followedIcon.setVisibility(View.GONE);
            activity.isFollowing = false;
        }
    }

    // Si ocurre un error, se oculta el indicador
    @Override
    public void onError(ParseException e) {
        activity.followedIcon.setVisibility(View.GONE);
        activity.isFollowing = false;
    }
}
