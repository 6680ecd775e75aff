/*
 * Flips the block checkbox on each click and keeps activity.blockChecked equal to its new state,
 * so code reading either one sees the same answer.
 */
package app.profile.listeners;

import android.view.View;

import com.galtevio.fameapp.home.profile.ReportBlockActivity;

public final class ReportToggleListener implements View.OnClickListener {
  public final ReportBlockActivity activity;

  @Override public final void onClick(View view) {
    if (activity.blockChecked) {
      activity.blockCheckBox.setChecked(false);
      activity.blockChecked = false;
    } else {
      activity.blockCheckBox.setChecked(true);
      activity.blockChecked = true;
    }
  }

  public ReportToggleListener(ReportBlockActivity activity) {
    this.activity = activity;
  }
}
