/*
 * Radio-group listener on the profile editor that stores a two-letter smoking code in the
 * activity's profile object each time the selection changes.
 */
package app.profile.listeners;

import android.widget.RadioGroup;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.profile.EditProfileActivity;

/**
 * Maps the checked button to the smoking code that getSmoking() reads. Nothing here saves it.
 */
public final class SmokingRadioListener implements RadioGroup.OnCheckedChangeListener {
  public final EditProfileActivity activity;

  @Override public final void onCheckedChanged(RadioGroup group, int checkedId) {
    // Any id not listed, such as -1 when the group is cleared, stores an empty code.
    String code = "";
    if (checkedId == R.id.smoke_not_like) {
      code = "DL";
    } else if (checkedId == R.id.smoke_heavy) {
      code = "ES";
    } else if (checkedId == R.id.smoke_hate) {
      code = "HS";
    } else if (checkedId == R.id.smoke_occasionally) {
      code = "OC";
    } else if (checkedId == R.id.smoke_social) {
      code = "SM";
    }
    // The key is overwritten on every change, so only the last choice remains.
    activity.profile.put("profile_smoking", code);
  }

  public SmokingRadioListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
