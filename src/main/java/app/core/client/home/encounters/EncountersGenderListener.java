package app.core.client.home.encounters;

import android.widget.RadioGroup;

import com.galtevio.fameapp.R;

import app.data.model.UserProfile;

/** Keeps the gender chosen in the encounters filter as the user's prefGender. */
public final class EncountersGenderListener implements RadioGroup.OnCheckedChangeListener {
    public final UserProfile user;

    public EncountersGenderListener(UserProfile user) {
        this.user = user;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (id == R.id.radio_male) {
            user.put("prefGender", "male");
        } else if (id == R.id.radio_female) {
            user.put("prefGender", "female");
        } else if (id == R.id.radio_both) {
            user.put("prefGender", "both");
        }
    }
}
