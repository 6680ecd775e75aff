/*
 * Persists the whole profile with Parse's saveEventually, which queues the write until a
 * connection is available, then redraws the activity's profile views when its dialog button is
 * pressed.
 */
package app.profile.listeners;

import android.content.DialogInterface;

import com.galtevio.fameapp.home.profile.EditProfileActivity;

public final class ProfileSaveExitListener implements DialogInterface.OnClickListener {
  public final EditProfileActivity activity;

  @Override public final void onClick(DialogInterface dialog, int which) {
    activity.profile.saveEventually();
    activity.updateProfileViews();
  }

  public ProfileSaveExitListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
