/*
 * Finishes phone removal once the background save returns. On success it swaps the remove control
 * for the add control, wires the add control to PhoneAddClickListener, resets the label and
 * confirms; on failure it shows an error and leaves the views as they were.
 */
package app.profile.listeners;

import android.view.View;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.profile.EditProfileActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

public final class PhoneRemoveCallback implements SaveCallback {
  public final EditProfileActivity activity;

  @Override public final void done(ParseException e) {
    if (e == null) {
      AppUtils.hideLoading(activity);
      activity.phoneNumberText.setText(activity.getString(R.string.add_phone_number_profile));
      activity.removePhoneView.setVisibility(View.GONE);
      activity.addPhoneView.setVisibility(View.VISIBLE);
      activity.addPhoneView.setOnClickListener(new PhoneAddClickListener(activity));
      AppUtils.showMessage(activity, activity.getString(R.string.phone_number_removed), false);
    } else {
      // Hidden in this branch too, since the indicator was shown before the save began.
      AppUtils.hideLoading(activity);
      AppUtils.showMessage(activity, activity.getString(R.string.error_ocurred), true);
    }
  }

  public PhoneRemoveCallback(EditProfileActivity activity) {
    this.activity = activity;
  }
}
