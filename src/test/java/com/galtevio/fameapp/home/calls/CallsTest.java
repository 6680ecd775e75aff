/*
 * Exercises calls and message pushes between two users against the server that Backend talks to.
 * linkThisDevice ties this device's Parse installation to the callee, and the returned
 * installation id is how pushes are matched. The test then signs up the caller, who is the
 * signed-in user when the chat opens. The caller's ChatActivity creates a Call row and opens
 * CallActivity, and the server appends the push to server/data/push.log. pushes() reads that log,
 * and ring() hands the matching push to PushReceiver to get the IncomingActivity. Both
 * CallActivity screens run in the same process, so the test can watch them connect to each other.
 */
package com.galtevio.fameapp.home.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.connections.ChatActivity;
import com.galtevio.fameapp.home.connections.ChatActivityTest;
import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.home.connections.IncomingActivity;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePushBroadcastReceiver;
import com.parse.ParseQuery;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.data.model.UserProfile;
import app.data.models.LiveStream;
import app.models.Call;
import app.models.ChatMessage;
import notifications.PushReceiver;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    /**
     * Grants microphone and camera up front so calls are not held up by permission prompts. The
     * partner is passed as a pointer without data, so the chat has to load the profile itself.
     */
    static ActivityController<ChatActivity> chatWith(UserProfile other) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Intent intent = new Intent(app, ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_USER, ParseObject.createWithoutData(UserProfile.class, other.getObjectId()));
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    /** The user signs in on this device: the home screen links its installation to his account. */
    static String linkThisDevice(UserProfile user) {
        // Building the home screen is what links the installation. The test waits until the
        // server's copy of the user has an installation pointer.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Backend.waitFor("the installation on the account", () -> ChatActivityTest.server(() ->
                ParseQuery.getQuery(UserProfile.class).get(user.getObjectId()).getParseObject("installation") != null));
        // After the home screen is torn down, the loop empties the queue of started intents, so
        // its launches don't show up in later reads such as ring()'s scan.
        home.pause().stop().destroy();
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            // what the home screen opened is not this test's
        }
        // The current installation's id is the value that entries in the push log list under
        // "installations".
        return ParseInstallation.getCurrentInstallation().getObjectId();
    }

    /** The pushes of that type that the server's push-service stand-in logged for the installation. */
    public static List<JSONObject> pushes(String installation, String type) throws Exception {
        // Each log line is one JSON push. A push matches when the text of its installations array
        // contains the id in quotes and data.type equals type. For example, installation x matches
        // ["x","y"] but not ["xy"]. A missing log yields an empty list.
        List<JSONObject> found = new ArrayList<>();
        File log = new File("server/data/push.log");
        for (String line : log.exists() ? Files.readAllLines(log.toPath()) : List.<String>of()) {
            JSONObject push = new JSONObject(line);
            if (push.getJSONArray("installations").toString().contains("\"" + installation + "\"")
                    && type.equals(push.getJSONObject("data").optString("type"))) {
                found.add(push.getJSONObject("data"));
            }
        }
        return found;
    }

    /** The call's push, as the device's push service hands it to the app's receiver: the screen that rings. */
    static IncomingActivity ring(String installation, Call call) throws Exception {
        // One-element arrays let the lambdas hand back a result, since captured locals must be
        // effectively final.
        JSONObject[] push = new JSONObject[1];
        Backend.waitFor("the call's push", () -> ChatActivityTest.server(() -> {
            for (JSONObject data : pushes(installation, "CALL")) {
                // The call's object id travels in data.extra. If several pushes match, the last
                // one in the log wins.
                if (call.getObjectId().equals(data.optString("extra"))) push[0] = data;
            }
            return push[0] != null;
        }));
        Application app = RuntimeEnvironment.getApplication();
        // The push goes through the app's own receiver, in the form Parse delivers it.
        new PushReceiver().onReceive(app, new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE)
                .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, push[0].toString()));
        Intent[] ring = new Intent[1];
        // Started intents are taken one at a time until an IncomingActivity intent appears; any
        // other intent is discarded.
        Backend.waitFor("the ringing screen", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && IncomingActivity.class.getName().equals(next.getComponent().getClassName())) ring[0] = next;
            return ring[0] != null;
        });
        return Robolectric.buildActivity(IncomingActivity.class, ring[0]).setup().get();
    }

    @Test
    public void videoCallFromTheChatIsAnsweredAndBothMeetOnTheChannel() throws Exception {
        UserProfile callee = ChatActivityTest.signUpPublic("call_callee");
        String calleeDevice = linkThisDevice(callee);
        UserProfile caller = ChatActivityTest.signUpPublic("call_caller");
        ChatActivity chat = chatWith(callee).get();

        // Position 1 of the chooser is the item that starts a video call, as the isVoice check
        // below confirms.
        chat.showDialog(false, "");
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        Backend.waitFor("call screen", () -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent outgoing = shadowOf(chat).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), outgoing.getComponent().getClassName());
        // The channel carried in "ecHANEL" must be the one stored on the Call row, since both
        // screens join it.
        String channel = outgoing.getStringExtra("ecHANEL");
        Call call = ParseQuery.getQuery(Call.class).get(outgoing.getStringExtra(CallActivity.EXTRA_CALL));
        assertEquals(channel, call.getChannel());
        assertFalse(call.isVoice());
        // The conversation row between the two users switches to messageType CALL and points at
        // this call.
        Backend.waitFor("row points at the call", () -> ChatActivityTest.server(() ->
                ChatMessage.createQuery().whereEqualTo("fromUser", caller).whereEqualTo("toUser", callee)
                        .whereEqualTo("messageType", "CALL").count() == 1));
        assertEquals(call.getObjectId(), ChatMessage.createQuery().whereEqualTo("fromUser", caller)
                .whereEqualTo("toUser", callee).getFirst().getCall().getObjectId()); // the row shows this call
        CallActivity callerScreen = Robolectric.buildActivity(CallActivity.class, outgoing).setup().get();

        // The callee's phone rings with the caller's name, and answers.
        IncomingActivity incoming = ring(calleeDevice, call);
        assertEquals("call_caller", ((TextView) incoming.findViewById(R.id.incoming_name_txt)).getText().toString());
        incoming.findViewById(R.id.answer_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(incoming.isFinishing());
        Intent answered = shadowOf(incoming).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), answered.getComponent().getClassName());
        assertEquals(channel, answered.getStringExtra("ecHANEL"));
        // The answering side gets 1 in "ecxxMakeOrRece"; the default of 0 makes a missing extra
        // fail.
        assertEquals(1, answered.getIntExtra("ecxxMakeOrRece", 0));
        // Answering marks the Call as answered on the server.
        Backend.waitFor("answered on the server", () -> ChatActivityTest.server(() ->
                ParseQuery.getQuery(Call.class).get(call.getObjectId()).isAnswered()));

        CallActivity calleeScreen = Robolectric.buildActivity(CallActivity.class, answered).setup().get();
        String connected = chat.getString(R.string.call_connected);
        // Both screens must show the "connected" text before the remote video is checked. One
        // child in remoteVideo means the callee's video view was attached.
        Backend.waitFor("both connected", () -> connected.contentEquals(callerScreen.statusText.getText())
                && connected.contentEquals(calleeScreen.statusText.getText()));
        Backend.waitFor("remote video", () -> callerScreen.remoteVideo.getChildCount() == 1);

        // One hangs up: the other's call ends too.
        calleeScreen.findViewById(R.id.hang_up_btn).performClick();
        // Hanging up on one screen finishes the other.
        Backend.waitFor("caller's call ends", callerScreen::isFinishing);
    }

    @Test
    public void aDeclinedCallIsNotAnswered() throws Exception {
        UserProfile callee = ChatActivityTest.signUpPublic("decline_callee");
        String calleeDevice = linkThisDevice(callee);
        ChatActivityTest.signUpPublic("decline_caller");
        ChatActivity chat = chatWith(callee).get();
        // startCall(false) produces a call that rings with callType Call.VOICE, as the assertion
        // below shows.
        chat.startCall(false);
        Backend.waitFor("call screen", () -> shadowOf(chat).peekNextStartedActivity() != null);
        Call call = ParseQuery.getQuery(Call.class).get(shadowOf(chat).getNextStartedActivity().getStringExtra(CallActivity.EXTRA_CALL));

        IncomingActivity incoming = ring(calleeDevice, call);
        assertEquals(Call.VOICE, incoming.callType);
        incoming.findViewById(R.id.decline_btn).performClick();
        // Declining finishes the ringing screen without idling the looper, and leaves the Call
        // unanswered.
        assertTrue(incoming.isFinishing());
        assertFalse(ParseQuery.getQuery(Call.class).get(call.getObjectId()).isAnswered());
    }

    @Test
    public void aMessagePushesUnlessTheReceiverSwitchedMessagesOff() throws Exception {
        UserProfile receiver = ChatActivityTest.signUpPublic("push_to");
        String device = linkThisDevice(receiver);
        ChatActivityTest.signUpPublic("push_from");
        ChatActivity chat = chatWith(receiver).get();
        // Waiting for the partner's name ensures the chat has loaded before anything is sent.
        Backend.waitFor("partner shown", () -> "push_to".equals(chat.nameText.getText().toString()));
        // Adding the installation id makes the text unique, so the push filter cannot pick up an
        // entry from an earlier run in the shared log.
        chat.messageInput.setText("hello " + device);
        chat.findViewById(R.id.send_btn).performClick();
        Backend.waitFor("the bubble", () -> chat.messageAdapter.getItemCount() == 1);
        JSONObject[] push = new JSONObject[1];
        Backend.waitFor("the message's push", () -> ChatActivityTest.server(() -> (push[0] = pushes(device, "MESSAGES").stream()
                .filter(data -> ("hello " + device).equals(data.optString("extra"))).findFirst().orElse(null)) != null));

        // Handed to the device, it shows Parse's notification.
        Application app = RuntimeEnvironment.getApplication();
        new PushReceiver().onReceive(app, new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE)
                .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, push[0].toString()));
        // The receiver's notification is titled with the sender's name, which signUpPublic set to
        // the prefix.
        android.app.Notification shown = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("push_from", shown.extras.getString(android.app.Notification.EXTRA_TITLE));

        // Turns off the receiver's message pushes directly through the REST API.
        Backend.rest("PUT", "users/" + receiver.getObjectId(), "{\"pushMessages\":false}", null);
        chat.messageInput.setText("quiet " + device);
        chat.findViewById(R.id.send_btn).performClick();
        Backend.waitFor("the bubble", () -> chat.messageAdapter.getItemCount() == 2);
        // There is no event to wait for when a push must not be sent, so the test polls for a
        // fixed three seconds and then checks that no "quiet" push was logged.
        long until = System.currentTimeMillis() + 3000;
        Backend.waitFor("the push's turn", () -> System.currentTimeMillis() > until);
        assertTrue(pushes(device, "MESSAGES").stream().noneMatch(data -> data.optString("extra").startsWith("quiet")));
    }

    @Test
    public void voiceCallRingsIntoTheVoiceScreen() throws Exception {
        UserProfile caller = ChatActivityTest.signUpPublic("voice_caller");
        // Builds the ringing intent directly, with callType "112", without going through the
        // server.
        Intent ring = new Intent(RuntimeEnvironment.getApplication(), IncomingActivity.class).putExtra("callType", "112")
                .putExtra("ecHANEL", "voice_channel").putExtra("exSubscriberObj", caller);
        IncomingActivity incoming = Robolectric.buildActivity(IncomingActivity.class, ring).setup().get();
        incoming.findViewById(R.id.answer_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent answered = shadowOf(incoming).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), answered.getComponent().getClassName());
        // Answering clears ringTimer, so the screen stops ringing.
        assertNull(incoming.ringTimer);
    }

    @Test
    public void aPartnerWhoIsLiveIsNotCalled() throws Exception {
        UserProfile streamer = ChatActivityTest.signUpPublic("call_streamer");
        LiveStream stream = new LiveStream();
        stream.put("author", streamer);
        stream.put("streaming", true);
        // A saved LiveStream with streaming set to true marks the partner as live.
        stream.save();
        UserProfile fan = ChatActivityTest.signUpPublic("call_fan");
        ChatActivity chat = chatWith(streamer).get();
        chat.startCall(false);
        // A fixed four-second wait gives the live lookup time to finish. After it, no screen has
        // started and no Call from the fan exists.
        long until = System.currentTimeMillis() + 4000;
        Backend.waitFor("the lookup", () -> System.currentTimeMillis() > until);
        assertNull(shadowOf(chat).getNextStartedActivity());
        assertEquals(0, ParseQuery.getQuery(Call.class).whereEqualTo("fromUser", fan).count());
    }
}
