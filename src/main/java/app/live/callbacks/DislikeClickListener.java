/*
 * Click handler for the dislike control: each click asks the streaming activity to send a reaction
 * with the fixed code "DONT_LIKE". Nothing is checked or stored here.
 */
package app.live.callbacks;

import android.view.View;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

// para cuando un usuario no le gusta el live_brodcast
public class DislikeClickListener implements View.OnClickListener
{
    private final LiveStreamingActivity activity;

    public DislikeClickListener(LiveStreamingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.sendReaction("DONT_LIKE");
    }
}
