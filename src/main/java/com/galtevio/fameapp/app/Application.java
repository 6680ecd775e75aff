/*
 * Process-wide setup. onCreate publishes the instance for the static getters, registers the Parse
 * subclasses, installs the emoji provider and connects Parse with the id, key and server from
 * string resources, then starts a daemon timer. Each minute the timer's SessionTimerTask posts a
 * LastSeenUpdater for the current Parse user onto the main thread. The application also holds one
 * LiveQuery, which subscribes this installation to a push channel named by a user id, and one
 * UserSession holding a user id.
 */
package com.galtevio.fameapp.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galtevio.fameapp.R;
import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseUser;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import java.util.Timer;
import java.util.TimerTask;

import app.data.model.ChatProfile;
import app.data.model.Like;
import app.data.model.UserProfile;
import app.data.models.FollowRelation;
import app.data.models.LiveGift;
import app.data.models.LiveMessage;
import app.data.models.LiveStream;
import app.data.parse.ProfileReport;
import app.models.Call;
import app.models.ChatMessage;
import app.models.ChatThread;
import app.startup.LastSeenUpdater;

public class Application extends android.app.Application {
    public static Application instance;

    /**
     * One minute in milliseconds, used both as the first delay and as the period, so the first
     * update comes a minute after start.
     */
    private static final long SESSION_UPDATE_PERIOD = 60 * 1000;

    private final UserSession userSession = new UserSession();
    /** One a process: an Application made again in the same process (a test host) replaces it. */
    private static Timer sessionTimer;

    public static Application getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance and getContext work for the code that follows; getContext
        // throws NullPointerException if called before onCreate has run.
        instance = this;

        // Subclasses are registered before Parse.initialize, as the Parse SDK requires, so queries
        // and fetches return these types instead of plain ParseObject.
        ParseObject.registerSubclass(UserProfile.class);
        ParseObject.registerSubclass(ChatMessage.class);
        ParseObject.registerSubclass(ChatProfile.class);
        ParseObject.registerSubclass(ChatThread.class);
        ParseObject.registerSubclass(Like.class);
        ParseObject.registerSubclass(LiveStream.class);
        ParseObject.registerSubclass(LiveGift.class);
        ParseObject.registerSubclass(LiveMessage.class);
        ParseObject.registerSubclass(FollowRelation.class);
        ParseObject.registerSubclass(ProfileReport.class);
        ParseObject.registerSubclass(Call.class);
        EmojiManager.install(new GoogleEmojiProvider());
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());

        // Cancels a timer left by an earlier Application in the same process, so two session
        // timers never run together.
        if (sessionTimer != null) {
            sessionTimer.cancel();
        }
        // A daemon timer thread does not keep the process alive on its own.
        sessionTimer = new Timer("session", true);
        sessionTimer.schedule(new SessionTimerTask(this), SESSION_UPDATE_PERIOD, SESSION_UPDATE_PERIOD);
    }

    private final LiveQuery liveQuery = new LiveQuery();

    public LiveQuery getLiveQuery() {
        return liveQuery;
    }

    /** The signed-in user's own channel: what is sent to him reaches this installation. */
    public static final class LiveQuery {
        /**
         * The user id itself is the push channel name.
         */
        public void subscribe(String userId) {
            ParsePush.subscribeInBackground(userId);
        }
    }

    public UserSession getUserSession() {
        return userSession;
    }

    /** Who uses the app now. */
    public static final class UserSession {
        private String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /** Keeps the signed-in user's last-seen date and age up to date while the app runs. */
    public static final class SessionTimerTask extends TimerTask {
        public final Application application;
        /**
         * Bound to the main looper, so posted work runs on the UI thread rather than on the
         * timer's thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        public SessionTimerTask(Application application) {
            this.application = application;
        }

        @Override
        public void run() {
            // The current user is read on every tick, so a sign-in or sign-out is picked up by the
            // next run; it is null when nobody is signed in.
            handler.post(new LastSeenUpdater(this, (UserProfile) ParseUser.getCurrentUser()));
        }
    }
}
