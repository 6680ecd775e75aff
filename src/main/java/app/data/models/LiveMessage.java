package app.data.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A comment or gift shown in a live stream.
 */
@ParseClassName("LiveMessage")
public class LiveMessage extends ParseObject {

    public void setLiveStream(ParseObject liveStream) {
        put("liveStream", liveStream);
    }

    public void setLiveStreamId(String liveStreamId) {
        put("liveStreamId", liveStreamId);
    }
}
