/*
 * Handles the Graph "me" answer that FacebookLinkCallback requests. It copies the returned id and
 * profile link onto the current Parse user, then saves that user in the background. The save goes
 * to a FacebookSaveCallback, which refreshes the profile fragment and hides the loading overlay.
 * The save runs whenever a current user exists, even when the Graph answer carried no object.
 */
package app.profile.social;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.parse.ParseUser;

import org.json.JSONObject;

import app.data.model.UserProfile;

public final class FacebookGraphCallback implements GraphRequest.GraphJSONObjectCallback {
    public final ProfileFragment fragment;

    public FacebookGraphCallback(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(final JSONObject object, final GraphResponse response) {
        // The cast needs the current Parse user to be a UserProfile instance; it is null when no
        // one is logged in.
        final UserProfile parseUser = (UserProfile) ParseUser.getCurrentUser();
        if (object != null && parseUser != null) {
            // optString does not throw on a missing key, so an answer without an id leaves the
            // stored id as it was.
            if (object.optString("id").length() > 0) {
                parseUser.setFacebookId(object.optString("id"));
                Log.d("Dateyou", "Facebook id: " + object.optString("id"));
            }
            if (object.optString("link").length() > 0) {
                final String link = object.optString("link");
                if (link == null) {
                    parseUser.remove("fbLink");
                } else {
                    parseUser.put("fbLink", link);
                }
                Log.d("Dateyou", "Facebook link: " + object.optString("link"));
            } else {
                Log.d("Dateyou", "Facebook no LINK");
            }
        }
        // The user is saved whether or not the fields changed, so FacebookSaveCallback can end the
        // loading that the link click started.
        if (parseUser != null) {
            final FacebookSaveCallback callback = new FacebookSaveCallback(this.fragment);
            parseUser.saveInBackground(callback);
        }
    }
}
