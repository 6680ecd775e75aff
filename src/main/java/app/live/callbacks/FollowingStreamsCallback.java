/*
 * PopularStreamsCallback for tab position 2, whose results apply only while that tab is selected.
 */
package app.live.callbacks;

public final class FollowingStreamsCallback extends PopularStreamsCallback {
    public FollowingStreamsCallback(LiveBroadcastFragment fragment) {
        super(fragment, 2);
    }
}
