/*
 * PopularStreamsCallback for tab position 1, whose results apply only while that tab is selected.
 */
package app.live.callbacks;

public final class NearbyStreamsCallback extends PopularStreamsCallback {
    public NearbyStreamsCallback(LiveBroadcastFragment fragment) {
        super(fragment, 1);
    }
}
