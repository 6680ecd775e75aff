/*
 * Opens UploadsActivity from the edit-profile screen through AppUtils.openActivity when the bound
 * view is clicked; no extras are added and nothing is read back here.
 */
package app.profile.listeners;

import android.view.View;

import com.galtevio.fameapp.home.profile.EditProfileActivity;
import com.galtevio.fameapp.home.uploads.UploadsActivity;

import app.utils.AppUtils;

public final class UploadsClickListener implements View.OnClickListener {
  public final EditProfileActivity activity;

  @Override public final void onClick(View view) {
    AppUtils.openActivity(activity, UploadsActivity.class);
  }

  public UploadsClickListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
