/*
 * Shows six push-notification switches, each paired with a key on the current user and a toggle
 * listener built with this activity. The switches read inverted: checked means the key is stored
 * as false. show applies that mapping to each switch and then attaches its listener.
 */
package com.galtevio.fameapp.home.settings.accountPreferences;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;

import app.data.model.UserProfile;
import app.settings.accountpreferences.listeners.PushFavoritedYouToggleListener;
import app.settings.accountpreferences.listeners.PushLikedYouToggleListener;
import app.settings.accountpreferences.listeners.PushLiveToggleListener;
import app.settings.accountpreferences.listeners.PushMatchesToggleListener;
import app.settings.accountpreferences.listeners.PushMessagesToggleListener;
import app.settings.accountpreferences.listeners.PushProfileVisitorToggleListener;

/** The push notifications: a checked switch turns one off (its key stores false; unset is on). */
public class SettingsNotificationsActivity extends AppCompatActivity {
    public UserProfile user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notifications);
        user = UserProfile.getCurrentUser();
        show(R.id.pushMessagesSwitch, "pushMessages", new PushMessagesToggleListener(this));
        show(R.id.pushMatchesSwitch, "pushMatches", new PushMatchesToggleListener(this));
        show(R.id.pushLikedYouSwitch, "pushLikedYou", new PushLikedYouToggleListener(this));
        show(R.id.pushFavoritedYouSwitch, "pushFavoritedYou", new PushFavoritedYouToggleListener(this));
        show(R.id.pushProfileVisitorSwitch, "pushProfileVisitor", new PushProfileVisitorToggleListener(this));
        show(R.id.pushLiveSwitch, "pushLive", new PushLiveToggleListener(this));
    }

    /** Shows the stored value, then listens: setting the switch first saves nothing. */
    private void show(int switchId, String key, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton button = findViewById(switchId);
        // Checked only when the key exists and holds false. If pushMessages is missing, has gives
        // false and the switch is unchecked. If pushMessages is false, has and !getBoolean both
        // give true and the switch is checked. If pushMessages is true, the switch is unchecked.
        button.setChecked(user.has(key) && !user.getBoolean(key));
        button.setOnCheckedChangeListener(listener);
    }
}
