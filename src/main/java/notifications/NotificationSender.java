package notifications;

import android.util.Log;

import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.Map;

import app.data.model.UserProfile;
import app.startup.AppConstants;

/**
 * Sends push notifications to other users.
 */
public final class NotificationSender {

    /**
     * Tells {@code to} what {@code from} did ({@code type}: FAVORITED_YOU, CRUSH, LIKED_YOU ...).
     * The server sends the push (cloud function sendPush) to the device linked to the receiver's
     * account (its "installation"), unless he signed out (he has none) or switched that kind off.
     */
    public static void send(UserProfile from, UserProfile to, String type, Object extra) {
        Map<String, Object> data = new HashMap<>();
        data.put("title", from.getName());
        data.put("type", type);
        data.put("from_user", from.getObjectId());
        data.put("extra", extra);
        Map<String, Object> params = new HashMap<>();
        params.put("to", to.getObjectId());
        params.put("data", data);
        ParseCloud.callFunctionInBackground("sendPush", params, (Object sent, ParseException e) -> {
            if (e != null) {
                Log.e(AppConstants.TAG, "Push " + type + " not sent", e);
            }
        });
    }

    private NotificationSender() {
    }
}
