/*
 * Marks inappropriate content as the chosen report reason on the report screen by passing its
 * fixed code to selectReason when the view is clicked.
 */
package app.profile.listeners;

import android.view.View;

import com.galtevio.fameapp.home.profile.ReportBlockActivity;

public final class InappropriateReportListener implements View.OnClickListener {
  public final ReportBlockActivity activity;

  @Override public final void onClick(View view) {
    activity.selectReason("INAPPROPRIATE_CONTENT");
  }

  public InappropriateReportListener(ReportBlockActivity activity) {
    this.activity = activity;
  }
}
