/*
 * Binds a list of ChatMessage rows of three kinds into one row layout: chat threads, profile
 * visits and favorites. onCreateViewHolder inflates list_item_conversation and caches its child
 * views in ConversationViewHolder. onBindViewHolder finds the other participant by comparing the
 * sender's object id with the current profile's, then fills in the avatar, title, message line,
 * badges and an online-status dot. Each bound row gets a ConversationClickListener that holds this
 * adapter and the message, so the click path gets its activity from the public field here.
 */
package app.home.lists;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.R;
import de.hdodenhof.circleimageview.CircleImageView;

import app.models.ChatMessage;
import app.data.model.UserProfile;
import app.startup.AppConstants;
import app.utils.AppUtils;
import app.utils.TimeUtils;

import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter {

    /**
     * Source of strings, colors and dimensions during binding, and the context that the click
     * listener passes on when it opens chats, profiles and alerts.
     */
    public Activity activity;
    /**
     * Rows in display order, held as given; null entries are allowed and bind to nothing.
     */
    public List<ChatMessage> items;

    public ConversationAdapter(Activity activity, List<ChatMessage> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because onCreateViewHolder only ever creates ConversationViewHolder, and
        // there is one view type.
        ConversationViewHolder holder = (ConversationViewHolder) viewHolder;
        ChatMessage conversation = items.get(position);

        // A null entry stops binding here, before any view or click listener is set.
        if (conversation == null)
            return;
        // Type is null-checked before equals. A type that matches none of the three branches skips
        // all content binding but still reaches the click listener and status dot below.
        if (conversation.getType() != null && conversation.getType().equals("MESSAGE")) {

            // Rows are recycled, so every branch sets the visibility of the favourite star,
            // counter and badge itself rather than relying on the layout defaults.
            holder.favourite.setVisibility(View.GONE);

            // Profile Pic
            if (conversation.getSender().getObjectId().equals(UserProfile.getCurrentProfile().getObjectId())) {
                // When the current profile sent the last message, the row shows the receiver;
                // otherwise it shows the sender.
                AppUtils.loadAvatar(conversation.getReceiver(), holder.image);
                holder.title.setText(conversation.getReceiver().getName());
            } else {
                AppUtils.loadAvatar(conversation.getSender(), holder.image);
                holder.title.setText(conversation.getSender().getName());
            }

            // A MATCHED row swaps the unread counter for the match badge. Its text is the
            // you_matched string, a space, then the relative time of updatedAt from
            // TimeUtils.getTimeAgo. The compound drawables are cleared because a recycled row may
            // still carry a CALL row's video icon.
            if (conversation.getString("messageType").equals("MATCHED")) {
                holder.countContainer.setVisibility(View.GONE);
                holder.iconBadge.setVisibility(View.VISIBLE);
                holder.iconBadge.setImageResource(R.drawable.ic_badge_feature_match);
                holder.message.setText(String.format("%s %s", activity.getString(R.string.you_matched), TimeUtils.getTimeAgo(conversation.getUpdatedAt().getTime())));
                holder.message.setTextColor(activity.getResources().getColor(R.color.gray_dark));
                holder.message.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                // Every non-MATCHED type hides the match badge. A messageType outside the three
                // cases leaves the message text and color as the holder had them, but still goes
                // through the unread counter logic below.
                holder.iconBadge.setVisibility(View.GONE);

                switch (conversation.getString("messageType")) {

                    case "CHAT": {
                        holder.message.setText(conversation.getString("text"));

                        // Text is black only for a message that is unread and was received; the
                        // current profile's own messages always show gray, whatever their read
                        // flag.
                        if (conversation.isRead() || conversation.getSender().getObjectId().equals(UserProfile.getCurrentProfile().getObjectId()))
                            holder.message.setTextColor(activity.getResources().getColor(R.color.gray_dark));
                        else
                            holder.message.setTextColor(activity.getResources().getColor(R.color.black));
                        holder.message.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        break;
                    }
                    case "IMAGE": {

                        // The wording depends on direction: image_message for a sent image,
                        // image_message_received for one the current profile got.
                        if (conversation.getSender().getObjectId().equals(UserProfile.getCurrentProfile().getObjectId()))
                            holder.message.setText(activity.getString(R.string.image_message));
                        else
                            holder.message.setText(activity.getString(R.string.image_message_received));

                        if (conversation.isRead() || conversation.getSender().getObjectId().equals(UserProfile.getCurrentProfile().getObjectId()))
                            holder.message.setTextColor(activity.getResources().getColor(R.color.gray_dark));
                        else
                            holder.message.setTextColor(activity.getResources().getColor(R.color.black));
                        holder.message.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                        break;
                    }
                    case "CALL": {

                        // The video icon and its padding are set first for every CALL row. Only
                        // the caller and callee branches below then tint it, gray for answered and
                        // red for missed, so the fallback branch leaves it untinted.
                        holder.message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_generic_media_video, 0, 0, 0);
                        holder.message.setCompoundDrawablePadding(activity.getResources().getDimensionPixelSize(R.dimen.call_connection_padding));

                        // Caller side, where the current profile placed the call. An answered call
                        // fills the voice or video string with the receiver's first name and the
                        // call duration. A missed call uses the missed string with the name only.
                        if (conversation.getCall() != null && conversation.getSender().getObjectId().equals(UserProfile.getCurrentProfile().getObjectId())) {

                            if (conversation.getCall().isAnswered()) {
                                if (conversation.getCall().isVoice()) {
                                    holder.message.setText(String.format(activity.getString(R.string.calls_caller_user_voice), conversation.getReceiver().getFirstName(), conversation.getCall().getDuration()));
                                } else {
                                    holder.message.setText(String.format(activity.getString(R.string.calls_caller_user), conversation.getReceiver().getFirstName(), conversation.getCall().getDuration()));
                                }
                                holder.message.setTextColor(activity.getResources().getColor(R.color.gray_dark));
                                AppUtils.tintCompoundDrawables(holder.message, R.color.gray_dark);
                            } else {
                                holder.message.setText(String.format(activity.getString(R.string.calls_caller_missed_user), conversation.getReceiver().getFirstName()));
                                holder.message.setTextColor(activity.getResources().getColor(R.color.generic_red));
                                AppUtils.tintCompoundDrawables(holder.message, R.color.generic_red);
                            }

                        } else if (conversation.getCall() != null && conversation.getReceiver().getObjectId().equals(UserProfile.getCurrentProfile().getObjectId())) {

                            // Callee side, where the current profile received the call. It uses
                            // the same logic with the callee strings and the sender's first name.
                            if (conversation.getCall() != null && conversation.getCall().isAnswered()) {

                                if (conversation.getCall().isVoice()) {
                                    holder.message.setText(String.format(activity.getString(R.string.calls_callee_user_voice), conversation.getSender().getFirstName(), conversation.getCall().getDuration()));
                                } else {
                                    holder.message.setText(String.format(activity.getString(R.string.calls_callee_user), conversation.getSender().getFirstName(), conversation.getCall().getDuration()));
                                }
                                holder.message.setTextColor(activity.getResources().getColor(R.color.gray_dark));
                                AppUtils.tintCompoundDrawables(holder.message, R.color.gray_dark);
                            } else {
                                holder.message.setText(String.format(activity.getString(R.string.calls_callee_missed_user), conversation.getSender().getFirstName()));
                                holder.message.setTextColor(activity.getResources().getColor(R.color.generic_red));
                                AppUtils.tintCompoundDrawables(holder.message, R.color.generic_red);
                            }
                        } else {
                            // Reached when the call is null or the current profile is neither
                            // party. It shows call_no_object in gray.
                            holder.message.setTextColor(activity.getResources().getColor(R.color.gray_dark));
                            holder.message.setText(activity.getString(R.string.call_no_object));
                        }
                        break;
                    }
                }

                // The counter shows only for an unread message that someone else sent. It displays
                // the message's "count" int as plain text, so a count of 3 reads "3".
                if (conversation.isRead() || conversation.getSender().getObjectId().equals(UserProfile.getCurrentProfile().getObjectId())) {
                    holder.countContainer.setVisibility(View.GONE);
                } else {
                    holder.countContainer.setVisibility(View.VISIBLE);
                    holder.countBadge.setVisibility(View.VISIBLE);
                    holder.countBadge.setText(String.valueOf(conversation.getInt("count")));
                }
            }

        } else if (conversation.getType() != null && conversation.getType().equals("VISITOR")) {

            // A visitor row always shows the sender, the person who visited, and never a counter
            // or badge.
            holder.favourite.setVisibility(View.GONE);
            holder.countContainer.setVisibility(View.GONE);
            holder.iconBadge.setVisibility(View.GONE);

            AppUtils.loadAvatar(conversation.getSender(), holder.image);
            holder.title.setText(conversation.getSender().getName());

            // The text is visited_you, a space, then the relative time since updatedAt.
            holder.message.setText(String.format("%s %s", activity.getString(R.string.visited_you), TimeUtils.getTimeAgo(conversation.getUpdatedAt().getTime())));
            holder.message.setTextColor(activity.getResources().getColor(R.color.gray_dark));
            holder.message.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        } else if (conversation.getType() != null && conversation.getType().equals("FAVORITE")) {

            // A favorite row shows the star. The filled ic_profile_favorite_added icon appears
            // when the current profile sent the favorite, and the row then shows the receiver. The
            // plain icon appears when the other user favorited the current profile, and the row
            // then shows the sender.
            holder.message.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.favourite.setVisibility(View.VISIBLE);
            holder.countContainer.setVisibility(View.GONE);
            holder.iconBadge.setVisibility(View.GONE);

            holder.message.setText(String.format("%s %s", activity.getString(R.string.your_favorite), TimeUtils.getTimeAgo(conversation.getUpdatedAt().getTime())));
            holder.message.setTextColor(activity.getResources().getColor(R.color.gray_dark));

            if (conversation.getSender().getObjectId().equals(UserProfile.getCurrentProfile().getObjectId())) {
                AppUtils.loadAvatar(conversation.getReceiver(), holder.image);
                holder.title.setText(conversation.getReceiver().getName());
                holder.favourite.setImageResource(R.drawable.ic_profile_favorite_added);
            } else {
                AppUtils.loadAvatar(conversation.getSender(), holder.image);
                holder.title.setText(conversation.getSender().getName());
                holder.favourite.setImageResource(R.drawable.ic_profile_favorite);
            }
        }

        // The listener is attached for every non-null row, including types that none of the
        // branches above bound.
        holder.root.setOnClickListener(new ConversationClickListener(this, conversation));

        // Status dot of the other user: hidden when offline, orange when away, green when recently active
        if (conversation.getSender().getObjectId().equals(UserProfile.getCurrentProfile().getObjectId())) {
            // The dot needs the other user to have a location; otherwise it is hidden. Privacy
            // comes first: the dot is hidden if either the current profile or the other user hides
            // their online status. Then the age of the other user's updatedAt decides. Above
            // offlineTimeout the dot is hidden. Between awayTimeout and offlineTimeout it is
            // orange. Anything newer is green. offlineTimeout is tested first, so orange can
            // appear only when offlineTimeout is larger than awayTimeout.
            if (conversation.getReceiver().getLocation() != null) {
                if (!UserProfile.getCurrentProfile().isOnlineStatusVisible()) {
                    holder.peopleNearbyStatus.setVisibility(View.GONE);
                } else if (!conversation.getReceiver().isOnlineStatusVisible()) {
                    holder.peopleNearbyStatus.setVisibility(View.GONE);
                } else if (System.currentTimeMillis() - conversation.getReceiver().getUpdatedAt().getTime() > AppConstants.offlineTimeout) {
                    holder.peopleNearbyStatus.setVisibility(View.GONE);
                } else if (System.currentTimeMillis() - conversation.getReceiver().getUpdatedAt().getTime() > AppConstants.awayTimeout) {
                    holder.peopleNearbyStatus.setVisibility(View.VISIBLE);
                    holder.peopleNearbyStatus.setImageResource(R.color.orange_500);
                } else {
                    holder.peopleNearbyStatus.setVisibility(View.VISIBLE);
                    holder.peopleNearbyStatus.setImageResource(R.color.green_500);
                }
            } else {
                holder.peopleNearbyStatus.setVisibility(View.GONE);
            }
        } else {

            // This mirrors the branch above with the sender as the other user, because here the
            // current profile did not send the message.
            if (conversation.getSender().getLocation() != null) {
                if (!UserProfile.getCurrentProfile().isOnlineStatusVisible()) {
                    holder.peopleNearbyStatus.setVisibility(View.GONE);
                } else if (!conversation.getSender().isOnlineStatusVisible()) {
                    holder.peopleNearbyStatus.setVisibility(View.GONE);
                } else if (System.currentTimeMillis() - conversation.getSender().getUpdatedAt().getTime() > AppConstants.offlineTimeout) {
                    holder.peopleNearbyStatus.setVisibility(View.GONE);
                } else if (System.currentTimeMillis() - conversation.getSender().getUpdatedAt().getTime() > AppConstants.awayTimeout) {
                    holder.peopleNearbyStatus.setVisibility(View.VISIBLE);
                    holder.peopleNearbyStatus.setImageResource(R.color.orange_500);
                } else {
                    holder.peopleNearbyStatus.setVisibility(View.VISIBLE);
                    holder.peopleNearbyStatus.setImageResource(R.color.green_500);
                }
            } else {
                holder.peopleNearbyStatus.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent supplies the layout params, and attachToRoot is false because RecyclerView
        // attaches item views itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_conversation, viewGroup, false);
        return new ConversationViewHolder(itemView);
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row does not repeat
     * findViewById.
     */
    public class ConversationViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout root;
        public CircleImageView image;
        public TextView title;
        public ImageView iconBadge;
        public TextView message;
        public TextView countBadge;
        public FrameLayout countContainer;
        public ImageView favourite;
        public CircleImageView peopleNearbyStatus;

        public ConversationViewHolder(View v) {
            super(v);
            root = v.findViewById(R.id.root);
            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            countContainer = v.findViewById(R.id.countContainer);
            countBadge = v.findViewById(R.id.countBadge);
            iconBadge = v.findViewById(R.id.iconBadge);
            message = v.findViewById(R.id.message);
            favourite = v.findViewById(R.id.favourite);
            // The status dot lives under the peopleNearby_personStatus id.
            peopleNearbyStatus = v.findViewById(R.id.peopleNearby_personStatus);
        }
    }
}
