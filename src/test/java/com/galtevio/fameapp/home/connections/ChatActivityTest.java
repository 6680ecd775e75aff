/*
 * Tests ChatActivity against the server. Messages are ChatProfile objects, and each ordered pair
 * of users has one ChatMessage row that summarises the conversation (text, messageType, read
 * state) for the connections list. Users are created with signUpPublic so each can load the other.
 * The most recent sign-up or ParseUser.logIn decides who "me" is. The chat is opened the way the
 * app opens it, through AppUtils.openChat from the empty HomeHost. server() wraps throwing queries
 * so they can be polled inside Backend.waitFor.
 */
package com.galtevio.fameapp.home.connections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.home.profile.PhotoViewerActivity;
import com.galtevio.fameapp.home.profile.ReportBlockActivity;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.chat.favorites.ConnectionsFragmentTest;
import app.data.model.ChatProfile;
import app.data.model.UserProfile;
import app.models.ChatMessage;
import app.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    public static UserProfile signUpPublic(String prefix) throws ParseException {
        UserProfile user = Backend.signUp(prefix, "pw");
        // Public read access lets the other account load this profile. The name is set to the
        // prefix, so openChat can wait for it to appear.
        ParseACL acl = new ParseACL(user);
        acl.setPublicReadAccess(true);
        user.setACL(acl);
        user.put("name", prefix);
        user.save();
        return user;
    }

    /** The chat with the other user, opened the way a row or a profile opens it, once it shows the partner. */
    static ActivityController<ChatActivity> openChat(UserProfile other) {
        ActivityController<HomeHost> host = Robolectric.buildActivity(HomeHost.class).setup();
        // AppUtils.openChat only starts an intent. The test builds ChatActivity from that intent
        // and returns once nameText shows the partner, which means the profile has loaded.
        AppUtils.openChat(host.get(), ParseObject.createWithoutData(UserProfile.class, other.getObjectId()));
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        Backend.waitFor("partner shown", () -> other.getString("name").equals(chat.get().nameText.getText().toString()));
        return chat;
    }

    /** A server check inside a wait. */
    public static boolean server(java.util.concurrent.Callable<Boolean> check) {
        // Any exception from the check is rethrown as an AssertionError, so the Callable fits a
        // lambda that returns a boolean.
        try {
            return check.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns a's MESSAGE-type rows to b with the message pointer included, so
     * getParseObject("message") has its fields loaded.
     */
    static List<ChatMessage> rows(UserProfile a, UserProfile b) throws ParseException {
        return ChatMessage.createQuery().whereEqualTo("fromUser", a).whereEqualTo("toUser", b)
                .whereEqualTo("type", "MESSAGE").include("message").find();
    }

    /** Waits until the first row of the signed-in user's Connections tab has this unread count. */
    static void waitForBadge(String count) {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView list = ConnectionsFragmentTest.showTab(home).connectionsRv;
        Backend.waitFor("the badge " + count, () -> {
            // The list is measured and laid out at 720 by 1280 on every poll, so the adapter's
            // first item is bound to a child view that can be inspected.
            list.measure(0, 0);
            list.layout(0, 0, 720, 1280);
            View row = list.getChildAt(0);
            return row != null && row.findViewById(R.id.countContainer).getVisibility() == View.VISIBLE
                    && count.equals(((TextView) row.findViewById(R.id.countBadge)).getText().toString());
        });
        home.pause().stop().destroy();
    }

    @Test
    public void sendsTextsAndKeepsOneConversationRow() throws Exception {
        UserProfile other = signUpPublic("chat_other");
        UserProfile me = signUpPublic("chat_me");
        ActivityController<ChatActivity> controller = openChat(other);
        ChatActivity chat = controller.get();

        chat.messageInput.setText("hello there");
        chat.findViewById(R.id.send_btn).performClick();
        // The test checks both the server row and the bubble on screen, since they come from
        // separate paths.
        Backend.waitFor("row made", () -> server(() -> rows(me, other).size() == 1));
        Backend.waitFor("bubble", () -> chat.messageAdapter.getItemCount() == 1);

        chat.messageInput.setText("second");
        chat.findViewById(R.id.send_btn).performClick();
        // A second text updates the same row, which now points at the newest ChatProfile, rather
        // than adding a row.
        Backend.waitFor("row updated", () -> server(() -> {
            List<ChatMessage> rows = rows(me, other);
            return rows.size() == 1 && "second".equals(((ChatProfile) rows.get(0).getParseObject("message")).getText());
        }));
        ChatMessage row = rows(me, other).get(0);
        assertEquals("CHAT", row.getString("messageType"));
        assertEquals("second", row.getString("text")); // what the connections list shows
        // Two messages are stored even though there is only one row.
        assertEquals(2, ParseQuery.getQuery(ChatProfile.class).whereEqualTo("fromUser", me).count());
        controller.pause().stop().destroy();

        // The partner's row counts both; once he has read them, my next message starts again at 1.
        ParseUser.logIn(other.getUsername(), "pw");
        waitForBadge("2");
        // Opening and closing the chat as the partner marks the row as read.
        openChat(me).pause().stop().destroy();
        Backend.waitFor("read", () -> server(() -> rows(me, other).get(0).isRead()));
        ParseUser.logIn(me.getUsername(), "pw");
        controller = openChat(other);
        controller.get().messageInput.setText("third");
        controller.get().findViewById(R.id.send_btn).performClick();
        Backend.waitFor("row updated", () -> server(() -> "third".equals(rows(me, other).get(0).getString("text"))));
        controller.pause().stop().destroy();
        ParseUser.logIn(other.getUsername(), "pw");
        waitForBadge("1");
    }

    @Test
    public void partnersMessageArrivesLiveAndIsMarkedRead() throws Exception {
        UserProfile other = signUpPublic("live_chat_other");
        UserProfile me = signUpPublic("live_chat_me");
        ActivityController<ChatActivity> controller = openChat(other);
        ChatActivity chat = controller.get();
        // The first load is in and the subscriptions are on the server: the partner's rename shows live.
        Backend.waitFor("subscribed", () -> !chat.autoScroll && server(() -> Backend.rest("PUT", "classes/_User/"
                + other.getObjectId(), "{\"name\":\"renamed\"}", null) != null) && "renamed".equals(chat.nameText.getText().toString()));

        // The message is posted straight to the ChatProfile class through REST, as the partner's
        // device would, so only a live subscription can deliver it to this screen.
        String id = app.chat.favorites.Rest.post("ChatProfile", "{\"text\":\"hi from afar\",\"type\":\"TEXT\",\"read\":false,"
                + "\"senderId\":\"" + other.getObjectId() + "\",\"fromUser\":" + app.chat.favorites.Rest.pointer(other)
                + ",\"toUser\":" + app.chat.favorites.Rest.pointer(me) + "}");
        Backend.waitFor("live message", () -> chat.messageAdapter.getItemCount() == 1);
        // The open chat marks the incoming message as read on the server.
        Backend.waitFor("read on the server", () -> server(() -> ParseQuery.getQuery(ChatProfile.class).get(id).isRead()));
        controller.pause().stop().destroy();
    }

    @Test
    public void favouriteButtonSwapsAfterEachTap() throws Exception {
        UserProfile other = signUpPublic("fav_other");
        UserProfile me = signUpPublic("fav_me");
        ActivityController<ChatActivity> controller = openChat(other);
        ChatActivity chat = controller.get();
        // The button stays disabled until the current favourite state is known.
        Backend.waitFor("button ready", () -> chat.favoriteButton.isEnabled());
        ParseQuery<ChatMessage> favourites = ChatMessage.createQuery().whereEqualTo("fromUser", me)
                .whereEqualTo("toUser", other).whereEqualTo("type", "FAVORITE");

        chat.favoriteButton.performClick();
        assertFalse(chat.favoriteButton.isEnabled()); // no second favourite while it is saved
        Backend.waitFor("favourite saved", () -> server(() -> favourites.count() == 1));
        // Once the favourite is saved, the button's listener swaps to UnfavoriteClickListener.
        Backend.waitFor("unfavourite listener", () -> shadowOf(chat.favoriteButton).getOnClickListener()
                instanceof app.chat.favorites.UnfavoriteClickListener);
        // Unfavoured, the row goes (with Parse's "eventually" queue) and the next tap favours again.
        chat.favoriteButton.performClick();
        // The listener swaps back at once, while the server row is removed later.
        assertTrue(shadowOf(chat.favoriteButton).getOnClickListener() instanceof app.chat.favorites.FavoriteClickListener);
        Backend.waitFor("favourite removed", () -> server(() -> favourites.count() == 0));
        controller.pause().stop().destroy();
    }

    @Test
    public void mediaPanelOpensOnceSpacedAndAsksForPhotos() throws Exception {
        UserProfile other = signUpPublic("panel_other");
        signUpPublic("panel_me");
        ActivityController<ChatActivity> controller = openChat(other);
        ChatActivity chat = controller.get();
        // After three taps the panel is visible and the gallery still has a single item
        // decoration, so opening it repeatedly does not stack spacing.
        for (int i = 0; i < 3; i++) {
            chat.emojiButton.performClick();
        }
        assertEquals(View.VISIBLE, chat.emojiPanel.getVisibility());
        assertEquals(1, chat.galleryRecycler.getItemDecorationCount());
        // Refused: the panel says which permission is missing.
        String[] asked = shadowOf(chat).getLastRequestedPermission().requestedPermissions;
        // Every permission from the last request is refused under that request's own code. The
        // looper is then idled because the message is posted.
        int[] refused = new int[asked.length];
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        chat.onRequestPermissionsResult(shadowOf(chat).getLastRequestedPermission().requestCode, asked, refused);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chat.permissionText.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void chatPhotoInTheGridOpensWholeScreenOnceDownloaded() throws Exception {
        UserProfile other = signUpPublic("grid_other");
        UserProfile me = signUpPublic("grid_me");
        // The image message is saved before the chat opens, so the first load lists it.
        ParseObject photo = ParseObject.create("ChatProfile");
        photo.put("fromUser", me);
        photo.put("toUser", other);
        photo.put("senderId", me.getObjectId());
        photo.put("type", "IMAGE");
        photo.put("image", new com.parse.ParseFile("photo.jpg", new byte[]{1, 2, 3}));
        photo.save();
        ActivityController<ChatActivity> controller = openChat(other);
        ChatActivity chat = controller.get();
        Backend.waitFor("photo listed", () -> chat.messageAdapter.getItemCount() == 1);

        // The menu's "Photos" shows the grid; a tap opens the photo once its file is on the device.
        chat.findViewById(R.id.menu_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The grid is the first child of the dialog's custom view container.
        ViewGroup grid = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // A cell becomes clickable only after its file has downloaded.
        Backend.waitFor("photo downloaded", () -> grid.getChildCount() == 1 && grid.getChildAt(0).hasOnClickListeners());
        grid.getChildAt(0).performClick();
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(PhotoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // imageUrl carries a local file path, and the file holds exactly the uploaded bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(viewer.getStringExtra("imageUrl")).toPath()));

        // The menu's "Report" opens the report-or-block screen for the partner.
        chat.findViewById(R.id.menu_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        Intent report = shadowOf(chat).getNextStartedActivity();
        assertEquals(ReportBlockActivity.class.getName(), report.getComponent().getClassName());
        // userId carries the partner's object id.
        assertEquals(other.getObjectId(), report.getStringExtra("userId"));
        controller.pause().stop().destroy();
    }

    /** A screen to open the chat from. */
    public static class HomeHost extends androidx.appcompat.app.AppCompatActivity {
    }
}
