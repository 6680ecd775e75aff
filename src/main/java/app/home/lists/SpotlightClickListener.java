/*
 * Handles a tap on a spotlight avatar. It either shows the admin-blocked alert or marks the
 * current profile's side of the message read and opens a chat with the other participant.
 */
package app.home.lists;

import android.view.View;

import com.galtevio.fameapp.R;

import app.models.ChatMessage;
import app.data.model.UserProfile;
import app.utils.AppUtils;

public final class SpotlightClickListener implements View.OnClickListener {
    public final SpotlightAdapter adapter;

    public final ChatMessage conversation;

    public SpotlightClickListener(SpotlightAdapter adapter, ChatMessage conversation) {
        this.adapter = adapter;
        this.conversation = conversation;
    }

    @Override
    public final void onClick(View view) {
        if (conversation.getSender().getObjectId().equals(UserProfile.getCurrentProfile().getObjectId())) {
            // A user blocked by an admin gets no chat opened, only the alert that says so.
            if (conversation.getReceiver().isBlockedByAdmin()) {
                AppUtils.showAlert(adapter.activity, adapter.activity.getString(R.string.user_blocked_by_admin_alert), true);
            } else {
                // The flag is written and saved only while still false, so repeated taps do not
                // queue repeated saves. The adapter is not notified here, so the dot updates on
                // the next bind.
                if (!conversation.getBoolean("read_sender")) {
                    conversation.put("read_sender", true);
                    conversation.saveEventually();
                }
                AppUtils.openChat(adapter.activity, conversation.getReceiver());
            }
        } else {
            if (conversation.getSender().isBlockedByAdmin()) {
                AppUtils.showAlert(adapter.activity, adapter.activity.getString(R.string.user_blocked_by_admin_alert), true);
            } else {
                // This mirrors the sender case: the receiver-side flag is set before the chat with
                // the sender opens.
                if (!conversation.getBoolean("read_receiver")) {
                    conversation.put("read_receiver", true);
                    conversation.saveEventually();
                }
                AppUtils.openChat(adapter.activity, conversation.getSender());
            }
        }
    }
}
