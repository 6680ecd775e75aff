package app.chat.favorites;

import com.galtevio.fameapp.Backend;

import app.data.model.UserProfile;

/** Another client of the server: a plain REST save, not through the app. */
public final class Rest {
    public static String pointer(UserProfile user) {
        return "{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + user.getObjectId() + "\"}";
    }

    public static String post(String className, String json) throws Exception {
        return new org.json.JSONObject(Backend.rest("POST", "classes/" + className, json, null)).getString("objectId");
    }

    private Rest() {
    }
}
