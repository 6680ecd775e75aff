/*
 * Opens a non-cancelable dialog for the profile's children answer, with the radio button for the
 * stored two-letter code already checked. ChildrenRadioListener records each change in the
 * profile, and the OK button hands over to ChildrenSaveListener, which persists the profile and
 * refreshes the screen.
 */
package app.profile.listeners;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.profile.EditProfileActivity;

import common.util.StringUtils;

public final class ChildrenDialogClickListener implements View.OnClickListener {
  public final EditProfileActivity activity;

  @Override public final void onClick(View v) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(activity.getString(R.string.profile_children));
    // Back and outside taps do not close it, so the OK button is the only way out of the dialog.
    builder.setCancelable(false);
    View layout = StringUtils.inflateDialogView(activity,
        R.layout.include_profile_kids, null, builder
      );
    RadioGroup group = layout.findViewById(R.id.kids_group);
    RadioButton noAnswer = layout.findViewById(R.id.no_answer);
    RadioButton grown = layout.findViewById(R.id.kids_grown);
    RadioButton already = layout.findViewById(R.id.kids_already);
    RadioButton noNever = layout.findViewById(R.id.kids_no_never);
    RadioButton someday = layout.findViewById(R.id.kids_someday);
    // Any code outside the four cases, such as an empty string, falls to the no-answer button.
    switch (activity.profile.getChildren()) {
      case "AH":
        already.setChecked(true);
        break;
      case "GU":
        grown.setChecked(true);
        break;
      case "NN":
        noNever.setChecked(true);
        break;
      case "SY":
        someday.setChecked(true);
        break;
      default:
        noAnswer.setChecked(true);
        break;
    }
    // Attached after the preselection, so setting the initial check does not write back into the
    // profile.
    group.setOnCheckedChangeListener(new ChildrenRadioListener(activity));
    builder.setPositiveButton(activity.getString(R.string.ok), new ChildrenSaveListener(activity));
    builder.create();
    builder.show();
  }

  public ChildrenDialogClickListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
