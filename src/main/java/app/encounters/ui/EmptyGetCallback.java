/*
 * Provides one shared no-op callback for background user-profile fetches that need no follow-up.
 */
package app.encounters.ui;

import com.parse.GetCallback;
import com.parse.ParseException;

import app.data.model.UserProfile;

/** Ignores the result of a background fetch. */
public final class EmptyGetCallback implements GetCallback<UserProfile> {
    public static final EmptyGetCallback INSTANCE = new EmptyGetCallback();

    @Override
    public final void done(UserProfile result, ParseException throwable) {
    }
}
