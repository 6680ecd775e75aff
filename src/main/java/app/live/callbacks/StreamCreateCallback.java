/*
 * Runs after the broadcaster's new stream object has been saved. On success it increments the
 * user's live_stream_counter and saves it eventually. Then, if the screen is already finishing, it
 * deletes the stream. Otherwise it joins the RTC channel named by the stream's object id and
 * records that id as channelName. On failure it shows an alert, logs the exception and closes the
 * screen.
 */
package app.live.callbacks;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.live.LiveStreamingActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

public final class StreamCreateCallback implements SaveCallback {
    public final LiveStreamingActivity activity;

    public final void done(ParseException exception) {
        if (exception == null) {
            activity.currentUser.increment("live_stream_counter", 1);
            activity.currentUser.saveEventually();
            // The screen was closed while the stream was being created
            if (activity.isFinishing()) {
                // Returning here skips joinChannel, so no RTC session starts for a stream that is
                // being discarded.
                activity.ownStream.deleteEventually();
                return;
            }
            String channel = activity.ownStream.getObjectId();
            activity.rtcEngine.joinChannel(null, channel, "", activity.currentUser.getUid());
            // channelName is set only on the success path, after joinChannel has been called.
            activity.channelName = activity.ownStream.getObjectId();
            return;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.error_ocurred), true);
        activity.logError("createLiveStream " + exception.getLocalizedMessage());
        activity.finish();
    }

    public StreamCreateCallback(LiveStreamingActivity activity) {
        this.activity = activity;
    }
}
