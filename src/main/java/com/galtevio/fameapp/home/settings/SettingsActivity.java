/*
 * Settings menu: onCreate inflates the layout and attaches one click listener to each of six rows:
 * basic info, account, account preferences, blocked users, help and about. Each listener is
 * constructed with this activity, and what a tap does is decided inside that listener. The
 * activity keeps no fields and has no other methods, so adding a row means adding a view id and a
 * listener here.
 */
package com.galtevio.fameapp.home.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;

import app.settings.listeners.AboutClickListener;
import app.settings.listeners.AccountClickListener;
import app.settings.listeners.AccountPreferencesClickListener;
import app.settings.listeners.BasicInfoClickListener;
import app.settings.listeners.BlockedUsersClickListener;
import app.settings.listeners.HelpClickListener;

/** The settings menu. */
public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.basicInfoRow).setOnClickListener(new BasicInfoClickListener(this));
        findViewById(R.id.accountRow).setOnClickListener(new AccountClickListener(this));
        findViewById(R.id.accountPreferencesRow).setOnClickListener(new AccountPreferencesClickListener(this));
        findViewById(R.id.blockedUsersRow).setOnClickListener(new BlockedUsersClickListener(this));
        findViewById(R.id.helpRow).setOnClickListener(new HelpClickListener(this));
        findViewById(R.id.aboutRow).setOnClickListener(new AboutClickListener(this));
    }
}
