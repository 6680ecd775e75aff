/*
 * Persists the profile, whose children value the radio listener has already set, with Parse's
 * saveEventually, which queues the save until a connection exists, then redraws the activity's
 * profile views.
 */
package app.profile.listeners;

import android.content.DialogInterface;

import com.galtevio.fameapp.home.profile.EditProfileActivity;

public final class ChildrenSaveListener implements DialogInterface.OnClickListener {
  public final EditProfileActivity activity;

  @Override public final void onClick(DialogInterface dialog, int which) {
    activity.profile.saveEventually();
    activity.updateProfileViews();
  }

  public ChildrenSaveListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
