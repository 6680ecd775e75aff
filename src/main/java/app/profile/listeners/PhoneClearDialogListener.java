/*
 * Clears the stored phone number when the removal dialog is confirmed: shows a loading indicator,
 * empties the four phone and country fields, and saves in the background.
 */
package app.profile.listeners;

import android.content.DialogInterface;

import com.galtevio.fameapp.home.profile.EditProfileActivity;

import app.utils.AppUtils;

public final class PhoneClearDialogListener implements DialogInterface.OnClickListener {
  public final EditProfileActivity activity;

  @Override public final void onClick(DialogInterface dialogInterface, int which) {
    // The loading indicator stays up until PhoneRemoveCallback hides it, on either success or
    // failure.
    AppUtils.showLoading(activity, false);
    activity.profile.put("phone_number", "");
    activity.profile.put("phone_number_full", "");
    activity.profile.put("country_code", "");
    activity.profile.put("country_dial_code", "");
    // PhoneRemoveCallback touches views; saveInBackground calls it on the main thread.
    activity.profile.saveInBackground(
       new PhoneRemoveCallback(activity)
    );
  }

  public PhoneClearDialogListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
