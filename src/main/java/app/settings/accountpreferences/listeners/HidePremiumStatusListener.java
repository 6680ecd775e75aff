/*
 * Copies a switch's checked state into the user's privacyHidePremiumStatus field and queues a save
 * with saveEventually. The value is not inverted: checked stores true.
 */
package app.settings.accountpreferences.listeners;

import android.widget.CompoundButton;

import com.galtevio.fameapp.home.settings.accountPreferences.SettingsInvisibleModeActivity;

public final class HidePremiumStatusListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The screen whose shared user object is written; the listener keeps no state of its own.
     */
    final private SettingsInvisibleModeActivity activity;

    public HidePremiumStatusListener(SettingsInvisibleModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.user.put("privacyHidePremiumStatus", true);
            activity.user.saveEventually();
        } else {
            activity.user.put("privacyHidePremiumStatus", false);
            activity.user.saveEventually();
        }
    }
}
