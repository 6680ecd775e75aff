/*
 * Count callback that stores the unread message count under COUNTER_MESSAGES, then reads the saved
 * COUNTER_FAVORITES value and passes both numbers to updateCounters. Errors change nothing.
 */
package app.chat.favorites;

import android.content.Context;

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
    public void done(int count, ParseException e) {
        if (e == null) {
            fragment.counterPrefs.putCount("COUNTER_MESSAGES", count);
            CounterPrefs store = fragment.counterPrefs;
            // preferences is reloaded from application_preferences first; a missing favourites
            // entry reads as 0.
            store.preferences = store.context.getSharedPreferences("application_preferences", Context.MODE_PRIVATE);
            int favouriteNumber = store.preferences.getInt("COUNTER_FAVORITES", 0);
            fragment.updateCounters(count, favouriteNumber);
        }
    }
}
