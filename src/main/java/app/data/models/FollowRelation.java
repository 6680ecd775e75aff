/*
 * Stores one follow edge between two users and answers whether the current user follows a given
 * author. checkFollowing matches both pointer keys, counts the rows in the background and reports
 * through a FollowStatusListener. setFromAuthor and setToAuthor fill the same two keys the query
 * reads.
 */
package app.data.models;

import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import app.data.model.UserProfile;

/**
 * "from_author" follows "to_author".
 */
@ParseClassName("FollowRelation")
public class FollowRelation extends ParseObject {

    /**
     * Callers implement one of the two pairs of names; each default hands on to the other name.
     */
    public interface FollowStatusListener {
        /**
         * A listener must override at least one method of each pair. If it overrides neither, the
         * two defaults call each other until the stack overflows.
         */
        default void onFollowResult(boolean following) {
            onFollowChecked(following);
        }

        default void onFollowChecked(boolean following) {
            onFollowResult(following);
        }

        default void onFollowError(ParseException e) {
            onError(e);
        }

        default void onError(ParseException e) {
            onFollowError(e);
        }
    }

    public static ParseQuery<FollowRelation> getQuery() {
        return ParseQuery.getQuery(FollowRelation.class);
    }

    /** Tells the listener whether the current user follows the author. */
    public static void checkFollowing(UserProfile author, FollowStatusListener listener) {
        ParseQuery<FollowRelation> query = getQuery();
        query.whereEqualTo("from_author", UserProfile.getCurrentUser());
        query.whereEqualTo("to_author", author);
        // Counting avoids downloading rows, and any count above zero, duplicate rows included,
        // means following.
        query.countInBackground((count, e) -> {
            if (e == null) {
                listener.onFollowResult(count > 0);
            } else {
                listener.onFollowError(e);
            }
        });
    }

    public void setFromAuthor(UserProfile author) {
        put("from_author", author);
    }

    public void setToAuthor(UserProfile author) {
        put("to_author", author);
    }
}
