/*
 * Mirrors a switch's checked state straight into the user's privacyAlmostInvisible field and
 * queues a save with saveEventually, so after each change the stored value matches the switch.
 */
package app.settings.accountpreferences.listeners;

import android.widget.CompoundButton;

import com.galtevio.fameapp.home.settings.accountPreferences.SettingsInvisibleModeActivity;

public final class AlmostInvisibleListener implements CompoundButton.OnCheckedChangeListener {
    final private SettingsInvisibleModeActivity activity;

    public AlmostInvisibleListener(SettingsInvisibleModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches put and then save, and only the stored value differs: true when checked,
        // false when not.
        if (isChecked) {
            activity.user.put("privacyAlmostInvisible", true);
            activity.user.saveEventually();
        } else {
            activity.user.put("privacyAlmostInvisible", false);
            activity.user.saveEventually();
        }
    }
}
