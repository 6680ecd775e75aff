// Stand-in for Parse's Facebook utilities (Facebook sign-in cannot run here): the Facebook side
// is the AccessToken a test handed (none: the sign-in is cancelled, the callback gets no user and
// no error); the Parse side is real, the user's "facebook" authData on the Parse server.
package com.parse.facebook;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import bolts.Task;

/**
 * initialize does nothing, and the activity, fragment and permissions are ignored. No Facebook
 * login screen opens, so the current AccessToken is used as it is, whereas the SDK runs Facebook's
 * login with the requested read permissions. Linking without a token calls back with no error and
 * leaves the user unlinked.
 */
public final class ParseFacebookUtils {
    private static final String AUTH_TYPE = "facebook";

    private ParseFacebookUtils() {
    }

    public static void initialize(Context context) {
    }

    public static boolean isLinked(ParseUser user) {
        return user != null && user.isLinked(AUTH_TYPE);
    }

    public static void logInWithReadPermissionsInBackground(Activity activity, Collection<String> permissions,
                                                            LogInCallback callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            Task.call(() -> {
                callback.done(null, null);
                return null;
            }, Task.UI_THREAD_EXECUTOR);
            return;
        }
        ParseUser.logInWithInBackground(AUTH_TYPE, authData(token)).continueWith(task -> {
            callback.done(task.getResult(), parseError(task.getError()));
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static void linkWithReadPermissionsInBackground(ParseUser user, Activity activity,
                                                           Collection<String> permissions, SaveCallback callback) {
        link(user, callback);
    }

    public static void linkWithReadPermissionsInBackground(ParseUser user, Fragment fragment,
                                                           Collection<String> permissions, SaveCallback callback) {
        link(user, callback);
    }

    private static void link(ParseUser user, SaveCallback callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        Task<Void> task = token == null ? Task.forResult(null) : user.linkWithInBackground(AUTH_TYPE, authData(token));
        task.continueWith(t -> {
            callback.done(parseError(t.getError()));
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    private static Map<String, String> authData(AccessToken token) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, String> authData = new HashMap<>();
        authData.put("id", token.getUserId());
        authData.put("access_token", token.getToken());
        authData.put("expiration_date", format.format(token.getExpires()));
        return authData;
    }

    private static ParseException parseError(Exception error) {
        if (error == null || error instanceof ParseException) {
            return (ParseException) error;
        }
        return new ParseException(error);
    }
}
