/*
 * Writes the opposite of a notification switch's state to the user's pushLikedYou field and queues
 * the save with saveEventually. Unchecked leaves pushLikedYou true.
 */
package app.settings.accountpreferences.listeners;

import android.widget.CompoundButton;

import com.galtevio.fameapp.home.settings.accountPreferences.SettingsNotificationsActivity;

public final class PushLikedYouToggleListener implements CompoundButton.OnCheckedChangeListener {
    final private SettingsNotificationsActivity activity;

    public PushLikedYouToggleListener(SettingsNotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked switch turns this push setting off
        if (isChecked) {
            activity.user.put("pushLikedYou", false);
            // Saving after the put means the queued save includes this new value.
            activity.user.saveEventually();
        } else {
            activity.user.put("pushLikedYou", true);
            activity.user.saveEventually();
        }
    }
}
