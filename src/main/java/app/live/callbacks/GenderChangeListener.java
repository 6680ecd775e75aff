/*
 * Radio-group listener that turns the checked button into a gender preference string ("male",
 * "female" or "both") and puts it into the given profile's prefGender field.
 */
package app.live.callbacks;

import android.widget.RadioGroup;

import com.galtevio.fameapp.R;

import app.data.model.UserProfile;

public final class GenderChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final UserProfile user;

    public GenderChangeListener(UserProfile user) {
        this.user = user;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        final String gender;
        switch (i) {
            case R.id.radio_male:
                gender = "male";
                break;

            case R.id.radio_female:
                gender = "female";
                break;

            case R.id.radio_both:
                gender = "both";
                break;

            // Any other id, including -1 when the group is cleared, leaves prefGender untouched.
            default:
                return;
        }

        // The value is only put, not saved, so a cancel that reverts prefGender can still discard
        // it.
        user.put("prefGender", gender);
    }
}
