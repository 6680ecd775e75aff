/*
 * Asks the user to confirm removing the phone number. Cancel goes to the shared
 * CancelDialogListener instance; OK goes to PhoneClearDialogListener, which clears the number and
 * saves, ending in PhoneRemoveCallback.
 */
package app.profile.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.profile.EditProfileActivity;

public final class PhoneVerifyClickListener implements View.OnClickListener {
  public final EditProfileActivity activity;

  @Override public final void onClick(View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(activity.getString(R.string.verify_mobile_forgot_title));
    builder.setMessage(activity.getString(R.string.verify_mobile_forgot_description));
    // Back or an outside tap closes the dialog without changing the profile.
    builder.setCancelable(true);
    builder.setNegativeButton(activity.getString(R.string.cancel),
           CancelDialogListener.INSTANCE
        );
    builder.setPositiveButton(activity.getString(R.string.ok),
           new PhoneClearDialogListener(activity)
        );
    builder.create().show();
  }

  public PhoneVerifyClickListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
