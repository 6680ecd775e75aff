package app.data.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import app.data.model.UserProfile;

import java.util.List;

/**
 * A live stream of "author"; "streaming" while it runs.
 */
@ParseClassName("LiveStream")
public class LiveStream extends ParseObject {

    public static ParseQuery<LiveStream> getQuery() {
        return ParseQuery.getQuery(LiveStream.class);
    }

    public UserProfile getAuthor() {
        return (UserProfile) getParseUser("author");
    }

    /** The number of viewers who have joined. */
    public int getCount() {
        List<Object> viewers = getList("viewers_uid");
        return viewers != null ? viewers.size() : 0;
    }
}
