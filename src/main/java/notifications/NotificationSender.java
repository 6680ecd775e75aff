package notifications;

import android.util.Log;

import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.model.UserProfile;
import app.startup.AppConstants;

/**
 * Sends push notifications to other users.
 */
public final class NotificationSender {

    /**
     * Tells {@code to} what {@code from} did ({@code type}: FAVORITED_YOU, CRUSH, LIKED_YOU ...).
     * The push goes to the device linked to the receiver's account (its "installation"); a
     * receiver who signed out has none and gets nothing.
     */
    public static void send(UserProfile from, UserProfile to, String type, Object extra) {
        ParseObject installation = to.getParseObject("installation");
        if (installation == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("title", from.getName());
            data.put("type", type);
            data.put("from_user", from.getObjectId());
            data.put("extra", extra);
        } catch (JSONException e) {
            Log.e(AppConstants.TAG, "Push data", e);
            return;
        }
        ParseQuery<ParseInstallation> query = ParseInstallation.getQuery();
        query.whereEqualTo("objectId", installation.getObjectId());
        ParsePush push = new ParsePush();
        push.setQuery(query);
        push.setData(data);
        push.sendInBackground(e -> {
            if (e != null) {
                Log.e(AppConstants.TAG, "Push " + type + " not sent", e);
            }
        });
    }

    private NotificationSender() {
    }
}
