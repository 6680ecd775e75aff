/*
 * Writes named integer counters into the private application_preferences file, using the same file
 * for every key.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the badge counters (COUNTER_MESSAGES, COUNTER_FAVORITES ...) in the app's preferences.
 */
public class CounterPrefs {
    public Context context;
    public SharedPreferences preferences;

    public CounterPrefs(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("application_preferences", Context.MODE_PRIVATE);
    }

    public void setCounter(String key, int count) {
        // The preferences are fetched again on each write; apply() updates memory at once and
        // writes to disk in the background.
        preferences = context.getSharedPreferences("application_preferences", Context.MODE_PRIVATE);
        preferences.edit().putInt(key, count).apply();
    }

    public void putCount(String key, int count) {
        setCounter(key, count);
    }
}
