/*
 * New streams trigger the same current-tab reload as updated streams.
 */
package app.live.callbacks;

public final class StreamCreateEventCallback extends StreamUpdateEventCallback {
    public StreamCreateEventCallback(LiveBroadcastFragment fragment) {
        super(fragment);
    }
}
