/*
 * Opens the matching screen when a conversation row is tapped, choosing by the message's type and
 * by which participant is the current profile. A MESSAGE tap opens a chat with the other
 * participant. VISITOR and FAVORITE taps open that person's profile dialog. Where a branch checks
 * for an admin block, a blocked participant gets the user_blocked_by_admin_alert instead of the
 * screen. The message is captured when the row is bound.
 */
package app.home.lists;

import android.view.View;

import com.galtevio.fameapp.R;

import app.models.ChatMessage;
import app.data.model.UserProfile;
import app.utils.AppUtils;
import app.utils.DialogUtils;

public final class ConversationClickListener implements View.OnClickListener {
    /**
     * Used only for its activity, which hosts the chat, profile dialog or alert.
     */
    public final ConversationAdapter adapter;

    public final ChatMessage conversation;

    public ConversationClickListener(ConversationAdapter adapter, ChatMessage conversation) {
        this.adapter = adapter;
        this.conversation = conversation;
    }

    @Override
    public final void onClick(View view) {

        String type = conversation.getType();
        // Types other than the three cases fall through and the tap does nothing.
        switch (type) {
            case "MESSAGE":
                // The current profile sent the message, so the other participant is the receiver.
                if (conversation.getSender().getObjectId().equals(UserProfile.getCurrentProfile().getObjectId())) {
                    if (conversation.getReceiver().isBlockedByAdmin())
                        AppUtils.showAlert(adapter.activity, adapter.activity.getString(R.string.user_blocked_by_admin_alert), true);
                    else
                        AppUtils.openChat(adapter.activity, conversation.getReceiver());
                } else {
                    if (conversation.getSender().isBlockedByAdmin())
                        AppUtils.showAlert(adapter.activity, adapter.activity.getString(R.string.user_blocked_by_admin_alert), true);
                    else
                        AppUtils.openChat(adapter.activity, conversation.getSender());
                }
                break;
            case "VISITOR":
                // The visitor is always the sender, so only the sender is checked and shown.
                if (conversation.getSender().isBlockedByAdmin()) {
                    AppUtils.showAlert(adapter.activity, adapter.activity.getString(R.string.user_blocked_by_admin_alert), true);
                } else {
                    DialogUtils.showProfile(adapter.activity, conversation.getSender(), false);
                }

                break;
            case "FAVORITE":
                // When the current profile sent the favorite, the receiver's profile opens, unless
                // that receiver is blocked by an admin.
                if (conversation.getSender().getObjectId().equals(UserProfile.getCurrentProfile().getObjectId())) {
                    if (conversation.getReceiver().isBlockedByAdmin())
                        AppUtils.showAlert(adapter.activity, adapter.activity.getString(R.string.user_blocked_by_admin_alert), true);
                    else
                        DialogUtils.showProfile(adapter.activity, conversation.getReceiver(), false);
                } else {
                    // A favorite from another user opens the sender's profile directly, with no
                    // admin-block check in this branch.
                    DialogUtils.showProfile(adapter.activity, conversation.getSender(), false);
                }
                break;
        }
    }
}
