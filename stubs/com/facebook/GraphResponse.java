// Stand-in for the Facebook SDK's GraphResponse: the answer of the Graph stand-in (GraphRequest).
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    private final JSONObject jsonObject;
    private final String error;

    GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    /** The error message, or null. */
    public String getError() {
        return error;
    }
}
