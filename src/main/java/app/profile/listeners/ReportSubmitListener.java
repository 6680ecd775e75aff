/*
 * Submits the report screen. With neither a reason nor the block box it asks the user to choose;
 * with only the block box it blocks; with a reason it looks up an earlier report from the current
 * user about the reported user and lets ReportQueryCallback continue.
 */
package app.profile.listeners;

import android.view.View;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.profile.ReportBlockActivity;
import com.parse.ParseQuery;

import app.data.parse.ProfileReport;
import app.utils.AppUtils;

public final class ReportSubmitListener implements View.OnClickListener {
  public final ReportBlockActivity activity;

  @Override public final void onClick(View view) {
    if (!activity.blockCheckBox.isChecked() && activity.reportReason.equals("no_report")) {
      AppUtils.showMessage(activity, activity.getString(R.string.select_report_or_block), true);
    } else if (activity.blockCheckBox.isChecked() && activity.reportReason.equals("no_report")) {
      activity.blockUser();
    } else {
      // Read now, so changes on the screen during the query do not alter what the callback acts
      // on.
      String reason = activity.reportReason;
      boolean block = activity.blockCheckBox.isChecked();
      AppUtils.showLoading(activity, false);
      ParseQuery<ProfileReport> query = new ParseQuery<>(ProfileReport.class);
      query.whereEqualTo("from_author", activity.currentUser);
      query.whereEqualTo("to_author", activity.reportedUser);
      query.getFirstInBackground(new ReportQueryCallback(activity, block, reason));
    }
  }

  public ReportSubmitListener(ReportBlockActivity activity) {
    this.activity = activity;
  }
}
