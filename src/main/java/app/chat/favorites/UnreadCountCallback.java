package app.chat.favorites;

import com.parse.CountCallback;
import com.parse.ParseException;
import app.prefs.CounterPrefs;

/**
 * Parse callback for counting unread messages
 */
public final class UnreadCountCallback implements CountCallback {
    public final ConnectionsFragment fragment;

    public UnreadCountCallback(ConnectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(int i, ParseException e) {
        // On error, the stored counts and the counter badges stay as they were.
        if (e == null) {
            fragment.counterPrefs.putCount("COUNTER_MESSAGES", i);
            CounterPrefs store = fragment.counterPrefs;
            store.preferences = store.context.getSharedPreferences("application_preferences", 0);
            // The favourites count defaults to 0 when the key was never stored.
            int favouriteNumber = store.preferences.getInt("COUNTER_FAVORITES", 0);
            fragment.updateCounters(i, favouriteNumber);
        }
    }
}
