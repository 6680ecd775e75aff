/*
 * E-mail sign-in screen. logIn checks that both fields are filled, then disables the button, shows
 * progress and passes ParseUser.logInInBackground a LoginResultCallback built with this activity.
 * loadingFinish undoes that busy state, and onLoginSuccess opens HomeActivity with the task
 * cleared.
 */
package com.galtevio.fameapp.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.parse.ParseUser;

import app.utils.AppUtils;
import auth.callbacks.LoginResultCallback;

/** Sign in with the e-mail (the username) and the password. */
public class EmailLoginScreen extends AppCompatActivity {
    public View rootView;
    public EditText usernameField;
    public EditText passwordField;
    private View loginButton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);
        rootView = findViewById(R.id.rootView);
        usernameField = findViewById(R.id.usernameField);
        passwordField = findViewById(R.id.passwordField);
        loginButton = findViewById(R.id.loginButton);
        progressBar = findViewById(R.id.progressBar);
        loginButton.setOnClickListener(v -> logIn());
    }

    private void logIn() {
        String username = usernameField.getText().toString().trim();
        // The password is taken as typed, spaces included, while the username is trimmed.
        String password = passwordField.getText().toString();
        // Only the first empty field gets an error; e.g. with both empty only the username is
        // marked.
        if (username.isEmpty()) {
            usernameField.setError(getString(R.string.email_empty));
        } else if (password.isEmpty()) {
            passwordField.setError(getString(R.string.login_verify_password));
        } else {
            // The button stays disabled while the login is in flight, so a second tap cannot start
            // another one; loadingFinish enables it again.
            loginButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            ParseUser.logInInBackground(username, password, new LoginResultCallback(this));
        }
    }

    public boolean isActivityDestroyed() {
        // True once finishing has begun, not only after destruction.
        return isDestroyed() || isFinishing();
    }

    public void loadingFinish() {
        loginButton.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }

    public void onLoginSuccess() {
        AppUtils.openActivityClearingTask(this, HomeActivity.class);
    }
}
