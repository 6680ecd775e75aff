package app.data.models;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

/**
 * A gift a viewer can send in a live stream: an animation file, its price in credits and the
 * tokens it gives the streamer.
 */
@ParseClassName("LiveGift")
public class LiveGift extends ParseObject {

    public ParseFile getFile() {
        return getParseFile("file");
    }

    public int getPrice() {
        return getInt("price");
    }

    public Integer getTokens() {
        return getInt("tokens");
    }
}
