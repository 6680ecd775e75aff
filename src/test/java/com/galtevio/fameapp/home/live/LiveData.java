package com.galtevio.fameapp.home.live;

import com.galtevio.fameapp.Backend;
import com.parse.ParseException;

import org.json.JSONArray;

import java.util.Random;

import app.data.model.UserProfile;
import app.data.models.LiveStream;

/** Users and streams of the live tests, on the local server. */
public final class LiveData {
    private static final Random RANDOM = new Random();

    private LiveData() {
    }

    /** A new signed-in user with an account number (uid), a name, a gender and no stream filter. */
    public static UserProfile user(String prefix, String gender) throws ParseException {
        UserProfile user = Backend.signUp(prefix, "secret");
        user.put("uid", 10_000_000 + RANDOM.nextInt(89_999_999));
        user.put("name", Backend.unique(prefix));
        user.put("gender", gender);
        user.put("prefGender", "both");
        user.save();
        return user;
    }

    public static LiveStream stream(UserProfile author) throws ParseException {
        LiveStream stream = new LiveStream();
        stream.put("author", author);
        stream.put("streaming", true);
        stream.save();
        return stream;
    }

    /**
     * Ends, with the master key, the streams that earlier runs left live: a stream list shows at
     * most the server's 100 results a query, and the new streams of a test must be among them.
     */
    public static void endLeftoverStreams() throws Exception {
        JSONArray live = new org.json.JSONObject(Backend.rest("POST", "classes/LiveStream",
                "{\"_method\":\"GET\",\"where\":{\"streaming\":true},\"keys\":\"objectId\",\"limit\":10000}", null))
                .getJSONArray("results");
        for (int i = 0; i < live.length(); i++) {
            Backend.rest("PUT", "classes/LiveStream/" + live.getJSONObject(i).getString("objectId"), "{\"streaming\":false}", null);
        }
    }

    public static LiveStream reload(LiveStream stream) {
        try {
            return LiveStream.getQuery().get(stream.getObjectId());
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }
}
