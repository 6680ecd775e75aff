/*
 * Writes the inverse of a privacy switch into the user's privacyShowDistance field and saves it
 * with saveInBackground. Example: switching on stores false, which hides the distance.
 */
package app.settings.accountpreferences.listeners;

import android.widget.CompoundButton;

import com.galtevio.fameapp.home.settings.accountPreferences.SettingsPrivacyActivity;

public final class ShowDistanceToggleListener implements CompoundButton.OnCheckedChangeListener {
    final private SettingsPrivacyActivity activity;

    public ShowDistanceToggleListener(SettingsPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked switch turns this privacy setting off
        if (isChecked) {
            activity.user.put("privacyShowDistance", false);
            // The put precedes the save, so the background save sends the updated field.
            activity.user.saveInBackground();
        } else {
            activity.user.put("privacyShowDistance", true);
            activity.user.saveInBackground();
        }
    }
}
