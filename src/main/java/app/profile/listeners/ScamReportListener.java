/*
 * Records "SCAM" as the chosen report reason by calling selectReason on the report screen when
 * clicked.
 */
package app.profile.listeners;

import android.view.View;

import com.galtevio.fameapp.home.profile.ReportBlockActivity;

public final class ScamReportListener implements View.OnClickListener {
  public final ReportBlockActivity activity;

  @Override public final void onClick(View view) {
    activity.selectReason("SCAM");
  }

  public ScamReportListener(ReportBlockActivity activity) {
    this.activity = activity;
  }
}
