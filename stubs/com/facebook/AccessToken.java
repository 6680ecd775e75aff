// Stand-in for the Facebook SDK's AccessToken (Facebook sign-in cannot run here). A test hands the
// signed-in Facebook account with setCurrentAccessToken: its user id, token and the profile that
// the Graph stand-in answers for /me. No token means no one signed in (a cancelled sign-in).
package com.facebook;

import org.json.JSONObject;

import java.util.Date;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final JSONObject profile;
    private final Date expires;

    public AccessToken(String token, String userId, JSONObject profile) {
        this.token = token;
        this.userId = userId;
        this.profile = profile;
        this.expires = new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }

    /** The profile the Graph stand-in answers with. */
    JSONObject getProfile() {
        return profile;
    }
}
