/*
 * Keeps ChatProfile messages in a list for a RecyclerView and draws one row per message. Each
 * change to the list runs inside activity.runOnUiThread, so the list and its notifications stay on
 * the main thread. addMessage skips a message already held, matched by reference or objectId.
 * onBindViewHolder picks the side, bubble colour, image or text, and read mark for each row.
 */
package app.adapter.chat;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtevio.fameapp.R;
import com.parse.ParseFile;

import java.util.ArrayList;
import java.util.List;

import app.data.model.ChatProfile;
import app.data.model.UserProfile;

/**
 * The messages of a chat: mine on the right (with "Read" once the partner saw it), the partner's on
 * the left; an image message shows its picture. A message is listed once, however often it arrives
 * (the save callback, the LiveQuery echo, a reload); changes may come from any thread.
 */
public class ChatMessagesAdapter extends RecyclerView.Adapter<ChatMessagesAdapter.MessageHolder> {

    public final Activity activity;
    /**
     * Changed only inside runOnUiThread blocks, so the RecyclerView callbacks on the main thread
     * read it between whole changes.
     */
    public final List<ChatProfile> messages = new ArrayList<>();

    public ChatMessagesAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Replaces the list with the loaded messages. */
    public void setMessages(List<ChatProfile> loaded) {
        // The loaded list is copied in as given, without the duplicate check of addMessage, and
        // notifyDataSetChanged rebinds every row.
        activity.runOnUiThread(() -> {
            messages.clear();
            messages.addAll(loaded);
            notifyDataSetChanged();
        });
    }

    public void addMessage(ChatProfile message) {
        activity.runOnUiThread(() -> {
            if (!contains(message)) {
                messages.add(message);
                // The new message is last, so its index is size - 1 after the add: 5 messages
                // become 6 and row 5 is inserted.
                notifyItemInserted(messages.size() - 1);
            }
        });
    }

    /** Adds the message and scrolls the chat room to it. */
    public void insertMessage(ChatProfile message, RecyclerView chatRoom) {
        addMessage(message);
        // Posted after the runnable of addMessage, so it sees the list with the message added.
        // Called on the main thread, both run at once in this order. A duplicate still scrolls to
        // the last row, and Math.max keeps the target at 0 for an empty list.
        activity.runOnUiThread(() -> chatRoom.scrollToPosition(Math.max(0, messages.size() - 1)));
    }

    private boolean contains(ChatProfile message) {
        for (ChatProfile item : messages) {
            // A message with no objectId yet matches only by reference. A different object
            // carrying the same objectId counts as already listed. A listed item with a null id
            // never matches by id.
            if (item == message || (item.getObjectId() != null && item.getObjectId().equals(message.getObjectId()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        ChatProfile message = messages.get(position);
        UserProfile me = UserProfile.getCurrentUser();
        // getSenderId never returns null, so equals needs no check. With no signed-in user, every
        // message is drawn as the partner's.
        boolean mine = me != null && message.getSenderId().equals(me.getObjectId());
        holder.root.setGravity(mine ? Gravity.END : Gravity.START);
        holder.bubble.setBackgroundResource(mine ? R.color.chat_bubble_mine : R.color.chat_bubble_other);
        // A message typed IMAGE but with no image file falls back to the text branch.
        ParseFile image = message.isImage() ? message.getParseFile("image") : null;
        if (image != null) {
            // Both branches set the visibility of both views because holders are reused for other
            // rows.
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(activity).load(image.getUrl()).into(holder.image);
            holder.text.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(message.getText());
        }
        // The read mark shows only on my own messages that are flagged read.
        holder.read.setVisibility(mine && message.isRead() ? View.VISIBLE : View.GONE);
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        public final LinearLayout root;
        public final LinearLayout bubble;
        public final TextView text;
        public final ImageView image;
        public final TextView read;

        public MessageHolder(View view) {
            super(view);
            root = (LinearLayout) view;
            bubble = view.findViewById(R.id.message_bubble);
            text = view.findViewById(R.id.message_text);
            image = view.findViewById(R.id.message_image);
            read = view.findViewById(R.id.message_read);
        }
    }
}
