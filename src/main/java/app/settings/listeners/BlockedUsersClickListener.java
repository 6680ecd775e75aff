/*
 * Opens the blocked users screen from the settings screen on each tap of the view it listens to.
 */
package app.settings.listeners;

import android.view.View;

import com.galtevio.fameapp.home.settings.BlockedUsersActivity;
import com.galtevio.fameapp.home.settings.SettingsActivity;

import app.utils.AppUtils;

/**
 * Class to open directory Blocked Users
 */

public final class BlockedUsersClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public BlockedUsersClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only the target class differs from the other settings listeners; the view argument is
        // unused.
        AppUtils.openActivity(this.activity, BlockedUsersActivity.class);
    }
}
