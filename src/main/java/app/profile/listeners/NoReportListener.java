/*
 * Selects the "no_report" reason, the value ReportSubmitListener treats as no reason chosen, when
 * the view is clicked.
 */
package app.profile.listeners;

import android.view.View;

import com.galtevio.fameapp.home.profile.ReportBlockActivity;

public final class NoReportListener implements View.OnClickListener {
  public final ReportBlockActivity activity;

  @Override public final void onClick(View view) {
    activity.selectReason("no_report");
  }

  public NoReportListener(ReportBlockActivity activity) {
    this.activity = activity;
  }
}
