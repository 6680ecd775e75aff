/*
 * Closes the streaming screen on click by calling finish directly instead of going through
 * onBackPressed.
 */
package app.live.callbacks;

import android.view.View;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

public final class ExitClickListener implements View.OnClickListener {
    public final LiveStreamingActivity activity;

    public final void onClick(View view) {
        this.activity.finish();
    }

    public ExitClickListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }
}
