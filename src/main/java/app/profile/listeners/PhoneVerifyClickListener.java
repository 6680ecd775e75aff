package app.profile.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.profile.EditProfileActivity;

/**
 * Opens a confirmation dialog whose OK action clears the stored phone number.
 */
public final class PhoneVerifyClickListener implements View.OnClickListener {
  public final EditProfileActivity activity;

  @Override public final void onClick(View view) {
    EditProfileActivity activity = this.activity;
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.a.d = activity.getString(R.string.verify_mobile_forgot_title);
    builder.a.f = activity.getString(R.string.verify_mobile_forgot_description);
    builder.a.k = true;
    builder.b(activity.getString(R.string.cancel),
           CancelDialogListener.INSTANCE
        );
    // OK hands off to PhoneClearDialogListener, which blanks the phone fields and saves.
    builder.c(activity.getString(R.string.ok),
           new PhoneClearDialogListener(activity)
        );
    builder.a().show();
  }

  public PhoneVerifyClickListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
