// PLACEHOLDER-FOR-MERGE: owned by issue 3
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    public JSONObject getJSONObject() {
        return null;
    }
}
