package app.home.data;

import com.parse.ParseException;

import java.util.List;

/**
 * Hears the loads of a list adapter: onStart when a load begins, done with the objects found, or
 * with null and the error.
 */
public interface UsersCallback<T> {
    void onStart();

    void done(List<T> objects, ParseException e);
}
