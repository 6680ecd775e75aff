/*
 * Writes the inverse of a privacy switch into the user's privacyCallsEnabled field and stores it
 * with saveInBackground, where the invisible-mode listeners use saveEventually.
 */
package app.settings.accountpreferences.listeners;

import android.widget.CompoundButton;

import com.galtevio.fameapp.home.settings.accountPreferences.SettingsPrivacyActivity;

public final class CallsEnabledToggleListener implements CompoundButton.OnCheckedChangeListener {
    final private SettingsPrivacyActivity activity;

    public CallsEnabledToggleListener(SettingsPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked switch turns this privacy setting off
        if (isChecked) {
            // Example: switching on stores privacyCallsEnabled = false, and switching off stores
            // true. The put must come before the save so the save carries the new value.
            activity.user.put("privacyCallsEnabled", false);
            activity.user.saveInBackground();
        } else {
            activity.user.put("privacyCallsEnabled", true);
            activity.user.saveInBackground();
        }
    }
}
