/*
 * Files a report against the stream with reason HARM_OR_INJURY when clicked; the rudeness and spam
 * listeners differ only in the reason string they pass.
 */
package app.live.callbacks;

import android.view.View;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

public final class HarmReportClickListener implements View.OnClickListener {
    public final LiveStreamingActivity activity;

    public final void onClick(View it) {
        this.activity.reportStream("HARM_OR_INJURY");
    }

    public HarmReportClickListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }
}
