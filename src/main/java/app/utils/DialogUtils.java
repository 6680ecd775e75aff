package app.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.encounters.MutualAttractionActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import app.data.model.ChatProfile;
import app.data.model.Like;
import app.data.model.UserProfile;
import app.models.ChatMessage;

/**
 * What the screens show after a user acts on another user.
 */
public final class DialogUtils {

    /** After a like is saved: when the other user liked back, shows the "it's a match" screen. */
    public static void onLikeSaved(UserProfile match, Activity activity) {
        ParseQuery<Like> query = Like.getQuery();
        query.whereEqualTo("from_user", match);
        query.whereEqualTo("to_user", ParseUser.getCurrentUser());
        query.getFirstInBackground((like, e) -> {
            if (like != null) {
                activity.startActivity(new Intent(activity, MutualAttractionActivity.class)
                        .putExtra("user_object", match));
            }
        });
    }

    /**
     * Adds the user to the current user's blocked users, who are then left out of their lists;
     * with closeScreen the screen closes once that is saved.
     */
    public static void blockUser(Activity activity, UserProfile user, boolean closeScreen) {
        ParseUser currentUser = ParseUser.getCurrentUser();
        currentUser.addUnique("blockedUsers", user);
        currentUser.saveInBackground(e -> {
            if (e != null) {
                AppUtils.showError(activity, e);
                return;
            }
            AppUtils.showToast(activity, activity.getString(R.string.user_blocked), false);
            if (closeScreen) {
                activity.finish();
            }
        });
    }

    /**
     * The profile of the user in a sheet: photo, name and age, place, and a button to chat with
     * him (not shown when fromChat, as the chat is open already).
     */
    public static BottomSheetDialog showProfile(Activity activity, UserProfile user, boolean fromChat) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.layout_profile_view);
        AppUtils.loadAvatar(user, (ImageView) dialog.findViewById(R.id.profile_photo));
        TextView nameAndAge = dialog.findViewById(R.id.profile_name);
        nameAndAge.setText(user.getBirthDate() != null
                ? String.format("%s, %s", user.getName(), AppUtils.getAge(user.getBirthDate()))
                : user.getName());
        ((TextView) dialog.findViewById(R.id.profile_location)).setText(AppUtils.getLocationText(user));
        View chatButton = dialog.findViewById(R.id.profile_chat);
        chatButton.setVisibility(fromChat ? View.GONE : View.VISIBLE);
        chatButton.setOnClickListener(v -> {
            dialog.dismiss();
            AppUtils.openChat(activity, user);
        });
        dialog.show();
        recordVisit(user);
        return dialog;
    }

    /**
     * The current user's visit of another user's profile, which that user's Visitors list shows:
     * one row for the pair, renewed on each visit.
     */
    private static void recordVisit(UserProfile user) {
        UserProfile currentUser = UserProfile.getCurrentUser();
        if (currentUser == null || currentUser.getObjectId().equals(user.getObjectId())) {
            return;
        }
        ChatMessage.createQuery().whereEqualTo("fromUser", currentUser).whereEqualTo("toUser", user)
                .whereEqualTo("type", "VISITOR").getFirstInBackground((visit, e) -> {
                    if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
                        return;
                    }
                    if (visit == null) {
                        visit = new ChatMessage();
                        visit.setFromUser(currentUser);
                        visit.setToUser(user);
                        visit.put("type", "VISITOR");
                    }
                    visit.updateDate();
                    visit.saveInBackground();
                });
    }

    /**
     * Lets the current user send a first message, the given one or his own, to the other user.
     * Once it is sent, the button opens the chat instead.
     */
    public static void showSayHelloDialog(Activity activity, Button button, UserProfile currentUser,
                                          UserProfile otherUser, String message) {
        EditText input = new EditText(activity);
        input.setText(message);
        new AlertDialog.Builder(activity)
                .setTitle(otherUser.getName())
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.say_hello_send, (d, which) -> {
                    String text = input.getText().toString().trim();
                    if (!text.isEmpty()) {
                        sendFirstMessage(activity, button, currentUser, otherUser, text);
                    }
                })
                .show();
    }

    /**
     * Saves the message and the conversation row that the connections list shows: the match's row
     * ("MATCHED", in both users' new-matches strips) until a message in the chat makes it "CHAT".
     */
    private static void sendFirstMessage(Activity activity, Button button, UserProfile currentUser,
                                         UserProfile otherUser, String text) {
        ChatProfile chat = new ChatProfile();
        chat.put("owner", currentUser);
        chat.put("fromUser", currentUser);
        chat.put("toUser", otherUser);
        chat.put("senderId", currentUser.getObjectId());
        chat.put("senderName", currentUser.getName());
        chat.put("text", text);
        chat.put("type", "TEXT");
        chat.setRead(false);
        chat.saveInBackground(e -> {
            if (e != null) {
                AppUtils.showError(activity, e);
                return;
            }
            ChatMessage conversation = new ChatMessage();
            conversation.setOwner(currentUser);
            conversation.setFromUser(currentUser);
            conversation.setToUser(otherUser);
            conversation.setFromUserId(currentUser.getObjectId());
            conversation.setToUserId(otherUser.getObjectId());
            conversation.put("type", "MESSAGE");
            conversation.put("messageType", "MATCHED");
            conversation.put("text", text);
            conversation.put("count", 1);
            conversation.setRead(false);
            conversation.setChat(chat);
            conversation.setChatId(chat.getObjectId());
            conversation.updateDate();
            conversation.saveInBackground(error -> {
                if (error != null) {
                    AppUtils.showError(activity, error);
                    return;
                }
                button.setOnClickListener(v -> AppUtils.openChat(activity, otherUser));
            });
        });
    }

    private DialogUtils() {
    }
}
