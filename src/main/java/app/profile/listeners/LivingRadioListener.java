/*
 * Maps the checked radio button of the living-situation group to a two-letter code and puts it in
 * the profile under profile_living, without saving.
 */
package app.profile.listeners;

import android.widget.RadioGroup;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.profile.EditProfileActivity;

public final class LivingRadioListener implements RadioGroup.OnCheckedChangeListener {
  public final EditProfileActivity activity;

  /**
   * Runs on every check change, so the profile holds the latest pick before any save.
   */
  @Override public final void onCheckedChanged(RadioGroup group, int checkedId) {
    if (checkedId == R.id.living_myself) {
      activity.profile.put("profile_living", "MS");
    } else {
      if (checkedId == R.id.living_student) {
        activity.profile.put("profile_living", "SD");
      } else {
        if (checkedId == R.id.living_parents) {
          activity.profile.put("profile_living", "PR");
        } else {
          if (checkedId == R.id.living_partner) {
            activity.profile.put("profile_living", "PN");
          } else {
            if (checkedId == R.id.living_room) {
              activity.profile.put("profile_living", "RM");
            } else {
              // No answer clears the field to an empty string; an id matching none of the six
              // buttons leaves the stored value as it was.
              if (checkedId == R.id.no_answer) {
                activity.profile.put("profile_living", "");
              }
            }
          }
        }
      }
    }
  }

  public LivingRadioListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
