/*
 * Parse object for one row of a user's connections list. Static queries answer whether two users
 * already share a conversation and whether the current user has favourited another, and the
 * results come back through the two nested listener interfaces. The setters only change the local
 * object; nothing here saves it, so callers must save after setting the sender, receiver, last
 * message and date.
 */
package app.models;

import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import app.data.model.ChatProfile;
import app.data.model.UserProfile;

import java.util.Arrays;
import java.util.Date;

/**
 * One row of the connections list between two users: a conversation ("MESSAGE"), a visit
 * ("VISITOR") or a favourite ("FAVORITE"), told apart by "type".
 */
@ParseClassName("ChatMessage")
public class ChatMessage extends ParseObject {

    /**
     * Exactly one method runs per getFavorite call: onSuccess with the row, onUnfavorited when no
     * row exists, or onFailure for any other error.
     */
    public interface FavoriteCallback {
        void onSuccess(ChatMessage favorite);

        void onFailure(ParseException e);

        void onUnfavorited();
    }

    /**
     * onResult runs on success and onError otherwise, never both.
     */
    public interface MatchListener {
        void onResult(boolean result);

        void onError(ParseException e);
    }

    public static ParseQuery<ChatMessage> createQuery() {
        return ParseQuery.getQuery(ChatMessage.class);
    }

    public static ParseQuery<ChatMessage> getQuery() {
        return createQuery();
    }

    /** Tells the listener whether the current user and the other user already have a conversation. */
    public static void checkMatch(UserProfile otherUser, MatchListener listener) {
        UserProfile currentUser = UserProfile.getCurrentUser();
        ParseQuery<ChatMessage> sent = createQuery().whereEqualTo("fromUser", currentUser).whereEqualTo("toUser", otherUser);
        ParseQuery<ChatMessage> received = createQuery().whereEqualTo("fromUser", otherUser).whereEqualTo("toUser", currentUser);
        // Matches rows in either direction between the two users; the type filter below is added
        // to the combined query, so it holds for both sides.
        ParseQuery<ChatMessage> query = ParseQuery.or(Arrays.asList(sent, received));
        query.whereEqualTo("type", "MESSAGE");
        query.countInBackground((count, e) -> {
            if (e == null) {
                // Any positive count means a conversation exists: 3 rows in either direction gives
                // true, and 0 gives false.
                listener.onResult(count > 0);
            } else {
                listener.onError(e);
            }
        });
    }

    /** Looks up the current user's favourite of the other user: found, not there, or failed. */
    public static void getFavorite(UserProfile otherUser, FavoriteCallback callback) {
        createQuery().whereEqualTo("fromUser", UserProfile.getCurrentUser()).whereEqualTo("toUser", otherUser)
                .whereEqualTo("type", "FAVORITE").getFirstInBackground((favorite, e) -> {
                    if (e == null) {
                        callback.onSuccess(favorite);
                    } else if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
                        callback.onUnfavorited();
                    } else {
                        callback.onFailure(e);
                    }
                });
    }

    /** The last call between the two users. */
    public Call getCall() {
        return (Call) getParseObject("call");
    }

    public void setCall(Call call) {
        put("call", call);
    }

    public String getType() {
        String type = getString("type");
        // An unset type reads as an empty string, so comparisons need no null check.
        return type != null ? type : "";
    }

    public UserProfile getSender() {
        return (UserProfile) getParseUser("fromUser");
    }

    public UserProfile getReceiver() {
        return (UserProfile) getParseUser("toUser");
    }

    public boolean isRead() {
        return getBoolean("read");
    }

    public void setRead(boolean read) {
        put("read", read);
    }

    public void setOwner(UserProfile owner) {
        put("owner", owner);
    }

    /** The last message of the conversation, and what its row shows of it (the text, a call). */
    public void setChat(ChatProfile message) {
        put("message", message);
        // A message without text leaves an empty text rather than none.
        put("text", message.getText() != null ? message.getText() : "");
        // The call is copied only when the message has one, so otherwise an earlier call on this
        // row is kept.
        if (message.get("call") != null) {
            put("call", message.get("call"));
        }
    }

    public void setChatId(String messageId) {
        put("messageId", messageId);
    }

    public void setFromUser(UserProfile user) {
        put("fromUser", user);
    }

    public void setFromProfile(UserProfile user) {
        setFromUser(user);
    }

    public void setToUser(UserProfile user) {
        put("toUser", user);
    }

    public void setToProfile(UserProfile user) {
        setToUser(user);
    }

    public void setFromUserId(String userId) {
        put("fromUserId", userId);
    }

    public void setToUserId(String userId) {
        put("toUserId", userId);
    }

    public void updateDate() {
        // Stamped with the device's current time.
        put("date", new Date());
    }
}
