/*
 * Keeps the user's privacyShowOnlineStatus field as the opposite of a privacy switch, saving each
 * change with saveInBackground. Example: unchecking the switch stores privacyShowOnlineStatus =
 * true.
 */
package app.settings.accountpreferences.listeners;

import android.widget.CompoundButton;

import com.galtevio.fameapp.home.settings.accountPreferences.SettingsPrivacyActivity;

public final class ShowOnlineStatusToggleListener implements CompoundButton.OnCheckedChangeListener {
    final private SettingsPrivacyActivity activity;

    public ShowOnlineStatusToggleListener(SettingsPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked switch turns this privacy setting off
        if (isChecked) {
            activity.user.put("privacyShowOnlineStatus", false);
            // The save follows the put, so the background save carries this toggle's value.
            activity.user.saveInBackground();
        } else {
            activity.user.put("privacyShowOnlineStatus", true);
            activity.user.saveInBackground();
        }
    }
}
