/*
 * Turns the checked button of the filter radio group into a "prefStatus" value ("all", "online" or
 * "new") on the shared user profile. It only changes the in-memory field and calls no save itself.
 */
package app.home.profile;

import android.widget.RadioGroup;

import com.galtevio.fameapp.R;

import app.data.model.UserProfile;

public final class FilterRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final UserProfile user;

    public FilterRadioListener(UserProfile user) {
        this.user = user;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Any other button id matches none of the branches and leaves prefStatus as it was.
        if (id == R.id.radio_filter_all) {
            user.put("prefStatus", "all");
        } else if (id == R.id.radio_filter_online) {
            user.put("prefStatus", "online");
        } else if (id == R.id.radio_filter_new) {
            user.put("prefStatus", "new");
        }
    }
}
