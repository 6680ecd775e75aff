/*
 * Stores the inverse of a notification switch in the user's pushFavoritedYou field and queues it
 * with saveEventually, so the field is true while the switch is off.
 */
package app.settings.accountpreferences.listeners;

import android.widget.CompoundButton;

import com.galtevio.fameapp.home.settings.accountPreferences.SettingsNotificationsActivity;

public final class PushFavoritedYouToggleListener implements CompoundButton.OnCheckedChangeListener {
    final private SettingsNotificationsActivity activity;

    public PushFavoritedYouToggleListener(SettingsNotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked switch turns this push setting off
        if (isChecked) {
            activity.user.put("pushFavoritedYou", false);
            // The save follows the put in each branch so the queued write carries the value just
            // set.
            activity.user.saveEventually();
        } else {
            activity.user.put("pushFavoritedYou", true);
            activity.user.saveEventually();
        }
    }
}
