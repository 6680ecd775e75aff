/*
 * Puts the end-screen follow button into the following state. It sets isFollowing on the activity
 * reached through the FollowStatusCallback, shows the button with the live_following text and
 * disables it. It touches views, so it runs on the UI thread.
 */
package app.live.callbacks;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.galtevio.fameapp.R;

// ya sigues al streamer: el boton lo dice y no se puede pulsar
public final class FollowingButtonRunnable implements Runnable {
    private final FollowStatusCallback callback;
    private final AppCompatButton button;

    public FollowingButtonRunnable(FollowStatusCallback callback, AppCompatButton button) {
        this.callback = callback;
        this.button = button;
    }

    @Override
    public final void run() {
        callback.activity.isFollowing = true;
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.live_following);
        button.setEnabled(false);
    }
}
