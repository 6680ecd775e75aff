package app.profile.listeners;

import android.view.View;

import com.galtevio.fameapp.auth.PhoneLoginActivity;
import com.galtevio.fameapp.home.profile.EditProfileActivity;

import app.utils.AppUtils;

/**
 * Opens the phone sign-in screen, which verifies a number and stores it on the current user
 * (PhoneUserLookupCallback).
 */
public final class PhoneAddClickListener implements View.OnClickListener {
  public final EditProfileActivity activity;

  @Override public final void onClick(View view) {
    AppUtils.openActivity(activity, PhoneLoginActivity.class);
  }

  public PhoneAddClickListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
