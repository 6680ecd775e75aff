/*
 * Writes the chosen gender preference ("male", "female" or "both") into the profile's "prefGender"
 * field each time the radio selection changes, without saving the profile.
 */
package app.home.profile;

import android.widget.RadioGroup;

import com.galtevio.fameapp.R;

import app.data.model.UserProfile;

public final class GenderRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final UserProfile user;

    public GenderRadioListener(UserProfile user) {
        this.user = user;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // An id outside the three known buttons falls through and leaves prefGender unchanged.
        if (id == R.id.radio_male) {
            user.put("prefGender", "male");
        } else if (id == R.id.radio_female) {
            user.put("prefGender", "female");
        } else if (id == R.id.radio_both) {
            user.put("prefGender", "both");
        }
    }
}
