/*
 * Files a report against the stream through the activity's reportStream on click; the reason
 * string sent is SALE_OR_SOLICITATION.
 */
package app.live.callbacks;

import android.view.View;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

public final class SpamReportClickListener implements View.OnClickListener {
    public final LiveStreamingActivity activity;

    public final void onClick(View it) {
        this.activity.reportStream("SALE_OR_SOLICITATION");
    }

    public SpamReportClickListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }
}
