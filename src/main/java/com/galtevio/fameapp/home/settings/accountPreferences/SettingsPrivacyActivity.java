/*
 * Shows three privacy switches for distance, online status and calls, each tied to a key on the
 * current user and a listener built with this activity. A switch is checked when its key holds
 * false, so checked means the feature is off.
 */
package com.galtevio.fameapp.home.settings.accountPreferences;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;

import app.data.model.UserProfile;
import app.settings.accountpreferences.listeners.CallsEnabledToggleListener;
import app.settings.accountpreferences.listeners.ShowDistanceToggleListener;
import app.settings.accountpreferences.listeners.ShowOnlineStatusToggleListener;

/** Privacy: a checked switch hides the distance, the online status or turns calls off. */
public class SettingsPrivacyActivity extends AppCompatActivity {
    public UserProfile user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_privacy);
        user = UserProfile.getCurrentUser();
        show(R.id.showDistanceSwitch, "privacyShowDistance", new ShowDistanceToggleListener(this));
        show(R.id.showOnlineStatusSwitch, "privacyShowOnlineStatus", new ShowOnlineStatusToggleListener(this));
        show(R.id.callsEnabledSwitch, "privacyCallsEnabled", new CallsEnabledToggleListener(this));
    }

    /** Shows the stored value (unset is on, so unchecked), then listens. */
    private void show(int switchId, String key, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton button = findViewById(switchId);
        // has is tested first because getBoolean gives false for an unset key, which would
        // otherwise check the switch. With the test, a missing key or true both leave it
        // unchecked, and only a stored false checks it.
        button.setChecked(user.has(key) && !user.getBoolean(key));
        // Attached after setChecked, so the initial state does not reach the listener.
        button.setOnCheckedChangeListener(listener);
    }
}
