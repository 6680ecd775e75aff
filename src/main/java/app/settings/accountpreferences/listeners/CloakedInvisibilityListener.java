/*
 * Copies a switch's checked state directly into the user's privacyCloakedInvisibility field and
 * queues the change with saveEventually, so the field is true exactly while the switch is on.
 */
package app.settings.accountpreferences.listeners;

import android.widget.CompoundButton;

import com.galtevio.fameapp.home.settings.accountPreferences.SettingsInvisibleModeActivity;

public final class CloakedInvisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final private SettingsInvisibleModeActivity activity;

    public CloakedInvisibilityListener(SettingsInvisibleModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each branch writes the field before saving, so the queued save always holds the value
        // just set.
        if (isChecked) {
            activity.user.put("privacyCloakedInvisibility", true);
            activity.user.saveEventually();
        } else {
            activity.user.put("privacyCloakedInvisibility", false);
            activity.user.saveEventually();
        }
    }
}
