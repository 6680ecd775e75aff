package com.galtevio.fameapp.home.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.connections.ChatActivity;
import com.galtevio.fameapp.home.connections.ChatActivityTest;
import com.galtevio.fameapp.home.connections.IncomingActivity;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.data.model.UserProfile;
import app.data.models.LiveStream;
import app.models.Call;
import app.models.ChatMessage;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    static ActivityController<ChatActivity> chatWith(UserProfile other) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Intent intent = new Intent(app, ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_USER, ParseObject.createWithoutData(UserProfile.class, other.getObjectId()));
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    @Test
    public void videoCallFromTheChatIsAnsweredAndBothMeetOnTheChannel() throws Exception {
        UserProfile callee = ChatActivityTest.signUpPublic("call_callee");
        UserProfile caller = ChatActivityTest.signUpPublic("call_caller");
        ChatActivity chat = chatWith(callee).get();

        chat.showDialog(false, "");
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        Backend.waitFor("call screen", () -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent outgoing = shadowOf(chat).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), outgoing.getComponent().getClassName());
        String channel = outgoing.getStringExtra("ecHANEL");
        Call call = ParseQuery.getQuery(Call.class).get(outgoing.getStringExtra(CallActivity.EXTRA_CALL));
        assertEquals(channel, call.getChannel());
        assertFalse(call.isVoice());
        Backend.waitFor("row points at the call", () -> ChatActivityTest.server(() ->
                ChatMessage.createQuery().whereEqualTo("fromUser", caller).whereEqualTo("toUser", callee)
                        .whereEqualTo("messageType", "CALL").count() == 1));
        assertEquals(call.getObjectId(), ChatMessage.createQuery().whereEqualTo("fromUser", caller)
                .whereEqualTo("toUser", callee).getFirst().getCall().getObjectId()); // the row shows this call
        CallActivity callerScreen = Robolectric.buildActivity(CallActivity.class, outgoing).setup().get();

        // The callee's phone rings and answers.
        Intent ring = new Intent(chat, IncomingActivity.class).putExtra("callType", "113").putExtra("ecHANEL", channel)
                .putExtra("exSubscriberObj", caller).putExtra(CallActivity.EXTRA_CALL, call.getObjectId());
        IncomingActivity incoming = Robolectric.buildActivity(IncomingActivity.class, ring).setup().get();
        incoming.findViewById(R.id.answer_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(incoming.isFinishing());
        Intent answered = shadowOf(incoming).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), answered.getComponent().getClassName());
        assertEquals(channel, answered.getStringExtra("ecHANEL"));
        assertEquals(1, answered.getIntExtra("ecxxMakeOrRece", 0));
        Backend.waitFor("answered on the server", () -> ChatActivityTest.server(() ->
                ParseQuery.getQuery(Call.class).get(call.getObjectId()).isAnswered()));

        CallActivity calleeScreen = Robolectric.buildActivity(CallActivity.class, answered).setup().get();
        String connected = chat.getString(R.string.call_connected);
        Backend.waitFor("both connected", () -> connected.contentEquals(callerScreen.statusText.getText())
                && connected.contentEquals(calleeScreen.statusText.getText()));
        Backend.waitFor("remote video", () -> callerScreen.remoteVideo.getChildCount() == 1);

        // One hangs up: the other's call ends too.
        calleeScreen.findViewById(R.id.hang_up_btn).performClick();
        Backend.waitFor("caller's call ends", callerScreen::isFinishing);
    }

    @Test
    public void voiceCallRingsIntoTheVoiceScreen() throws Exception {
        UserProfile caller = ChatActivityTest.signUpPublic("voice_caller");
        Intent ring = new Intent(RuntimeEnvironment.getApplication(), IncomingActivity.class).putExtra("callType", "112")
                .putExtra("ecHANEL", "voice_channel").putExtra("exSubscriberObj", caller);
        IncomingActivity incoming = Robolectric.buildActivity(IncomingActivity.class, ring).setup().get();
        incoming.findViewById(R.id.answer_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent answered = shadowOf(incoming).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), answered.getComponent().getClassName());
        assertNull(incoming.ringTimer);
    }

    @Test
    public void aPartnerWhoIsLiveIsNotCalled() throws Exception {
        UserProfile streamer = ChatActivityTest.signUpPublic("call_streamer");
        LiveStream stream = new LiveStream();
        stream.put("author", streamer);
        stream.put("streaming", true);
        stream.save();
        UserProfile fan = ChatActivityTest.signUpPublic("call_fan");
        ChatActivity chat = chatWith(streamer).get();
        chat.startCall(false);
        long until = System.currentTimeMillis() + 4000;
        Backend.waitFor("the lookup", () -> System.currentTimeMillis() > until);
        assertNull(shadowOf(chat).getNextStartedActivity());
        assertEquals(0, ParseQuery.getQuery(Call.class).whereEqualTo("fromUser", fan).count());
    }
}
