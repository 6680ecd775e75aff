/*
 * Closes the activity's upload dialog and opens UploadsActivity. If that dialog is not showing
 * when the click arrives, nothing happens, so only a click made while it is open navigates.
 */
package app.home.listeners;

import android.view.View;

import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.home.uploads.UploadsActivity;

import app.utils.AppUtils;

public final class UploadsClickListener implements View.OnClickListener {
  public final HomeActivity activity;

  public UploadsClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View v) {
    if (activity.uploadDialog.isShowing()) {
      activity.uploadDialog.dismiss();
      AppUtils.startActivity(activity, UploadsActivity.class);
    }
  }
}
