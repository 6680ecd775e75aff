/*
 * Lets a signed-out user pick a sign-in route: the Facebook button hands off to its own listener,
 * the phone and e-mail buttons open their screens, and the Google button launches the Google
 * account picker. The picker's answer comes back in onActivityResult under requestCode. A
 * successful account is turned into Parse auth data and logged in, and new users get starting
 * values. The user is then saved through GoogleSaveCallback, and the public continueGoogleLogin
 * and finishLogin open the home screen. hideButtons and showButtons switch between the choice
 * buttons and the progress bar.
 */
package com.galtevio.fameapp.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;

import app.data.model.UserProfile;
import app.utils.AppUtils;
import auth.callbacks.FacebookLoginClickListener;
import auth.callbacks.GoogleSaveCallback;
import auth.callbacks.NoOpClickListener;

/** The signed-out start: sign in with Facebook, Google, the phone or e-mail. */
public class WelcomeActivity extends AppCompatActivity {
    /** The request of the Google sign-in. */
    public static int requestCode = 9001;

    public View facebookButton;
    public View googleButton;
    public View buttonsLayout;
    public View phoneButton;
    public View emailButton;
    public ProgressBar progressBar;
    /**
     * The Google account's photo address as a string, filled in logInWithGoogle after the server
     * login succeeds; it is null when the account has no photo.
     */
    public String photoUrl;

    /**
     * Built in onCreate and used only to make the picker's sign-in intent.
     */
    private GoogleSignInClient googleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        facebookButton = findViewById(R.id.facebookButton);
        googleButton = findViewById(R.id.googleButton);
        buttonsLayout = findViewById(R.id.buttonsLayout);
        phoneButton = findViewById(R.id.phoneButton);
        emailButton = findViewById(R.id.emailButton);
        progressBar = findViewById(R.id.progressBar);
        // DEFAULT_SIGN_IN plus requestEmail makes the account carry the e-mail address that
        // logInWithGoogle copies onto new users.
        googleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build());

        facebookButton.setOnClickListener(new FacebookLoginClickListener(this));
        googleButton.setOnClickListener(v -> {
            // The buttons are taken away before the picker opens so a second sign-in cannot start;
            // every failure path calls showButtons to bring them back.
            hideButtons();
            startActivityForResult(googleSignInClient.getSignInIntent(), requestCode);
        });
        phoneButton.setOnClickListener(v -> AppUtils.openActivity(this, PhoneLoginActivity.class));
        emailButton.setOnClickListener(v -> AppUtils.openActivity(this, EmailLoginScreen.class));
        // The no-op listener makes the bar clickable, so it takes the taps instead of letting them
        // reach the views beneath it.
        progressBar.setOnClickListener(NoOpClickListener.instance);
    }

    @Override
    protected void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        // Only the Google picker's request is handled here; other results stop after the super
        // call.
        if (request == requestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // A cancelled or failed picker yields an unsuccessful task, and the choices are shown
            // again.
            if (task.isSuccessful()) {
                logInWithGoogle(task.getResult());
            } else {
                showButtons();
            }
        }
    }

    /** Signs in to the server with the Google account; a new user gets his name and the starting values. */
    private void logInWithGoogle(GoogleSignInAccount account) {
        Map<String, String> authData = new HashMap<>();
        // Parse's "google" auth provider is given the account id and the id token as its auth
        // data.
        authData.put("id", account.getId());
        authData.put("id_token", account.getIdToken());
        // The continuation runs on bolts' UI executor because both branches touch views.
        ParseUser.logInWithInBackground("google", authData).continueWith(task -> {
            if (task.isFaulted()) {
                showButtons();
                // Errors that are not ParseException are wrapped in one, so handleParseError
                // always receives that type.
                AppUtils.handleParseError(this, task.getError() instanceof ParseException
                        ? (ParseException) task.getError() : new ParseException(task.getError()));
                return null;
            }
            UserProfile user = (UserProfile) task.getResult();
            photoUrl = account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString();
            // Only a user created by this login gets the defaults; a returning user keeps the
            // stored values but is still saved below.
            if (user.isNew()) {
                user.put("name", account.getDisplayName());
                user.put("first_name", account.getGivenName());
                // Family name and e-mail are optional on a Google account, so they are written
                // only when present, while name and first_name are put as they come.
                if (account.getFamilyName() != null) {
                    user.put("last_name", account.getFamilyName());
                }
                if (account.getEmail() != null) {
                    user.setEmail(account.getEmail());
                }
                // Starting values are a random account number, 0 points, role "user", an age range
                // of 18 to 80, active, 10 credits, the default bio, and an unverified phone.
                user.setAccountNumber(AppUtils.randomNumber());
                user.setPoints(0);
                user.put("role", "user");
                user.setMinAge(18);
                user.setMaxAge(80);
                user.setActive(true);
                user.setCredits(10);
                user.put("bio", "Hey! i'm using Fame Live!");
                user.setPhoneVerified(false);
            }
            // The save runs for new and returning users alike; its outcome goes to
            // GoogleSaveCallback with this activity.
            user.saveInBackground(new GoogleSaveCallback(this));
            return null;
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    public void continueGoogleLogin() {
        finishLogin();
    }

    public void finishLogin() {
        AppUtils.openActivityClearingTask(this, HomeActivity.class);
    }

    /**
     * Only the Facebook and Google buttons are disabled; the phone and e-mail buttons go out of
     * sight with buttonsLayout, which INVISIBLE keeps in the layout.
     */
    private void hideButtons() {
        facebookButton.setEnabled(false);
        googleButton.setEnabled(false);
        buttonsLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /** Back from a cancelled or failed sign-in. */
    public void showButtons() {
        // Each button's enabled state and visibility is set explicitly, so the screen is restored
        // whatever was changed before.
        facebookButton.setEnabled(true);
        facebookButton.setVisibility(View.VISIBLE);
        googleButton.setEnabled(true);
        googleButton.setVisibility(View.VISIBLE);
        buttonsLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        phoneButton.setEnabled(true);
        emailButton.setEnabled(true);
    }
}
