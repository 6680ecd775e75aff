/*
 * Opens ManualLocationActivity through AppUtils.openActivity when the bound view is clicked, with
 * the edit-profile activity as the launching context; no result is read back here.
 */
package app.profile.listeners;

import android.view.View;

import com.galtevio.fameapp.home.nearby.ManualLocationActivity;
import com.galtevio.fameapp.home.profile.EditProfileActivity;

import app.utils.AppUtils;

public final class ManualLocationClickListener implements View.OnClickListener {
  public final EditProfileActivity activity;

  @Override public final void onClick(View v) {
    AppUtils.openActivity(activity, ManualLocationActivity.class);
  }

  public ManualLocationClickListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
