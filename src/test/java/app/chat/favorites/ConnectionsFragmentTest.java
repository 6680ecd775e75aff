/*
 * Robolectric tests of the connections tab against a running Parse server. ChatMessage rows are
 * saved for freshly signed-up users, HomeActivity is built, showTab selects the tab, and
 * Backend.waitFor polls until the fragment's connectionList matches the server. The tests cover
 * the filter buttons and their titles, the single visit row that opening a profile leaves and
 * renews, a row saved by another client showing without reload, and the hint for an empty Visitors
 * list. Rows are saved with pointers so that users who have since signed out can still be
 * referenced.
 */
package app.chat.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import app.data.model.UserProfile;
import app.models.ChatMessage;

@RunWith(RobolectricTestRunner.class)
public class ConnectionsFragmentTest {

    /**
     * Saves one unread row as whoever is signed in at the time; messageType is written only when
     * given, so visitor and favourite rows carry none.
     */
    static ChatMessage row(UserProfile from, UserProfile to, String type, String messageType) throws ParseException {
        ChatMessage row = new ChatMessage();
        row.setFromUser(pointer(from));
        row.setToUser(pointer(to));
        row.put("type", type);
        if (messageType != null) {
            row.put("messageType", messageType);
        }
        row.setRead(false);
        row.save();
        return row;
    }

    /**
     * A user that others can read (the server of server/config.js makes every user so; the one
     * running now may still keep new users private).
     */
    static UserProfile signUpPublic(String prefix) throws ParseException {
        // Backend.signUp leaves this user signed in, so the ACL change is saved as the user
        // itself.
        UserProfile user = Backend.signUp(prefix, "pw");
        ParseACL acl = new ParseACL(user);
        acl.setPublicReadAccess(true);
        user.setACL(acl);
        user.save();
        return user;
    }

    /** The user as a pointer: a user object that signed out can't be saved with. */
    static UserProfile pointer(UserProfile user) {
        return ParseObject.createWithoutData(UserProfile.class, user.getObjectId());
    }

    static Set<String> types(ConnectionsFragment fragment) {
        Set<String> types = new HashSet<>();
        // Collects the distinct types, so a filter check compares against a one-element set
        // however many rows the list holds.
        for (ChatMessage row : fragment.connectionList) {
            types.add(row.getType());
        }
        return types;
    }

    /** The CONNECTIONS tab, chosen in HomeActivity's bottom navigation. */
    public static ConnectionsFragment showTab(ActivityController<HomeActivity> controller) {
        // Selecting the navigation item starts the fragment switch; executePendingTransactions
        // commits it at once, so findFragmentById returns the connections fragment and not the
        // previous tab's.
        controller.get().bottomNavigation.setSelectedItemId(R.id.nav_connections);
        controller.get().getSupportFragmentManager().executePendingTransactions();
        return (ConnectionsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    @Test
    public void listsMessagesVisitorsAndFavouritesAndFilters() throws Exception {
        UserProfile other = signUpPublic("conn_other");
        other.put("name", "Visitor Vera");
        other.save();
        // Signed up last, this user is the current one while the three rows are saved and while
        // HomeActivity loads.
        UserProfile me = Backend.signUp("conn_me", "pw");
        row(other, me, "MESSAGE", "CHAT");
        row(other, me, "VISITOR", null);
        row(me, other, "FAVORITE", null);

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ConnectionsFragment fragment = showTab(controller);
        Backend.waitFor("all connections", () -> fragment.connectionList.size() == 3);
        // Three unread rows are listed, yet the counter is expected to read 1.
        Backend.waitFor("unread counter", () -> "1".equals(fragment.chatsCounterText.getText().toString()));

        // The visitor rows show who visited: the visitor's data comes with the list.
        fragment.visitsLayout.performClick();
        Backend.waitFor("visitors", () -> types(fragment).equals(Set.of("VISITOR")));
        assertEquals("Visitor Vera", fragment.connectionList.get(0).getSender().getName());
        assertEquals(fragment.getString(R.string.connection_visits), fragment.connectionTypeText.getText().toString());

        fragment.favoritesLayout.performClick();
        Backend.waitFor("favourites", () -> types(fragment).equals(Set.of("FAVORITE")));

        fragment.chatsLayout.performClick();
        Backend.waitFor("chats", () -> types(fragment).equals(Set.of("MESSAGE")));

        // clearChats drops the chosen filter, bringing back all three rows and the "all" title.
        fragment.clearChats.performClick();
        Backend.waitFor("all again", () -> fragment.connectionList.size() == 3);
        assertEquals(fragment.getString(R.string.connection_all), fragment.connectionTypeText.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void openingAProfileLeavesOneVisitRowThatIsRenewed() throws Exception {
        UserProfile visited = signUpPublic("visit_a");
        UserProfile visitor = signUpPublic("visit_b");
        visitor.put("name", "Visiting Vic");
        visitor.save();
        // The visitor, signed up last and still signed in, saves a favourite row pointing at the
        // visited user; clicking that row opens the visited profile.
        row(visitor, visited, "FAVORITE", null);

        // The visitor opens the profile twice from his favourite's row.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ConnectionsFragment mine = showTab(home);
        Backend.waitFor("the favourite's row", () -> mine.connectionList.size() == 1);
        // The RecyclerView is measured and laid out by hand so that it creates a child view for
        // the row; without a layout pass there is no child for getChildAt(0) to return.
        mine.connectionsRv.measure(0, 0);
        mine.connectionsRv.layout(0, 0, 720, 1280);
        mine.connectionsRv.getChildAt(0).performClick();
        Backend.waitFor("the visit", () -> visits(visitor, visited).size() == 1);
        java.util.Date first = visits(visitor, visited).get(0).getUpdatedAt();
        // The short pause lets the second open give the row a later updatedAt, so the wait on
        // after(first) can tell a renewed row from the untouched one.
        Thread.sleep(50);
        mine.connectionsRv.getChildAt(0).performClick();
        Backend.waitFor("the renewed visit", () -> visits(visitor, visited).get(0).getUpdatedAt().after(first));
        // Still a single row: the second open updated the existing visit instead of saving
        // another.
        assertEquals(1, visits(visitor, visited).size());
        home.pause().stop().destroy();

        // The visited user's Visitors list shows him.
        com.parse.ParseUser.logIn(visited.getUsername(), "pw");
        ActivityController<HomeActivity> theirs = Robolectric.buildActivity(HomeActivity.class).setup();
        ConnectionsFragment fragment = showTab(theirs);
        // Made before the Visitors filter is chosen, as a callback of the all-rows query (the true
        // argument), so calling done on it later plays an answer that arrives after the user
        // switched filters.
        ConversationsFindCallback allAnswer = new ConversationsFindCallback(fragment, true);
        fragment.visitsLayout.performClick();
        Backend.waitFor("the visitor", () -> types(fragment).equals(Set.of("VISITOR")));
        assertEquals(1, fragment.connectionList.size());
        assertEquals("Visiting Vic", fragment.connectionList.get(0).getSender().getName());
        // The first filter's answer, late, leaves the Visitors list alone.
        allAnswer.done(java.util.List.of(row(visitor, visited, "FAVORITE", null)), null);
        assertEquals(Set.of("VISITOR"), types(fragment));
        theirs.pause().stop().destroy();
    }

    static java.util.List<ChatMessage> visits(UserProfile from, UserProfile to) {
        try {
            // Queries with pointers and wraps a ParseException in an AssertionError, so callers,
            // the waitFor conditions among them, handle no checked exception.
            return ChatMessage.createQuery().whereEqualTo("fromUser", pointer(from)).whereEqualTo("toUser", pointer(to))
                    .whereEqualTo("type", "VISITOR").find();
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anotherClientsNewRowShowsWithoutReload() throws Exception {
        UserProfile other = Backend.signUp("live_other", "pw");
        UserProfile me = Backend.signUp("live_me", "pw");
        row(other, me, "MESSAGE", "CHAT");

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ConnectionsFragment fragment = showTab(controller);
        Backend.waitFor("first list", () -> fragment.connectionList.size() == 1);
        // The fixed wait gives the live subscription time to register on the server; a row posted
        // before that would not be pushed to the fragment.
        Thread.sleep(3000); // the subscription reaches the server

        // Saved through plain REST, outside the app, so only the live subscription can bring the
        // second row into connectionList.
        Rest.post("ChatMessage", "{\"type\":\"VISITOR\",\"fromUser\":" + Rest.pointer(other)
                + ",\"toUser\":" + Rest.pointer(me) + "}");
        Backend.waitFor("live row", () -> fragment.connectionList.size() == 2);

        // Paused, the tab is unsubscribed: the handle the subscription gave is dropped.
        controller.pause();
        // Pausing unsubscribes and clears subscriptionHandling; resume is expected to set it again
        // before returning, so no wait is needed there.
        Backend.waitFor("unsubscribed", () -> fragment.subscriptionHandling == null);
        controller.resume();
        assertTrue(fragment.subscriptionHandling != null);
        controller.pause().stop().destroy();
    }

    @Test
    public void emptyVisitorsShowTheHint() throws Exception {
        // A new user with no rows at all, so the Visitors filter finds nothing and the fragment
        // falls back to its empty title.
        Backend.signUp("conn_empty", "pw");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ConnectionsFragment fragment = showTab(controller);
        fragment.visitsLayout.performClick();
        TextView title = fragment.emptyTitle;
        Backend.waitFor("empty hint", () -> fragment.getString(R.string.no_visit_yet).equals(title.getText().toString()));
        controller.pause().stop().destroy();
    }
}
