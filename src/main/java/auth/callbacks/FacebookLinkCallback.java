package auth.callbacks;

import com.galtevio.fameapp.auth.FacebookLink;
import com.parse.ParseUser;

import app.data.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookLinkCallback implements e.f.r.e_2 {
    public final FacebookLink activity;

    @Override
    public final void onCompleted(JSONObject json, e.f.v response) {
        FacebookLink facebookLink = this.activity;
        UserProfile userProfile = (UserProfile) ParseUser.getCurrentUser();
        if (json != null && userProfile != null) {
            if (json.optString("id").length() > 0) {
                userProfile.setFacebookId(json.optString("id"));
            }
            try {
                if (json.getJSONObject("location").getString("name").length() > 0) {
                    userProfile.put("location", json.getJSONObject("location").optString("name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (userProfile != null) {
            userProfile.saveInBackground(new FacebookLinkSaveCallback(facebookLink, json));
        }
    }

    public FacebookLinkCallback(FacebookLink facebookLink) {
        this.activity = facebookLink;
    }
}
