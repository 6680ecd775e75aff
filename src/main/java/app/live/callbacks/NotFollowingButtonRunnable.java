/*
 * Puts the end-screen follow button into the not-following state. It clears isFollowing on the
 * activity reached through the callback, then shows and enables the button so a tap can follow.
 * The button text is left unchanged.
 */
package app.live.callbacks;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

// aun no sigues al streamer: el boton de seguir se puede pulsar
public final class NotFollowingButtonRunnable implements Runnable {
    private final FollowStatusCallback callback;
    private final AppCompatButton button;

    public NotFollowingButtonRunnable(FollowStatusCallback callback, AppCompatButton button) {
        this.callback = callback;
        this.button = button;
    }

    @Override
    public final void run() {
        callback.activity.isFollowing = false;
        button.setVisibility(View.VISIBLE);
        button.setEnabled(true);
    }
}
