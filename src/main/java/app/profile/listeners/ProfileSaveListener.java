/*
 * On its dialog button, queues a save of the edited profile with saveEventually and refreshes the
 * profile views right away, without waiting for the save to finish.
 */
package app.profile.listeners;

import android.content.DialogInterface;

import com.galtevio.fameapp.home.profile.EditProfileActivity;

public final class ProfileSaveListener implements DialogInterface.OnClickListener {
  public final EditProfileActivity activity;

  @Override public final void onClick(DialogInterface dialog, int which) {
    activity.profile.saveEventually();
    activity.updateProfileViews();
  }

  public ProfileSaveListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
