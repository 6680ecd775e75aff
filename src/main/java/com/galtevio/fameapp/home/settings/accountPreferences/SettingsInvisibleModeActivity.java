/*
 * Shows three invisible-mode switches, each tied to a boolean key on the current user and to a
 * listener built with this activity. show sets each switch from its stored key before attaching
 * its listener.
 */
package com.galtevio.fameapp.home.settings.accountPreferences;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;

import app.data.model.UserProfile;
import app.settings.accountpreferences.listeners.AlmostInvisibleListener;
import app.settings.accountpreferences.listeners.CloakedInvisibilityListener;
import app.settings.accountpreferences.listeners.HidePremiumStatusListener;

/** Invisible mode (premium users only; InvisibleModeClickListener sends the others to payments). */
public class SettingsInvisibleModeActivity extends AppCompatActivity {
    public UserProfile user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_invisible_mode);
        user = UserProfile.getCurrentUser();
        show(R.id.almostInvisibleSwitch, "privacyAlmostInvisible", new AlmostInvisibleListener(this));
        show(R.id.cloakedInvisibilitySwitch, "privacyCloakedInvisibility", new CloakedInvisibilityListener(this));
        show(R.id.hidePremiumStatusSwitch, "privacyHidePremiumStatus", new HidePremiumStatusListener(this));
    }

    /** Shows the stored value, then listens. */
    private void show(int switchId, String key, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton button = findViewById(switchId);
        // getBoolean gives false for an unset key, so a user who never set an option sees its
        // switch off. Here checked means the stored value is true, the opposite of the
        // notification and privacy screens.
        button.setChecked(user.getBoolean(key));
        // The listener is attached after setChecked, so showing the initial value does not fire it
        // and opening the screen saves nothing.
        button.setOnCheckedChangeListener(listener);
    }
}
