/*
 * Confirms the encounters filter sheet. It closes the sheet if it is showing and saves the current
 * user with the filter values already set on it. After a successful save, it replaces the
 * frame_layout content with a new EncountersFragment so encounters load again with that filter.
 */
package app.core.client.home.encounters;

import android.view.View;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;

import app.data.model.UserProfile;
import app.encounters.ui.EncountersFragment;
import app.utils.AppUtils;

/**
 * Closes the encounters filter sheet, saves the filter and shows the encounters again, found with
 * it.
 */
public final class EncountersConfirmListener implements View.OnClickListener {
    public final EncountersFragment fragment;
    public final UserProfile user;
    public final HomeActivity activity;

    public EncountersConfirmListener(EncountersFragment fragment, UserProfile user, HomeActivity activity) {
        this.fragment = fragment;
        this.user = user;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (fragment.sheetDialog.isShowing()) {
            fragment.sheetDialog.cancel();
        }
        // The save is asynchronous, so the callback can arrive after the activity has started
        // finishing, and the transaction is skipped then. A save error shows the error and leaves
        // the current fragment in place.
        user.saveInBackground(e -> {
            if (e != null) {
                AppUtils.showError(activity, e);
            } else if (!activity.isFinishing()) {
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_layout, new EncountersFragment()).commit();
            }
        });
    }
}
