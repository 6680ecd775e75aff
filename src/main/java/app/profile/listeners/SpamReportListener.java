/*
 * Sets the report reason to "SPAM" via selectReason on the report screen whenever the view is
 * clicked.
 */
package app.profile.listeners;

import android.view.View;

import com.galtevio.fameapp.home.profile.ReportBlockActivity;

public final class SpamReportListener implements View.OnClickListener {
  public final ReportBlockActivity activity;

  @Override public final void onClick(View view) {
    activity.selectReason("SPAM");
  }

  public SpamReportListener(ReportBlockActivity activity) {
    this.activity = activity;
  }
}
