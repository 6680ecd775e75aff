/*
 * Runnable that hides the activity's followed-streamer indicator by setting it to GONE. It reads
 * the icon field only when it runs.
 */
package app.live.callbacks;

import android.view.View;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

// oculta el indicador de streamer seguido
public final class HideViewTask implements Runnable
{
    private final LiveStreamingActivity activity;

    public HideViewTask(LiveStreamingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.followedIcon.setVisibility(View.GONE);
    }
}
