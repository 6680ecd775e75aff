/*
 * Robolectric tests of the live-streaming screen, run against the local Parse server and the Agora
 * RTC engine. Users and streams come from LiveData. Server-side changes made by others, such as
 * viewers joining or commenting, are written through Backend.rest so that they bypass the app. The
 * watch helper builds the screen in the audience role for a stream and blocks until it has joined.
 * Small query helpers read back counts, messages, followers and user fields, so each test can wait
 * on server state after a click. The tests cover going live and ending the stream, following,
 * reporting and blocking, the viewer list, and paying for gifts.
 */
package com.galtevio.fameapp.home.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;


import app.data.model.UserProfile;
import app.data.models.LiveGift;
import app.home.lists.LiveGiftAdapter;
import app.data.models.FollowRelation;
import app.data.models.LiveMessage;
import app.data.models.LiveStream;
import app.data.parse.ProfileReport;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamingActivityTest {

    /**
     * Starts the screen as an audience member of the given stream by its objectId, and returns
     * only after the activity's joined flag is set, so callers can click at once.
     */
    static LiveStreamingActivity watch(LiveStream stream) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveStreamingActivity.class)
                .putExtra(LiveStreamingActivity.EXTRA_ROLE, LiveStreamingActivity.ROLE_AUDIENCE)
                .putExtra(LiveStreamingActivity.EXTRA_STREAM_ID, stream.getObjectId());
        LiveStreamingActivity activity = Robolectric.buildActivity(LiveStreamingActivity.class, intent).setup().get();
        Backend.waitFor("joining the stream", () -> activity.joined);
        return activity;
    }

    /**
     * Turns a failing count into -1, which matches neither 0 nor 1. A waitFor condition built on
     * it keeps polling instead of throwing.
     */
    static int count(ParseQuery<?> query) {
        try {
            return query.count();
        } catch (ParseException e) {
            return -1; // a key that no object has yet
        }
    }

    /**
     * Messages are matched by the stream's objectId stored as a plain string, not by a pointer,
     * plus their messageType.
     */
    static ParseQuery<LiveMessage> messages(LiveStream stream, String type) {
        return ParseQuery.getQuery(LiveMessage.class).whereEqualTo("liveStreamId", stream.getObjectId())
                .whereEqualTo("messageType", type);
    }

    /**
     * Reloads the stream and yields an empty list when followers is unset, so contains() can be
     * called before anyone has followed.
     */
    static List<Object> followers(LiveStream stream) {
        List<Object> uids = LiveData.reload(stream).getList("followers");
        return uids != null ? uids : java.util.Collections.emptyList();
    }

    @Test
    public void goLiveCommentAndEnd() throws Exception {
        UserProfile me = LiveData.user("golive", "male");
        // Going live starts from LiveActivity, whose start button opens the streaming screen; that
        // intent is then built for real below.
        LiveActivity before = Robolectric.buildActivity(LiveActivity.class).setup().get();
        before.findViewById(R.id.live_startButton).performClick();
        Intent next = shadowOf(before).getNextStartedActivity();
        assertEquals(LiveStreamingActivity.class.getName(), next.getComponent().getClassName());

        LiveStreamingActivity live = Robolectric.buildActivity(LiveStreamingActivity.class, next).setup().get();
        // On air means three things: the screen has joined, its own stream has been saved (it has
        // an objectId), and the server row says streaming.
        Backend.waitFor("the stream on air", () -> live.joined && live.ownStream.getObjectId() != null
                && LiveData.reload(live.ownStream).getBoolean("streaming"));
        // A single child in the video grid is the broadcaster's own camera view.
        assertEquals(1, live.videoGrid.getChildCount());
        assertEquals(View.VISIBLE, live.streamLayout.getVisibility());
        live.commentInput.setText("hello all");
        live.findViewById(R.id.live_send).performClick();
        Backend.waitFor("the comment on the server", () ->
                count(messages(live.ownStream, "COMMENT").whereEqualTo("message", "hello all")) == 1);
        // The input is cleared once the comment is sent.
        assertEquals("", live.commentInput.getText().toString());

        // a viewer's comment reaches the broadcaster's screen while on air
        Thread.sleep(3000); // the subscription reaches the server
        // The viewer is created over REST rather than through the SDK, so the app's current user
        // stays the broadcaster.
        String viewer = new JSONObject(Backend.rest("POST", "users", "{\"username\":\"" + Backend.unique("viewer")
                + "\",\"password\":\"pw\",\"name\":\"Vic\"}", null)).getString("objectId");
        // The comment is written straight to the server, with both the author's id and a pointer
        // to the author, so only a live subscription can bring it to the screen.
        Backend.rest("POST", "classes/LiveMessage", "{\"liveStreamId\":\"" + live.ownStream.getObjectId()
                + "\",\"messageType\":\"COMMENT\",\"message\":\"hi host\",\"authorId\":\"" + viewer
                + "\",\"author\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + viewer + "\"}}", null);
        // Index 0 holds the newest message, so the viewer's comment shows above the broadcaster's
        // own.
        Backend.waitFor("the viewer's comment", () -> "hi host".equals(live.messages.get(0).getString("message")));
        assertEquals(2, live.messagesAdapter.getItemCount());

        // an update that brings nobody counts no viewer; one who joins counts once
        String stream = "classes/LiveStream/" + live.ownStream.getObjectId();
        // The first update changes nothing about viewers. The second adds uid 4242 once, and only
        // that one may be counted: the counter must end at 1, not 2.
        Backend.rest("PUT", stream, "{\"streaming\":true}", null);
        Backend.rest("PUT", stream, "{\"viewers_uid\":{\"__op\":\"AddUnique\",\"objects\":[4242]}}", null);
        // The app records the viewer on the broadcaster's profile, and Backend.fetch rereads that
        // profile from the server on each poll.
        Backend.waitFor("the viewer counted", () -> String.valueOf(Backend.fetch(me).getList("live_viewers")).contains("4242"));
        assertEquals(1, userInt(me, "live_viewers_counter"));

        live.findViewById(R.id.live_end).performClick();
        Backend.waitFor("the stream ended", () -> !LiveData.reload(live.ownStream).getBoolean("streaming"));
    }

    @Test
    public void watchFollowUnfollowAndEndedScreen() throws Exception {
        UserProfile streamer = LiveData.user("streamer", "female");
        LiveStream stream = LiveData.stream(streamer);
        // the streamer's device in the channel
        RtcEngine device = RtcEngine.create(RuntimeEnvironment.getApplication(), "fameapp", new IRtcEngineEventHandler() {
        });
        device.enableVideo();
        device.joinChannel(null, stream.getObjectId(), "", streamer.getInt("uid"));
        UserProfile viewer = LiveData.user("viewer", "male");

        LiveStreamingActivity live = watch(stream);
        Backend.waitFor("the streamer's video", () -> live.videoGrid.getChildCount() == 1);
        // The header shows the streamer's name followed by a comma and a space.
        assertEquals(streamer.getName() + ", ", ((TextView) live.findViewById(R.id.livestreamingHeader_name)).getText());
        // Joining as audience adds the viewer's uid to the stream's viewers_uid on the server.
        Backend.waitFor("the viewer in the stream", () -> {
            List<Object> uids = LiveData.reload(stream).getList("viewers_uid");
            return uids != null && uids.contains(viewer.getUid());
        });

        ParseQuery<FollowRelation> follows = FollowRelation.getQuery().whereEqualTo("from_author", viewer)
                .whereEqualTo("to_author", streamer);
        live.findViewById(R.id.live_options).performClick();
        live.optionsDialog.findViewById(R.id.liveOptions_follow).performClick();
        // A follow must both create a FollowRelation from viewer to streamer and add the viewer's
        // uid to the stream's followers.
        Backend.waitFor("the follow", () -> count(follows) == 1 && followers(stream).contains(viewer.getUid()));
        assertEquals(View.VISIBLE, live.overlayView.getVisibility());

        live.findViewById(R.id.live_options).performClick();
        live.optionsDialog.findViewById(R.id.liveOptions_unfollow).performClick();
        // Unfollowing must undo both, and the followed icon hides.
        Backend.waitFor("the unfollow", () -> count(follows) == 0 && !followers(stream).contains(viewer.getUid()));
        assertEquals(View.GONE, live.followedIcon.getVisibility());

        // When the streamer's device leaves the channel, the audience screen switches to its ended
        // view.
        device.leaveChannel();
        Backend.waitFor("the ended screen", () -> live.streamEndedView.getVisibility() == View.VISIBLE);
        TextView follow = live.findViewById(R.id.goFollow);
        // The follow button on the ended screen is enabled only after a wait, hence the polling
        // before its text is checked.
        Backend.waitFor("the follow button", follow::isEnabled);
        assertEquals("Follow " + streamer.getName(), follow.getText().toString());
        follow.performClick();
        Backend.waitFor("following from the ended screen", () -> "Following".equals(follow.getText().toString()));
        assertEquals(1, count(follows));
        // After following, the button shows "Following" and is disabled, and exactly one relation
        // exists.
        assertFalse(follow.isEnabled());
    }

    @Test
    public void reportAndReact() throws Exception {
        UserProfile streamer = LiveData.user("reported", "female");
        LiveStream stream = LiveData.stream(streamer);
        UserProfile viewer = LiveData.user("reporter", "male");
        LiveStreamingActivity live = watch(stream);

        // The dislike saves a REACTION message. The rudeness option saves a ProfileReport with
        // reason RUDENESS_OR_ABUSE against the streamer for this stream; both are awaited
        // together.
        live.findViewById(R.id.live_dislike).performClick();
        live.findViewById(R.id.live_options).performClick();
        live.optionsDialog.findViewById(R.id.liveOptions_rudeness).performClick();
        Backend.waitFor("the reaction and the report", () -> count(messages(stream, "REACTION")) == 1
                && count(ParseQuery.getQuery(ProfileReport.class).whereEqualTo("liveStream", stream)
                .whereEqualTo("reason", "RUDENESS_OR_ABUSE").whereEqualTo("to_author", streamer)) == 1);
        assertFalse(live.optionsDialog.isShowing());

        // Blocking the streamer puts him on the viewer's block list.
        live.findViewById(R.id.live_options).performClick();
        live.optionsDialog.findViewById(R.id.liveOptions_block).performClick();
        // Reads the viewer's profile anew and looks for the streamer among the blockedUsers
        // pointers, compared by objectId.
        Backend.waitFor("the streamer on the block list", () -> {
            try {
                List<ParseObject> blocked = ParseQuery.getQuery(UserProfile.class).get(viewer.getObjectId()).getList("blockedUsers");
                return blocked != null && blocked.stream().anyMatch(u -> u.getObjectId().equals(streamer.getObjectId()));
            } catch (ParseException e) {
                return false;
            }
        });
        assertFalse(live.optionsDialog.isShowing());
    }

    @Test
    public void viewersListShowsWhoJoined() throws Exception {
        UserProfile streamer = LiveData.user("watched", "female");
        LiveStream stream = LiveData.stream(streamer);
        UserProfile viewer = LiveData.user("watcher", "male");
        // The viewer is added to the stream before the screen opens, so the first load already
        // lists him.
        stream.addUnique("viewers_uid", viewer.getUid());
        stream.save();
        LiveStreamingActivity live = watch(stream);
        Backend.waitFor("the viewers", () -> live.viewers.size() == 1);
        assertEquals(viewer.getObjectId(), live.viewers.get(0).getObjectId());
        RecyclerView list = live.findViewById(R.id.live_viewers);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(live.joined);

        // someone else joins: the list follows the stream
        Thread.sleep(3000); // the subscription reaches the server
        // Draws an eight-digit uid from 10,000,000 to 99,999,998, the same range LiveData.user
        // uses.
        int uid = 10_000_000 + new java.util.Random().nextInt(89_999_999);
        Backend.rest("POST", "users", "{\"username\":\"" + Backend.unique("late") + "\",\"password\":\"pw\",\"uid\":" + uid + "}", null);
        // Only the live subscription on the stream can bring this change to the open screen,
        // taking the viewer list from one to two.
        Backend.rest("PUT", "classes/LiveStream/" + stream.getObjectId(),
                "{\"viewers_uid\":{\"__op\":\"AddUnique\",\"objects\":[" + uid + "]}}", null);
        Backend.waitFor("the new viewer", () -> live.viewers.size() == 2);
    }

    /** A gift as the team adds them: written with the server's master key, with an animation file. */
    static LiveGift gift(int price, int tokens) throws Exception {
        // The file entry holds just a name, which is enough for the gift to have an animation
        // file.
        JSONObject body = new JSONObject().put("price", price).put("tokens", tokens)
                .put("file", new JSONObject().put("__type", "File").put("name", "gift.gif"));
        // The gift is created over REST and then read back through the SDK, so the test holds a
        // typed LiveGift.
        String id = new JSONObject(Backend.rest("POST", "classes/LiveGift", body.toString(), null)).getString("objectId");
        return ParseQuery.getQuery(LiveGift.class).get(id);
    }

    /**
     * Always reads the field from the server, not from the local user object, which the app's
     * writes would not update.
     */
    static int userInt(UserProfile user, String key) throws ParseException {
        return ParseQuery.getQuery(UserProfile.class).get(user.getObjectId()).getInt(key);
    }

    @Test
    public void giftFromTheSheetPaysTheStreamer() throws Exception {
        UserProfile streamer = LiveData.user("gifted", "female");
        LiveStream stream = LiveData.stream(streamer);
        // The viewer gets 100 credits below. The first gift costs 30 and gives the streamer 25
        // tokens; the second costs 500, more than the viewer has.
        LiveGift gift = gift(30, 25);
        LiveGift tooDear = gift(500, 400);
        // The gifts are deleted even when the checks fail, so they don't stay among the gifts the
        // sheet shows in later runs.
        try {
            sendGifts(streamer, stream, gift, tooDear);
        } finally {
            // the sheet lists the server's first 100 gifts: this test's go again
            Backend.rest("DELETE", "classes/LiveGift/" + gift.getObjectId(), "{}", null);
            Backend.rest("DELETE", "classes/LiveGift/" + tooDear.getObjectId(), "{}", null);
        }
    }

    private void sendGifts(UserProfile streamer, LiveStream stream, LiveGift gift, LiveGift tooDear) throws Exception {
        UserProfile viewer = LiveData.user("giver", "male");
        viewer.put("credit", 100);
        viewer.save();
        LiveStreamingActivity live = watch(stream);

        live.findViewById(R.id.live_gift).performClick();
        assertTrue(live.bottomSheetDialog.isShowing());
        RecyclerView sheet = live.bottomSheetDialog.findViewById(R.id.liveStreaming_bottom_rv);
        LiveGiftAdapter adapter = (LiveGiftAdapter) sheet.getAdapter();
        // Polls the sheet's items until this test's gift is among them and keeps its position; a
        // one-element array carries the index out of the lambda.
        int[] index = {-1};
        Backend.waitFor("the gifts in the sheet", () -> {
            for (int i = 0; i < adapter.items.size(); i++) {
                if (adapter.items.get(i).getObjectId().equals(gift.getObjectId())) {
                    index[0] = i;
                }
            }
            return index[0] >= 0;
        });
        // The view holder is created and bound by hand instead of laying out the sheet, so the
        // click reaches the chosen gift at its position.
        LiveGiftAdapter.LiveGiftViewHolder holder = (LiveGiftAdapter.LiveGiftViewHolder) adapter.onCreateViewHolder(sheet, 0);
        adapter.onBindViewHolder(holder, index[0]);
        holder.root.performClick();

        // what the screen shows first: on a new server no message has a "giftLive" to ask for yet
        Backend.waitFor("the gift in the stream", () -> live.messages.size() == 1 && live.messages.get(0).getObjectId() != null
                && LiveData.reload(stream).getInt("streaming_tokens") == 25);
        assertEquals(gift.getObjectId(), messages(stream, "GIFT").getFirst().getParseObject("giftLive").getObjectId());
        assertFalse(live.bottomSheetDialog.isShowing());
        // 100 credits minus the price of 30 leaves 70, and the streamer now holds exactly the
        // gift's 25 tokens.
        assertEquals(70, userInt(viewer, "credit"));
        assertEquals(25, userInt(streamer, "tokens"));

        // the server refuses a gift the viewer cannot pay: nothing is shown, charged or earned
        live.sendGift(tooDear);
        Backend.waitFor("the refusal", () -> live.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        // After the refusal, every total is as it was: one GIFT message, 70 credits, 25 tokens,
        // one message on screen.
        assertEquals(1, count(messages(stream, "GIFT")));
        assertEquals(70, userInt(viewer, "credit"));
        assertEquals(25, userInt(streamer, "tokens"));
        assertEquals(1, live.messages.size());
    }
}
