package app.profile.listeners;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.profile.ReportBlockActivity;
import com.parse.GetCallback;
import com.parse.ParseException;

import app.data.parse.ProfileReport;
import app.utils.AppUtils;

/**
 * Result of the look-up for an earlier report of the same user by the same author. A user is
 * reported once: an existing report is not repeated. A new report is saved with its reason; the
 * block, when asked for, follows either way.
 */
public final class ReportQueryCallback implements GetCallback<ProfileReport> {
  public final ReportBlockActivity activity;
  public final boolean block;
  public final String reason;

  @Override public final void done(ProfileReport existing, ParseException e) {
    if (existing != null) {
      AppUtils.hideLoading(activity);
      AppUtils.showMessage(activity, activity.getString(R.string.report_already_sent), true);
      if (block) {
        activity.blockUser();
      }
    } else if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
      AppUtils.hideLoading(activity);
      AppUtils.showMessage(activity, activity.getString(R.string.error_ocurred), true);
    } else {
      ProfileReport report = new ProfileReport();
      report.put("from_author", activity.currentUser);
      report.put("to_author", activity.reportedUser);
      report.put("reason", reason);
      report.saveInBackground(saveError -> {
        AppUtils.hideLoading(activity);
        if (saveError != null) {
          AppUtils.showMessage(activity, activity.getString(R.string.error_ocurred), true);
        } else if (block) {
          activity.blockUser();
        } else {
          AppUtils.showMessage(activity, activity.getString(R.string.report_sent), false);
          activity.finish();
        }
      });
    }
  }

  public ReportQueryCallback(ReportBlockActivity activity, boolean block, String reason) {
    this.activity = activity;
    this.block = block;
    this.reason = reason;
  }
}
