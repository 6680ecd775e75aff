/*
 * Opens the privacy settings screen from the account preferences screen on every tap. The clicked
 * view is ignored, and no user data is touched.
 */
package app.settings.accountpreferences.listeners;

import android.view.View;

import com.galtevio.fameapp.home.settings.accountPreferences.AccountPreferencesActivity;
import com.galtevio.fameapp.home.settings.accountPreferences.SettingsPrivacyActivity;

import app.utils.AppUtils;

public final class OpenPrivacyClickListener implements View.OnClickListener {
    /**
     * Serves as the starting context handed to openActivity.
     */
    private final AccountPreferencesActivity activity;

    public OpenPrivacyClickListener(AccountPreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openActivity(activity, SettingsPrivacyActivity.class);
    }
}
