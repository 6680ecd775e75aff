/*
 * Account preferences menu: loads the current user and attaches listeners to the notifications,
 * privacy and invisible-mode rows, each listener constructed with this activity. The user is kept
 * in a public field, so the listeners given this activity can read it.
 */
package com.galtevio.fameapp.home.settings.accountPreferences;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;

import app.data.model.UserProfile;
import app.settings.accountpreferences.listeners.InvisibleModeClickListener;
import app.settings.accountpreferences.listeners.OpenNotificationsClickListener;
import app.settings.accountpreferences.listeners.OpenPrivacyClickListener;

/** Account preferences: notifications, privacy and (premium) invisible mode. */
public class AccountPreferencesActivity extends AppCompatActivity {
    /**
     * Current user, loaded in onCreate before any listener is attached.
     */
    public UserProfile user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_preferences);
        user = UserProfile.getCurrentUser();
        findViewById(R.id.notificationsRow).setOnClickListener(new OpenNotificationsClickListener(this));
        findViewById(R.id.privacyRow).setOnClickListener(new OpenPrivacyClickListener(this));
        findViewById(R.id.invisibleModeRow).setOnClickListener(new InvisibleModeClickListener(this));
    }
}
