// Part of the stand-in for Parse's LiveQuery client (stubs/com/parse/livequery): the bridge to
// Parse 1.17.3's package-private query encoding and object decoding, and the app's keys.
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveQueryCodec {

    private LiveQueryCodec() {
    }

    public static JSONObject connectMessage() {
        try {
            JSONObject message = new JSONObject().put("op", "connect")
                    .put("applicationId", ParsePlugins.get().applicationId());
            String clientKey = ParsePlugins.get().clientKey();
            if (clientKey != null) {
                message.put("clientKey", clientKey);
            }
            String sessionToken = sessionToken();
            if (sessionToken != null) {
                message.put("sessionToken", sessionToken);
            }
            return message;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String sessionToken() {
        ParseUser user = ParseUser.getCurrentUser();
        return user != null ? user.getSessionToken() : null;
    }

    /** The query as LiveQuery's subscribe message names it: className and where. */
    public static JSONObject encodeQuery(ParseQuery<?> query) throws JSONException {
        JSONObject state = query.getBuilder().build().toJSON(PointerEncoder.get());
        return new JSONObject().put("className", state.getString("className"))
                .put("where", state.optJSONObject("where") != null ? state.getJSONObject("where") : new JSONObject());
    }

    /** An object of an event, as the subclass registered for its class. */
    public static <T extends ParseObject> T decodeObject(JSONObject json, String className) {
        return ParseObject.fromJSON(json, json.optString("className", className), ParseDecoder.get());
    }
}
