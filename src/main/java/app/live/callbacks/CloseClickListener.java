/*
 * Click handler that ends the live-streaming screen by calling finish() on the activity it was
 * given, and it keeps no other state.
 */
package app.live.callbacks;

import android.view.View;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

// cierra la pantalla de live_streaming
public final class CloseClickListener implements View.OnClickListener {
    private final LiveStreamingActivity activity;

    public CloseClickListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
