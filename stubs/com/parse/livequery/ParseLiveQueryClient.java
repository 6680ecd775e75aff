// Stand-in for Parse's LiveQuery client (com.parse.livequery), which is not served for Parse 1.17.3:
// a small working client that speaks parse-server's LiveQuery websocket protocol over OkHttp.
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.net.URI;

public interface ParseLiveQueryClient {

    /** Opens the websocket to the LiveQuery server unless it is open or opening. */
    void connectIfNeeded();

    /** Subscribes to the objects that the query matches; events arrive on a background thread. */
    <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query);

    /** Ends the subscription made with this query and handling (the same objects). */
    <T extends ParseObject> void unsubscribe(ParseQuery<T> query, SubscriptionHandling<T> subscriptionHandling);

    /** Closes the websocket; the subscriptions are dropped. */
    void disconnect();

    class Factory {
        private Factory() {
        }

        public static ParseLiveQueryClient getClient(URI uri) {
            return new WebSocketLiveQueryClient(uri);
        }
    }
}
