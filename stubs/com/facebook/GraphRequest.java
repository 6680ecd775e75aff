// Stand-in for the Facebook SDK's GraphRequest (the Graph API cannot be reached here): a path
// answers, on the main thread, with what a test handed the current AccessToken for it (/me: its
// profile and id), limited to the "fields" parameter (for a "data" list: in each entry; "id" is
// always kept). A path with nothing handed answers with an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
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
    private String graphPath = "me";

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

    public void setGraphPath(String graphPath) {
        this.graphPath = graphPath;
    }

    /**
     * Returns nothing here, where the SDK's executeAsync returns a GraphRequestAsyncTask; the
     * answer still comes later, on the main thread, after the caller's current work.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
            JSONObject handed = accessToken == null ? null : accessToken.getGraphAnswer(path);
            if (handed == null) {
                callback.onCompleted(null, new GraphResponse(null, accessToken == null ? "No access token" : "Unknown path " + path));
                return;
            }
            String fields = parameters.getString("fields");
            JSONObject answer;
            try {
                JSONArray list = handed.optJSONArray("data");
                if (list == null) {
                    answer = select(handed, fields);
                    if (path.equals("me")) {
                        answer.put("id", accessToken.getUserId());
                    }
                } else {
                    JSONArray selected = new JSONArray();
                    for (int i = 0; i < list.length(); i++) {
                        selected.put(select(list.getJSONObject(i), fields));
                    }
                    answer = new JSONObject().put("data", selected);
                }
            } catch (JSONException e) {
                callback.onCompleted(null, new GraphResponse(null, e.getMessage()));
                return;
            }
            callback.onCompleted(answer, new GraphResponse(answer, null));
        });
    }

    private static JSONObject select(JSONObject object, String fields) throws JSONException {
        JSONObject selected = new JSONObject();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Matches whole names only, so a field with modifiers such as picture.type(large)
            // drops picture here, while the Graph API expands it.
            if (fields == null || key.equals("id") || ("," + fields.replace(" ", "") + ",").contains("," + key + ",")) {
                selected.put(key, object.get(key));
            }
        }
        return selected;
    }
}
