/*
 * Writes the inverse of a notification switch into the user's pushMessages field and queues a save
 * with saveEventually. Example: a checked switch leaves pushMessages false.
 */
package app.settings.accountpreferences.listeners;

import android.widget.CompoundButton;

import com.galtevio.fameapp.home.settings.accountPreferences.SettingsNotificationsActivity;

public final class PushMessagesToggleListener implements CompoundButton.OnCheckedChangeListener {
    final private SettingsNotificationsActivity activity;

    public PushMessagesToggleListener(SettingsNotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked switch turns this push setting off
        if (isChecked) {
            activity.user.put("pushMessages", false);
            // The save is issued after the put so it carries the value for this toggle.
            activity.user.saveEventually();
        } else {
            activity.user.put("pushMessages", true);
            activity.user.saveEventually();
        }
    }
}
