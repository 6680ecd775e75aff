/*
 * Stores the opposite of a notification switch in the user's pushProfileVisitor field and queues
 * it with saveEventually. Example: unchecked gives pushProfileVisitor = true, checked gives false.
 */
package app.settings.accountpreferences.listeners;

import android.widget.CompoundButton;

import com.galtevio.fameapp.home.settings.accountPreferences.SettingsNotificationsActivity;

public final class PushProfileVisitorToggleListener implements CompoundButton.OnCheckedChangeListener {
    final private SettingsNotificationsActivity activity;

    public PushProfileVisitorToggleListener(SettingsNotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked switch turns this push setting off
        if (isChecked) {
            activity.user.put("pushProfileVisitor", false);
            // The put comes before the save so the queued write includes the new value.
            activity.user.saveEventually();
        } else {
            activity.user.put("pushProfileVisitor", true);
            activity.user.saveEventually();
        }
    }
}
