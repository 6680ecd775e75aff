// Stand-in for the Facebook SDK's AccessToken (Facebook sign-in cannot run here). A test hands the
// signed-in Facebook account with setCurrentAccessToken: its user id, token and the profile that
// the Graph stand-in answers for /me, and with putGraphAnswer what it answers for other paths
// (such as me/albums). No token means no one signed in (a cancelled sign-in).
package com.facebook;

import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Map<String, JSONObject> graph = new HashMap<>();
    private final Date expires;

    public AccessToken(String token, String userId, JSONObject profile) {
        this.token = token;
        this.userId = userId;
        if (profile != null) {
            graph.put("me", profile);
        }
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

    /** Hands the Graph stand-in this account's answer for a path (without its leading "/"). */
    public AccessToken putGraphAnswer(String graphPath, JSONObject answer) {
        graph.put(graphPath, answer);
        return this;
    }

    /** The answer handed for a path ("me": the profile), or null. */
    JSONObject getGraphAnswer(String graphPath) {
        return graph.get(graphPath);
    }
}
