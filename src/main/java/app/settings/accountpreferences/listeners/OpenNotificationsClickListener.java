/*
 * Opens the notification settings screen from the account preferences screen on each tap. The
 * tapped view is ignored, and nothing on the user is read or changed.
 */
package app.settings.accountpreferences.listeners;

import android.view.View;

import com.galtevio.fameapp.home.settings.accountPreferences.AccountPreferencesActivity;
import com.galtevio.fameapp.home.settings.accountPreferences.SettingsNotificationsActivity;

import app.utils.AppUtils;

public final class OpenNotificationsClickListener implements View.OnClickListener {
    /**
     * Serves as the launching context passed to openActivity.
     */
    private final AccountPreferencesActivity activity;

    public OpenNotificationsClickListener(AccountPreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openActivity(activity, SettingsNotificationsActivity.class);
    }
}
