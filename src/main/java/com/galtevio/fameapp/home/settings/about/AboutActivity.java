/*
 * About menu: onCreate attaches a click listener, each one built with this activity, to the terms,
 * privacy and about-app rows. The activity holds no state; the action behind each row lives in its
 * listener, so a new row needs only a layout id and a listener here.
 */
package com.galtevio.fameapp.home.settings.about;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;

import app.settings.listeners.about.AboutAppClickListener;
import app.settings.listeners.about.PrivacyClickListener;
import app.settings.listeners.about.TermsClickListener;

/** About: the terms, the privacy policy and the app. */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.termsRow).setOnClickListener(new TermsClickListener(this));
        findViewById(R.id.privacyRow).setOnClickListener(new PrivacyClickListener(this));
        findViewById(R.id.aboutAppRow).setOnClickListener(new AboutAppClickListener(this));
    }
}
