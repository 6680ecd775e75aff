/*
 * Volley success listener for the Instagram user request: it logs the JSON answer and passes it to
 * InstagramFragment.handleUserResponse.
 */
package app.profile.social;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import org.json.JSONObject;

import app.startup.AppConstants;

/**
 * Handles the successful response from Instagram.
 */
public final class InstagramResponseListener implements Response.Listener {
    public final InstagramFragment instagramFragment;

    public InstagramResponseListener(final InstagramFragment instagramFragment) {
        this.instagramFragment = instagramFragment;
    }

    @Override
    public void onResponse(final Object response) {
        // The raw Listener type delivers an Object; the cast throws unless the request produced a
        // JSONObject.
        final JSONObject jsonObject = (JSONObject) response;
        VolleyLog.d(AppConstants.TAG, "Response: " + jsonObject.toString());
        this.instagramFragment.handleUserResponse(jsonObject);
    }
}
