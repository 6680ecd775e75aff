package app.chat.favorites;

import com.galtevio.fameapp.R;

import app.data.model.UserProfile;
import common.util.StringUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Another client of the server: a plain REST save, not through the app. */
public final class Rest {
    private static final OkHttpClient HTTP = new OkHttpClient();

    public static String pointer(UserProfile user) {
        return "{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + user.getObjectId() + "\"}";
    }

    public static String post(String className, String json) throws Exception {
        Request request = new Request.Builder().url(StringUtils.getString(R.string.parse_server_url) + "classes/" + className)
                .header("X-Parse-Application-Id", "fameapp").header("X-Parse-Client-Key", "fameapp-client-key")
                .header("X-Parse-Master-Key", "fameapp-master-key")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = HTTP.newCall(request).execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                throw new AssertionError(body);
            }
            return new org.json.JSONObject(body).getString("objectId");
        }
    }

    private Rest() {
    }
}
