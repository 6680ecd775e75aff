/*
 * Runs after ParseFacebookUtils tries to link the current Parse user with Facebook. On success it
 * asks the Graph API for the user's id and link, and FacebookGraphCallback handles the answer. On
 * failure it shows an error and hides the loading overlay that FacebookLinkClickListener showed.
 */
package app.profile.social;

import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.galtevio.fameapp.R;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.facebook.ParseFacebookUtils;

import app.utils.AppUtils;

public final class FacebookLinkCallback implements SaveCallback {
    public final ProfileFragment fragment;
    public final ParseUser user;

    public FacebookLinkCallback(final ProfileFragment fragment, final ParseUser user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void done(final ParseException ex) {
        // The outcome is judged by the user's link state, not by ex, so a reported error with a
        // linked user still goes on to the Graph request.
        if (ParseFacebookUtils.isLinked(this.user)) {
            Log.d("Dateyou", "Woohoo, user linked with your facebook account");
            Log.d("Dateyou", "Saving Facebook data to Server");
            final FacebookGraphCallback callback = new FacebookGraphCallback(this.fragment);
            final GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), callback);
            final Bundle parameters = new Bundle();
            // Only these two fields are requested, and they are the only ones
            // FacebookGraphCallback reads.
            parameters.putString("fields", "id,link");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            Log.d("Dateyou", "Failed to link with your facebook account");
            AppUtils.showMessage(this.fragment.getActivity(), this.fragment
                    .getString(R.string.failed_to_link_facebook), true);
            AppUtils.hideLoading(this.fragment.getActivity());
        }
    }
}
