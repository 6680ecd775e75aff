/*
 * Handles the Graph API profile reply while Facebook is linked to the signed-in account. It copies
 * the Facebook id and location name onto the current user when present, then saves and hands the
 * raw JSON to FacebookLinkSaveCallback. With no current user nothing happens.
 */
package auth.callbacks;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.galtevio.fameapp.auth.FacebookLink;
import com.parse.ParseUser;

import app.data.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookLinkCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FacebookLink activity;

    @Override
    public final void onCompleted(JSONObject json, GraphResponse response) {
        UserProfile userProfile = (UserProfile) ParseUser.getCurrentUser();
        if (json != null && userProfile != null) {
            if (json.optString("id").length() > 0) {
                userProfile.setFacebookId(json.optString("id"));
            }
            try {
                // getJSONObject throws when the reply has no location; the catch only prints it,
                // so the id stays set.
                if (json.getJSONObject("location").getString("name").length() > 0) {
                    userProfile.put("location", json.getJSONObject("location").optString("name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The save runs even when the reply is null, with only earlier changes to persist.
        if (userProfile != null) {
            userProfile.saveInBackground(new FacebookLinkSaveCallback(activity, json));
        }
    }

    public FacebookLinkCallback(FacebookLink activity) {
        this.activity = activity;
    }
}
