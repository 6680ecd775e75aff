/*
 * Opens a non-cancelable smoking dialog with the button for the stored two-letter code already
 * checked. SmokingRadioListener writes each new choice into the profile, and OK runs
 * SmokingSaveListener to persist it and refresh the views.
 */
package app.profile.listeners;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.profile.EditProfileActivity;

import common.util.StringUtils;

public final class SmokingDialogClickListener implements View.OnClickListener {
  public final EditProfileActivity activity;

  @Override public final void onClick(View v) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(activity.getString(R.string.profile_smoking));
    // Only the OK button closes the dialog; back and outside taps are ignored.
    builder.setCancelable(false);
    View layout = StringUtils.inflateDialogView(activity,
       R.layout.include_profile_smoking, null, builder
    );
    RadioGroup group = layout.findViewById(R.id.smoking_group);
    RadioButton noAnswer = layout.findViewById(R.id.no_answer);
    RadioButton hate = layout.findViewById(R.id.smoke_hate);
    RadioButton heavy = layout.findViewById(R.id.smoke_heavy);
    RadioButton notLike = layout.findViewById(R.id.smoke_not_like);
    RadioButton occasionally = layout.findViewById(R.id.smoke_occasionally);
    RadioButton social = layout.findViewById(R.id.smoke_social);
    // Five codes map to buttons; an empty or unknown value selects no answer.
    switch (activity.profile.getSmoking()) {
      case "DL":
        notLike.setChecked(true);
        break;
      case "ES":
        heavy.setChecked(true);
        break;
      case "HS":
        hate.setChecked(true);
        break;
      case "OC":
        occasionally.setChecked(true);
        break;
      case "SM":
        social.setChecked(true);
        break;
      default:
        noAnswer.setChecked(true);
        break;
    }
    // Set after the preselection, so checking the initial button writes nothing back to the
    // profile.
    group.setOnCheckedChangeListener(new SmokingRadioListener(activity));
    builder.setPositiveButton(activity.getString(R.string.ok), new SmokingSaveListener(activity));
    builder.create();
    builder.show();
  }

  public SmokingDialogClickListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
