/*
 * Continues Facebook linking once the user is saved. done reads the picture address from the Graph
 * JSON, and savePicture downloads the picture on a background thread, then on the UI thread wraps
 * the bytes in a ParseFile, appends it to the user's photos and saves the file. The two static
 * helpers are also used by FacebookProfileSaveCallback, which passes its own callbacks. A save
 * error, missing data or a failed download ends the linking through finishLinking.
 */
package auth.callbacks;

import android.util.Log;

import com.galtevio.fameapp.auth.FacebookLink;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import app.data.model.UserProfile;
import bolts.Task;

/**
 * After the Facebook id is saved, the Facebook picture becomes one of the user's photos; without
 * a picture the linking ends here.
 */
public final class FacebookLinkSaveCallback implements SaveCallback {
    public final FacebookLink activity;
    public final JSONObject json;

    public FacebookLinkSaveCallback(FacebookLink facebookLink, JSONObject json) {
        this.activity = facebookLink;
        this.json = json;
    }

    @Override
    public final void done(ParseException parseException) {
        UserProfile user = (UserProfile) ParseUser.getCurrentUser();
        String url = pictureUrl(this.json);
        // A save error, a missing picture or no signed-in user skips the picture and just ends the
        // linking.
        if (parseException != null || url.isEmpty() || user == null) {
            this.activity.finishLinking();
            return;
        }
        // FacebookPictureSaveCallback gets the file's save result; a failed download calls
        // finishLinking instead.
        savePicture(url, user, new FacebookPictureSaveCallback(this.activity, user), this.activity::finishLinking);
    }

    /** The address of the picture in a Graph answer, or "". */
    static String pictureUrl(JSONObject json) {
        // Each step tolerates a missing object, because optJSONObject returns null instead of
        // throwing; e.g. {"picture":{}} gives "", and so does a data object without url, since
        // optString returns "" then.
        JSONObject picture = json == null ? null : json.optJSONObject("picture");
        JSONObject data = picture == null ? null : picture.optJSONObject("data");
        return data == null ? "" : data.optString("url");
    }

    /** Downloads the picture, adds it to the user's photos and saves the file; failing, runs onFailure. */
    static void savePicture(String url, UserProfile user, SaveCallback callback, Runnable onFailure) {
        // The network read runs on a background thread, because opening a URL connection on the
        // main thread throws NetworkOnMainThreadException.
        Task.callInBackground(() -> {
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            }
        }).continueWith(task -> {
            // Any exception from opening or reading the stream faults the task; it is logged and
            // onFailure runs instead of a save.
            if (task.isFaulted()) {
                Log.d("Dateyou", "Failed to load the Facebook picture", task.getError());
                onFailure.run();
                return null;
            }
            // Runs on the UI thread (UI_THREAD_EXECUTOR), so callback and onFailure may touch
            // views. The photo is only added to the user object here; this method does not save
            // the user.
            ParseFile file = new ParseFile("facebook.jpg", task.getResult());
            user.add("photos", file);
            file.saveInBackground(callback);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
