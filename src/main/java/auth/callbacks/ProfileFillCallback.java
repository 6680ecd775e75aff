/*
 * Fills the current Parse user from a Facebook Graph profile reply on the welcome screen, copying
 * each non-empty field. It then applies account defaults and saves, handing the user and the JSON
 * to FacebookProfileSaveCallback. Nothing is changed or saved when the reply or the current user
 * is null.
 */
package auth.callbacks;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.galtevio.fameapp.auth.WelcomeActivity;
import com.parse.ParseUser;

import app.data.model.UserProfile;
import app.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileFillCallback implements GraphRequest.GraphJSONObjectCallback {
    public final WelcomeActivity activity;

    @Override
    public final void onCompleted(JSONObject json, GraphResponse response) {
        UserProfile userProfile = (UserProfile) ParseUser.getCurrentUser();
        if (json != null && userProfile != null) {
            if (json.optString("name").length() > 0) {
                userProfile.put("name", json.optString("name"));
            }
            if (json.optString("id").length() > 0) {
                userProfile.setFacebookId(json.optString("id"));
            }
            if (json.optString("first_name").length() > 0) {
                userProfile.put("first_name", json.optString("first_name"));
                // The username is the last name followed by the first name, each trimmed and
                // lowercased, and is set only when a first name exists. For example, first " Ann "
                // and last "Lee" give "leeann". A missing last name gives just the first name.
                userProfile.put("username", json.optString("last_name").trim().toLowerCase(Locale.US) + json.optString("first_name").trim().toLowerCase(Locale.US));
            }
            if (json.optString("email").length() > 0) {
                userProfile.put("email", json.optString("email"));
            }
            if (json.optString("gender").length() > 0) {
                userProfile.put("gender", json.optString("gender"));
            }
            if (json.optString("birthday").length() > 0) {
                String birthday = json.optString("birthday");
                // A value not in MM/dd/yyyy form, such as "1990", throws ParseException and leaves
                // birthday unset.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                try {
                    userProfile.put("birthday", simpleDateFormat.parse(birthday));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            try {
                // A reply without a location throws here and skips only the location; the defaults
                // and the save below still run.
                if (json.getJSONObject("location").getString("name").length() > 0) {
                    userProfile.put("location", json.getJSONObject("location").optString("name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These defaults are written on every callback, so they replace any earlier values on
            // the user, such as points and credits.
            userProfile.setAccountNumber(AppUtils.randomNumber());
            userProfile.setPoints(0);
            userProfile.put("role", "user");
            userProfile.setMinAge(18);
            userProfile.setMaxAge(80);
            userProfile.setActive(true);
            userProfile.setCredits(10);
            userProfile.put("bio", "Hey! i'm using Fame Live!");
            userProfile.setPhoneVerified(false);
            userProfile.saveInBackground(new FacebookProfileSaveCallback(activity, userProfile, json));
        }
    }

    public ProfileFillCallback(WelcomeActivity activity) {
        this.activity = activity;
    }
}
