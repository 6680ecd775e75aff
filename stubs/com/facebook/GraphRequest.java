// Stand-in for the Facebook SDK's GraphRequest (the Graph API cannot be reached here): /me answers
// with the profile of the current AccessToken that a test handed, limited to the "fields"
// parameter, on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accessToken == null || accessToken.getProfile() == null) {
                callback.onCompleted(null, new GraphResponse(null, "No access token"));
                return;
            }
            JSONObject answer = new JSONObject();
            String fields = parameters.getString("fields");
            try {
                for (Iterator<String> keys = accessToken.getProfile().keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (fields == null || ("," + fields.replace(" ", "") + ",").contains("," + key + ",")) {
                        answer.put(key, accessToken.getProfile().get(key));
                    }
                }
                answer.put("id", accessToken.getUserId());
            } catch (JSONException e) {
                callback.onCompleted(null, new GraphResponse(null, e.getMessage()));
                return;
            }
            callback.onCompleted(answer, new GraphResponse(answer, null));
        });
    }
}
