/*
 * Account screen: shows the current user's e-mail in an editable field and wires the save,
 * Facebook-link and sign-out buttons. The save and sign-out listeners are given this activity and
 * can reach the user and emailInput through its public fields. The Facebook button starts
 * FacebookLink directly.
 */
package com.galtevio.fameapp.home.settings.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.auth.FacebookLink;

import app.data.model.UserProfile;
import app.settings.listeners.account.SaveEmailClickListener;
import app.settings.listeners.account.SignOutClickListener;

/** The account: the e-mail (a new one gets a password-reset mail), linking Facebook, and signing out. */
public class AccountActivity extends AppCompatActivity {
    public UserProfile user;
    public EditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        user = UserProfile.getCurrentUser();
        emailInput = findViewById(R.id.emailInput);
        // Fills the field with the stored e-mail, so an unedited field holds the current address.
        emailInput.setText(user.getEmail());
        findViewById(R.id.saveEmailButton).setOnClickListener(new SaveEmailClickListener(this));
        findViewById(R.id.linkFacebookButton).setOnClickListener(v -> startActivity(new Intent(this, FacebookLink.class)));
        findViewById(R.id.signOutButton).setOnClickListener(new SignOutClickListener(this));
    }
}
