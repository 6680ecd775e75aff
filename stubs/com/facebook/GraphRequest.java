// PLACEHOLDER-FOR-MERGE: owned by issue 3
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest();
    }

    public void setGraphPath(String graphPath) {
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
    }
}
