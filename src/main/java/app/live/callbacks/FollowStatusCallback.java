/*
 * Receives the outcome of a follow-status lookup for a stream author and updates the follow button
 * to match. Each outcome is posted to the UI thread with runOnUiThread, because views may only be
 * changed there and the thread this callback arrives on is not fixed here. A following result and
 * a not-following result get different runnables, and a lookup error hides the button.
 */
package app.live.callbacks;

import androidx.appcompat.widget.AppCompatButton;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;
import com.parse.ParseException;

import app.data.models.FollowRelation;

public class FollowStatusCallback implements FollowRelation.FollowStatusListener {

    public final LiveStreamingActivity activity;
    public final AppCompatButton button;

    public FollowStatusCallback(LiveStreamingActivity activity, AppCompatButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onFollowResult(final boolean isFollowing) {
        if (isFollowing) {
            activity.runOnUiThread(new FollowingButtonRunnable(this, button));
        } else {
            activity.runOnUiThread(new NotFollowingButtonRunnable(this, button));
        }
    }

    @Override
    public void onFollowError(ParseException e) {
        activity.runOnUiThread(new HideButtonRunnable(button));
    }
}
