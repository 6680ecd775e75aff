/*
 * Keeps the user's pushMatches field as the opposite of a notification switch and queues each
 * change with saveEventually. Example: unchecking stores pushMatches = true.
 */
package app.settings.accountpreferences.listeners;

import android.widget.CompoundButton;

import com.galtevio.fameapp.home.settings.accountPreferences.SettingsNotificationsActivity;

public final class PushMatchesToggleListener implements CompoundButton.OnCheckedChangeListener {
    final private SettingsNotificationsActivity activity;

    public PushMatchesToggleListener(SettingsNotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked switch turns this push setting off
        if (isChecked) {
            activity.user.put("pushMatches", false);
            // The put comes first so the queued save contains the updated field.
            activity.user.saveEventually();
        } else {
            activity.user.put("pushMatches", true);
            activity.user.saveEventually();
        }
    }
}
