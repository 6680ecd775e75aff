package app.startup;

/**
 * Values shared by the whole app.
 */
public final class AppConstants {
    /** Log tag of the app. */
    public static final String TAG = "FameApp";

    /** A user whose profile was last updated longer ago than this (ms) is shown as away. */
    public static final long awayTimeout = 5 * 60 * 1000;

    /** A user whose profile was last updated longer ago than this (ms) is shown as offline. */
    public static final long offlineTimeout = 30 * 60 * 1000;

    private AppConstants() {
    }
}
