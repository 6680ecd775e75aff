/*
 * Links the current Parse user to Facebook with read permissions. On success a Graph "me" request
 * for id, location and picture goes to FacebookLinkCallback; finishLinking, also called by
 * FacebookLinkSaveCallback, reports RESULT_OK and closes the screen. If the account is still not
 * linked, the button comes back and a message is shown.
 */
package com.galtevio.fameapp.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.galtevio.fameapp.R;
import com.parse.ParseUser;
import com.parse.facebook.ParseFacebookUtils;

import java.util.Arrays;

import app.utils.AppUtils;
import auth.callbacks.FacebookLinkCallback;

/** Links the signed-in account to Facebook: its Facebook id, place and picture. */
public class FacebookLink extends AppCompatActivity {
    private View linkButton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_link);
        linkButton = findViewById(R.id.linkButton);
        progressBar = findViewById(R.id.progressBar);
        linkButton.setOnClickListener(v -> link());
    }

    private void link() {
        ParseUser user = ParseUser.getCurrentUser();
        // Disabled for the whole round trip so a second tap cannot start another link.
        linkButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        ParseFacebookUtils.linkWithReadPermissionsInBackground(user, this,
                Arrays.asList("public_profile", "email", "user_photos", "user_location"), e -> {
                    // The outcome is judged by isLinked rather than by the callback's exception,
                    // so a cancelled Facebook login also lands in the failure branch.
                    if (ParseFacebookUtils.isLinked(user)) {
                        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookLinkCallback(this));
                        Bundle parameters = new Bundle();
                        // picture is the field that FacebookLinkSaveCallback.pictureUrl reads.
                        parameters.putString("fields", "id,location,picture");
                        request.setParameters(parameters);
                        request.executeAsync();
                    } else {
                        linkButton.setEnabled(true);
                        progressBar.setVisibility(View.GONE);
                        AppUtils.showMessage(this, getString(R.string.facebook_link_failed), true);
                    }
                });
    }

    public void finishLinking() {
        progressBar.setVisibility(View.GONE);
        // RESULT_OK is set even when the picture step was skipped or failed, since those paths
        // also end here.
        setResult(RESULT_OK);
        finish();
    }
}
