/*
 * Tests the match screen end to end for two new users, "Other" and "Me", signed up in that order
 * so Me is current. MutualAttractionActivity gets Other as the user_object extra and checks
 * whether the pair already talk; only then does its button get a listener. On the first visit the
 * button asks to say hello and saves a MATCHED message on the server. On a rebuilt screen the same
 * button opens Other's profile sheet instead. Finally Other logs in: the Connections tab's
 * new-matches strip shows the pair as unread, and tapping it opens the chat with Me and marks the
 * hello read on the server.
 */
package com.galtevio.fameapp.home.encounters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.home.connections.ChatActivity;
import com.galtevio.fameapp.home.connections.ChatActivityTest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.chat.favorites.ConnectionsFragment;
import app.chat.favorites.ConnectionsFragmentTest;
import app.data.model.UserProfile;
import app.home.lists.SpotlightAdapter;
import app.models.ChatMessage;

@RunWith(RobolectricTestRunner.class)
public class MutualAttractionActivityTest {

    @Test
    public void sayHelloSendsTheFirstMessageThenTheButtonOpensTheProfile() throws Exception {
        UserProfile other = Backend.signUp("match_other", "secret");
        other.put("name", "Other");
        other.save();
        ParseUser.logOut();
        UserProfile me = Backend.signUp("match_me", "secret");
        me.put("name", "Me");
        me.save();

        Intent intent = new Intent().putExtra("user_object", other);
        ActivityController<MutualAttractionActivity> controller =
                Robolectric.buildActivity(MutualAttractionActivity.class, intent).setup();
        MutualAttractionActivity activity = controller.get();
        // The header is built as two string resources around the other user's name, with a space
        // on each side of it.
        assertEquals(activity.getString(R.string.you_and) + " Other " + activity.getString(R.string.match_popup_view_message_two),
                activity.messageText.getText().toString());
        Button button = activity.sendSmileButton;
        // The button gets its listener only once the check for an existing conversation has
        // finished, so clicking earlier would do nothing.
        Backend.waitFor("the conversation check", button::hasOnClickListeners);

        // No conversation yet: say hello.
        button.performClick();
        // The latest dialog is the say-hello confirmation opened by the click; its positive button
        // sends the first message.
        AlertDialog hello = (AlertDialog) ShadowDialog.getLatestDialog();
        hello.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An array holding the list lets the polling lambda hand the found rows out to the checks
        // that follow.
        List<ChatMessage>[] rows = new List[1];
        // Polls until a message from Me to Other exists; a query error counts as not yet.
        Backend.waitFor("the conversation on the server", () -> {
            try {
                rows[0] = ChatMessage.createQuery().whereEqualTo("fromUser", me).whereEqualTo("toUser", other).find();
                return !rows[0].isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        // The hello is stored as a MESSAGE whose messageType is MATCHED, and its text is the
        // say_hello_message resource.
        assertEquals("MESSAGE", rows[0].get(0).getType());
        assertEquals("MATCHED", rows[0].get(0).getString("messageType"));
        assertEquals(activity.getString(R.string.say_hello_message), rows[0].get(0).getString("text"));

        // The two talk now: the same button opens his profile.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MutualAttractionActivity.class, intent).setup();
        MutualAttractionActivity again = controller.get();
        Backend.waitFor("the conversation check", again.sendSmileButton::hasOnClickListeners);
        again.sendSmileButton.performClick();
        // The cast fails if the latest dialog is not a bottom sheet, so it also checks that the
        // button no longer asks to say hello.
        BottomSheetDialog profile = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertNotNull(profile);
        assertEquals("Other", ((android.widget.TextView) profile.findViewById(R.id.profile_name)).getText().toString());

        again.findViewById(R.id.matchScreen_close).performClick();
        // The close control only finishes the activity.
        assertEquals(true, again.isFinishing());
        controller.pause().stop().destroy();

        // The other user's "New matches" strip shows the pair, unread until tapped.
        ParseUser.logIn(other.getUsername(), "secret");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // showTab is a helper from ConnectionsFragmentTest that opens the Connections tab on the
        // home screen and returns its fragment.
        ConnectionsFragment tab = ConnectionsFragmentTest.showTab(home);
        // One entry in the chat list means the match with Me has loaded.
        Backend.waitFor("the new match", () -> tab.chatList.size() == 1);
        RecyclerView strip = home.get().findViewById(R.id.spotlight_rv);
        // As with any RecyclerView, the strip makes no view holders until it is measured and laid
        // out.
        strip.measure(0, 0);
        strip.layout(0, 0, 720, 200);
        SpotlightAdapter.SpotlightViewHolder match = (SpotlightAdapter.SpotlightViewHolder) strip.findViewHolderForAdapterPosition(0);
        // A visible read indicator marks the match as not yet opened by Other.
        assertEquals(View.VISIBLE, match.readIndicator.getVisibility());
        match.image.performClick();
        // The chat started by the tap carries Me as its partner under ChatActivity.EXTRA_USER.
        UserProfile partner = shadowOf(home.get()).getNextStartedActivity().getParcelableExtra(ChatActivity.EXTRA_USER);
        assertEquals(me.getObjectId(), partner.getObjectId());
        String row = rows[0].get(0).getObjectId();
        // Opening the chat should set read_receiver on the hello row saved earlier; this polls the
        // server until it is true.
        Backend.waitFor("read on the server", () -> ChatActivityTest.server(() -> ChatMessage.createQuery().get(row).getBoolean("read_receiver")));
        home.pause().stop().destroy();
    }
}
