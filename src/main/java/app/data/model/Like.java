package app.data.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

/**
 * A like from "from_user" to "to_user"; "seen" once the receiver has looked at it.
 */
@ParseClassName("Like")
public class Like extends ParseObject {

    public static ParseQuery<Like> getQuery() {
        return ParseQuery.getQuery(Like.class);
    }

    public static ParseQuery<Like> query() {
        return getQuery();
    }
}
