/*
 * Radio-group listener on the profile editor that stores a two-letter children code in the
 * activity's profile object each time the selection changes.
 */
package app.profile.listeners;

import android.widget.RadioGroup;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.profile.EditProfileActivity;

/**
 * Maps the checked button to the children code that getChildren() reads. Nothing here saves it.
 */
public final class ChildrenRadioListener implements RadioGroup.OnCheckedChangeListener {
  public final EditProfileActivity activity;

  @Override public final void onCheckedChanged(RadioGroup group, int checkedId) {
    // Any id not listed, such as -1 when the group is cleared, stores an empty code.
    String code = "";
    if (checkedId == R.id.kids_already) {
      code = "AH";
    } else if (checkedId == R.id.kids_grown) {
      code = "GU";
    } else if (checkedId == R.id.kids_no_never) {
      code = "NN";
    } else if (checkedId == R.id.kids_someday) {
      code = "SY";
    }
    activity.profile.put("profile_children", code);
  }

  public ChildrenRadioListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
