/*
 * On a successful count, stores it under COUNTER_FAVORITES and passes it, together with the stored
 * COUNTER_MESSAGES value, to updateCounters. On an error nothing is stored or updated.
 */
package app.chat.favorites;

import com.parse.CountCallback;
import com.parse.ParseException;

import app.prefs.CounterPrefs;

/**
 * Parse callback for counting the users who favourited me.
 */
public final class FavoritesCountCallback implements CountCallback {
    public final ConnectionsFragment fragment;

    public FavoritesCountCallback(ConnectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(int count, ParseException e) {
        if (e == null) {
            fragment.counterPrefs.putCount("COUNTER_FAVORITES", count);
            CounterPrefs store = fragment.counterPrefs;
            // The messages count comes from the same preferences, 0 when never stored, so both
            // counters refresh together.
            int messagesNumber = store.preferences.getInt("COUNTER_MESSAGES", 0);
            fragment.updateCounters(messagesNumber, count);
        }
    }
}
