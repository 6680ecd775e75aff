/*
 * Persists the profile, which already holds the smoking choice from the radio listener, with
 * saveEventually, then refreshes the profile views on the edit screen.
 */
package app.profile.listeners;

import android.content.DialogInterface;

import com.galtevio.fameapp.home.profile.EditProfileActivity;

public final class SmokingSaveListener implements DialogInterface.OnClickListener {
  public final EditProfileActivity activity;

  @Override public final void onClick(DialogInterface dialog, int which) {
    activity.profile.saveEventually();
    activity.updateProfileViews();
  }

  public SmokingSaveListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
