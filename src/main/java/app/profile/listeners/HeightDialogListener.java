/*
 * When its dialog button is pressed, reads the height field and, for input of at least two
 * characters after trimming, stores it as an integer under profile_body_height, saves and
 * refreshes the views.
 */
package app.profile.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.galtevio.fameapp.home.profile.EditProfileActivity;

public final class HeightDialogListener implements DialogInterface.OnClickListener {
  public final EditProfileActivity activity;

  public final EditText heightInput;

  @Override public final void onClick(DialogInterface dialog, int which) {
    String height = heightInput.getText().toString().trim();
    // For example " 175 " becomes 175 and is saved, while "5" is ignored and nothing changes.
    if (!height.isEmpty() && height.length() >= 2) {
      activity.profile.put("profile_body_height", Integer.valueOf(height).intValue());
      activity.profile.saveEventually();
      activity.updateProfileViews();
    }
  }

  public HeightDialogListener(EditProfileActivity activity, EditText heightInput) {
    this.activity = activity;
    this.heightInput = heightInput;
  }
}
