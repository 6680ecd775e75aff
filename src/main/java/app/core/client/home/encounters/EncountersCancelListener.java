package app.core.client.home.encounters;

import android.view.View;

import app.encounters.ui.EncountersFragment;
import app.data.model.UserProfile;

/** Closes the encounters filter sheet, and drops the choices made in it. */
public final class EncountersCancelListener implements View.OnClickListener {
    public final EncountersFragment fragment;

    public EncountersCancelListener(EncountersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.sheetDialog.isShowing()) {
            fragment.sheetDialog.cancel();
        }
        // The choices made in the sheet are dropped: the filter stays as saved.
        for (String key : new String[]{"prefGender", "minAge", "maxAge", "distanceFilter"}) {
            UserProfile.getCurrentUser().revert(key);
        }
    }
}
