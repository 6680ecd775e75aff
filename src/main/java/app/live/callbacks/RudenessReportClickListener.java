/*
 * Files a report against the stream with reason RUDENESS_OR_ABUSE through the activity's
 * reportStream when the attached view is clicked.
 */
package app.live.callbacks;

import android.view.View;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

public final class RudenessReportClickListener implements View.OnClickListener {
    public final LiveStreamingActivity activity;

    public final void onClick(View it) {
        this.activity.reportStream("RUDENESS_OR_ABUSE");
    }

    public RudenessReportClickListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }
}
