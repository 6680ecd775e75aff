/*
 * Finishes a manual location save. The progress indicator is hidden in both outcomes. The activity
 * then closes on success, or shows a generic error message on failure and stays open.
 */
package app.home.profile;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.nearby.ManualLocationActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

public final class ManualLocationSaveCallback implements SaveCallback {
  private final ManualLocationActivity activity;

  public ManualLocationSaveCallback(ManualLocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void done(ParseException e) {
    if (e == null) {
      AppUtils.hideProgress(activity);
      activity.finish();
    } else {
      AppUtils.hideProgress(activity);
      AppUtils.showMessage(activity, activity.getString(R.string.error_ocurred), true);
    }
  }
}
