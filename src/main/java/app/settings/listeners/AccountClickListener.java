/*
 * Opens the account screen from the settings screen whenever the view it is attached to is tapped.
 */
package app.settings.listeners;

import android.view.View;

import com.galtevio.fameapp.home.settings.SettingsActivity;
import com.galtevio.fameapp.home.settings.account.AccountActivity;

import app.utils.AppUtils;

/**
 * Class to open directory Account
 */

public final class AccountClickListener implements View.OnClickListener {

    /**
     * Settings screen that launches the account screen; it is the same activity for every click.
     */
    public final SettingsActivity activity;

    public AccountClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openActivity(this.activity, AccountActivity.class);
    }
}
