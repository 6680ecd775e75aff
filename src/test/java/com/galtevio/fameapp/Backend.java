package com.galtevio.fameapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galtevio.fameapp.modules.rangeBarView.RangeSeekBar;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import app.data.model.UserProfile;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The tests' link to the local Parse server (server/start.sh), and waiting on its callbacks. */
public final class Backend {
    private static final AtomicLong counter = new AtomicLong();
    private static final OkHttpClient http = new OkHttpClient();

    private Backend() {
    }

    /** A name that no other test uses. */
    public static String unique(String prefix) {
        return prefix + System.currentTimeMillis() + "_" + counter.incrementAndGet();
    }

    /** Signs up a new user with a unique name and the given password, and signs him in. */
    public static UserProfile signUp(String prefix, String password) throws ParseException {
        ParseUser.logOut();
        UserProfile user = new UserProfile();
        user.setUsername(unique(prefix));
        user.setPassword(password);
        user.signUp();
        return user;
    }

    /** The user as the server has him now. */
    public static UserProfile fetch(UserProfile user) {
        try {
            return ParseQuery.getQuery(UserProfile.class).get(user.getObjectId());
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A random place (latitude, longitude) with no user within 200 km: users of earlier runs stay
     * on the server, and a test that counts the people around it must be alone there.
     */
    public static double[] freeSpot() throws Exception {
        while (true) {
            double lat = -60 + Math.random() * 120;
            double lng = -170 + Math.random() * 340;
            String near = "{\"geopoint\":{\"$geoWithin\":{\"$centerSphere\":[[" + lng + "," + lat + "]," + 200 / 6371.0 + "]}}}";
            String answer = rest("POST", "classes/_User", "{\"_method\":\"GET\",\"where\":" + near + ",\"limit\":1}", null);
            if (new JSONObject(answer).getJSONArray("results").length() == 0) {
                return new double[]{lat, lng};
            }
        }
    }

    /** Drags a thumb of the bar (its range min to max) from one value to another, as a finger does. */
    public static void slide(RangeSeekBar bar, float min, float max, float from, float to) {
        float thumb = 10 * bar.getResources().getDisplayMetrics().density;
        float start = bar.getPaddingLeft() + thumb;
        float width = bar.getWidth() - bar.getPaddingRight() - thumb - start;
        float y = bar.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, start + width * (from - min) / (max - min), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, start + width * (to - min) / (max - min), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, start + width * (to - min) / (max - min), y, 0));
    }

    /**
     * A request to the server's REST API as another client, not through the app: with the given
     * session, or with the master key when there is none. Returns the answer's body.
     */
    public static String rest(String method, String path, String json, String sessionToken) throws IOException {
        Request.Builder request = new Request.Builder()
                .url(RuntimeEnvironment.getApplication().getString(R.string.parse_server_url) + path)
                .header("X-Parse-Application-Id", "fameapp").header("X-Parse-Client-Key", "fameapp-client-key")
                .method(method, RequestBody.create(MediaType.parse("application/json"), json));
        if (sessionToken == null) {
            request.header("X-Parse-Master-Key", "fameapp-master-key");
        } else {
            request.header("X-Parse-Session-Token", sessionToken);
        }
        try (Response response = http.newCall(request.build()).execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                throw new AssertionError(body);
            }
            return body;
        }
    }
}
