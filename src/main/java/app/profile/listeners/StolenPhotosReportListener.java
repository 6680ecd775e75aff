/*
 * Chooses stolen photos as the report reason by passing "STOLEN_PHOTOS" to selectReason on the
 * report screen when clicked.
 */
package app.profile.listeners;

import android.view.View;

import com.galtevio.fameapp.home.profile.ReportBlockActivity;

public final class StolenPhotosReportListener implements View.OnClickListener {
  public final ReportBlockActivity activity;

  @Override public final void onClick(View view) {
    activity.selectReason("STOLEN_PHOTOS");
  }

  public StolenPhotosReportListener(ReportBlockActivity activity) {
    this.activity = activity;
  }
}
