/*
 * Records the selected gender from a radio group in both the screen's gender field and the user's
 * gender field, then queues a save with saveEventually.
 */
package app.settings.basicinfo.listeners;

import android.widget.RadioGroup;

import com.galtevio.fameapp.home.settings.basicInfo.BasicInfoActivity;

public final class GenderRadioListener implements RadioGroup.OnCheckedChangeListener {
    private final BasicInfoActivity activity;

    public GenderRadioListener(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group's current checked id is compared rather than checkedId. A selection matching
        // neither button, such as a cleared group reporting -1, changes nothing and saves nothing.
        if (group.getCheckedRadioButtonId() == activity.maleRadioButton.getId()) {
            activity.gender = "male";
            activity.user.put("gender", "male");
            activity.user.saveEventually();
        } else if (group.getCheckedRadioButtonId() == activity.femaleRadioButton.getId()) {
            activity.gender = "female";
            activity.user.put("gender", "female");
            activity.user.saveEventually();
        }
    }
}
