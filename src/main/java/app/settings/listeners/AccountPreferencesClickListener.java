/*
 * Opens the account preferences screen from the settings screen whenever the view it is attached
 * to is tapped.
 */
package app.settings.listeners;

import android.view.View;

import com.galtevio.fameapp.home.settings.SettingsActivity;
import com.galtevio.fameapp.home.settings.accountPreferences.AccountPreferencesActivity;

import app.utils.AppUtils;

/**
 * Class to open directory Account preferences
 */

public final class AccountPreferencesClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public AccountPreferencesClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The tapped view is not used; navigation always starts from the settings activity given
        // to the constructor.
        AppUtils.openActivity(this.activity, AccountPreferencesActivity.class);
    }
}
