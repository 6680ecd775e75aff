/*
 * Handles the server's reply after a gift is sent during a stream. On success it builds a GIFT
 * message authored by the current user and links it to the stream that matches the activity's
 * role. It saves the message in the background, puts it at the top of the local list and refreshes
 * the list on the UI thread. Finally it adds the gift's tokens to the watched stream. On failure
 * it shows an error message and logs the exception.
 */
package app.live.callbacks;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.live.LiveStreamingActivity;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import app.data.models.LiveGift;
import app.data.models.LiveMessage;
import app.data.model.UserProfile;
import app.utils.AppUtils;

public final class GiftSendCallback implements FunctionCallback<String> {
    public final LiveStreamingActivity activity;
    public final LiveGift gift;

    public final void done(String itemId, ParseException exception) {
        LiveStreamingActivity activity = this.activity;
        LiveGift gift = this.gift;
        if (exception == null) {
            activity.runOnUiThread(new LogMessageRunnable("gift sent"));
            final LiveMessage itemMessage = new LiveMessage();
            UserProfile user = activity.currentUser;
            itemMessage.put("author", user);
            String uid = activity.currentUser.getObjectId();
            itemMessage.put("authorId", uid);
            itemMessage.put("giftLive", gift);
            itemMessage.put("messageType", "GIFT");
            // Attach the message to the stream that matches the current role
            switch (activity.roleState) {
                // Role 1 attaches the activity's own stream and role 3 the watched stream; role 2
                // and any other value leave the message with no stream set.
                case 1:
                    ParseObject ownStream = activity.ownStream;
                    itemMessage.setLiveStream(ownStream);
                    itemMessage.setLiveStreamId(activity.ownStream.getObjectId());
                    break;
                case 2:
                    break;
                case 3:
                    ParseObject watchedStream = activity.watchedStream;
                    itemMessage.setLiveStream(watchedStream);
                    itemMessage.setLiveStreamId(activity.watchedStream.getObjectId());
                    break;
                default:
                    break;
            }
            itemMessage.saveInBackground();
            // Index 0 keeps the newest message first, which matches ClearCommentRunnable scrolling
            // to position 0.
            activity.messages.add(0, itemMessage);
            activity.runOnUiThread(new ClearCommentRunnable(activity));
            // The token increment always targets watchedStream, whichever stream the switch above
            // set on the message.
            ParseObject giftedStream = activity.watchedStream;
            Integer tokens = gift.getTokens();
            giftedStream.increment("streaming_tokens", tokens);
            activity.watchedStream.saveInBackground();
            return;
        }
        AppUtils.showMessage(activity, activity.getString(R.string.error_ocurred), true);
        activity.logError("sendLiveGift " + exception.getLocalizedMessage());
    }

    public GiftSendCallback(LiveStreamingActivity activity, LiveGift gift) {
        this.activity = activity;
        this.gift = gift;
    }
}
