/*
 * Wraps one private SharedPreferences file and writes boolean flags to it through apply.
 */
package app.home.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's flags in the "application_preferences" file.
 */
public class PreferencesHelper {
    public Context context;
    public SharedPreferences sharedPreferences;

    public PreferencesHelper(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences("application_preferences", Context.MODE_PRIVATE);
    }

    public void saveBoolean(String key, boolean value) {
        // The file is looked up again on each write. apply returns at once and writes the value to
        // disk in the background.
        sharedPreferences = context.getSharedPreferences("application_preferences", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        saveBoolean(key, value);
    }
}
