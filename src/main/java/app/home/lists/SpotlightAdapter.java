/*
 * Shows a strip of round avatars, one per ChatMessage, each for the conversation's other
 * participant, with an unread dot. The current profile's role picks both the avatar and the read
 * flag. As sender it shows the receiver's avatar and checks "read_sender"; as receiver it shows
 * the sender's avatar and checks "read_receiver". A participant blocked by an admin shows a
 * placeholder instead of an avatar. Taps go to SpotlightClickListener, which sets that same flag,
 * so the dot clears the next time the item binds.
 */
package app.home.lists;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.R;
import de.hdodenhof.circleimageview.CircleImageView;

import app.models.ChatMessage;
import app.data.model.UserProfile;
import app.utils.AppUtils;

import java.util.List;

public class SpotlightAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<ChatMessage> items;

    public SpotlightAdapter(Activity activity, List<ChatMessage> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        SpotlightViewHolder holder = (SpotlightViewHolder) viewHolder;
        ChatMessage conversation = items.get(position);

        // The current profile sent the message, so the receiver is shown and the sender-side read
        // flag applies.
        if (conversation.getSender().getObjectId().equals(UserProfile.getCurrentProfile().getObjectId())) {
            if(conversation.getReceiver().isBlockedByAdmin()){
                AppUtils.loadPlaceholder(holder.image);
            }else{
                AppUtils.loadAvatar(conversation.getReceiver(), holder.image);
            }
            // The dot is shown while the flag is false or absent, and hidden once it is true.
            if (conversation.getBoolean("read_sender"))
                holder.readIndicator.setVisibility(View.GONE);
            else
                holder.readIndicator.setVisibility(View.VISIBLE);
        } else {
            if(conversation.getSender().isBlockedByAdmin()){
                AppUtils.loadPlaceholder(holder.image);
            }else{
                AppUtils.loadAvatar(conversation.getSender(), holder.image);
            }
            if (conversation.getBoolean("read_receiver"))
                holder.readIndicator.setVisibility(View.GONE);
            else
                holder.readIndicator.setVisibility(View.VISIBLE);
        }

        // Only the avatar is tappable, not the whole item.
        holder.image.setOnClickListener(new SpotlightClickListener(this, conversation));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.connection_spotlight_item, viewGroup, false);
        return new SpotlightViewHolder(itemView);
    }

    /**
     * Holds the avatar and the unread dot of one item.
     */
    public class SpotlightViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView image;
        public ImageView readIndicator;

        public SpotlightViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            readIndicator = v.findViewById(R.id.read);
        }
    }
}
