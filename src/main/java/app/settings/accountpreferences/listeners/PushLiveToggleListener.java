/*
 * Stores the inverted state of a notification switch in the user's pushLive field and queues a
 * save through saveEventually. Example: checked gives pushLive = false.
 */
package app.settings.accountpreferences.listeners;

import android.widget.CompoundButton;

import com.galtevio.fameapp.home.settings.accountPreferences.SettingsNotificationsActivity;

public final class PushLiveToggleListener implements CompoundButton.OnCheckedChangeListener {
    final private SettingsNotificationsActivity activity;

    public PushLiveToggleListener(SettingsNotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked switch turns this push setting off
        if (isChecked) {
            activity.user.put("pushLive", false);
            // Each branch saves only after putting, so the save reflects the switch's latest
            // state.
            activity.user.saveEventually();
        } else {
            activity.user.put("pushLive", true);
            activity.user.saveEventually();
        }
    }
}
