/*
 * Binds the given likes to grid cells that show the liker's avatar and name with age. The list is
 * kept by reference, so its owner fills it and calls notifyDataSetChanged, as LikesQueryCallback
 * does. A tap saves the like as seen and opens the liker's profile.
 */
package app.home.lists;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.R;

import java.util.ArrayList;

import app.data.model.Like;
import app.data.model.UserProfile;
import app.utils.AppUtils;

/**
 * The people who liked the current user, one cell each. Opening one marks the like as seen, so it
 * leaves the list the next time.
 */
public class LikesAdapter extends RecyclerView.Adapter<LikesAdapter.LikeViewHolder> {
    public final ArrayList<Like> likes;

    public LikesAdapter(ArrayList<Like> likes) {
        this.likes = likes;
    }

    @Override
    public int getItemCount() {
        return likes.size();
    }

    @Override
    public LikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LikeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liked_you, parent, false));
    }

    @Override
    public void onBindViewHolder(LikeViewHolder holder, int position) {
        Like like = likes.get(position);
        // Name and birthday are read straight from this pointer, so the query that fills the list
        // must load its data.
        UserProfile user = (UserProfile) like.getParseUser("from_user");
        AppUtils.loadAvatar(user, holder.image);
        // With a birthday this reads "name, 27" using AppUtils.getAge, and without one it shows
        // the name alone.
        holder.name.setText(user.getBirthDate() != null
                ? String.format("%s, %s", user.getName(), AppUtils.getAge(user.getBirthDate()))
                : user.getName());
        holder.itemView.setOnClickListener(v -> {
            like.put("seen", true);
            // The like is saved without a callback, so the profile opens at once and a failed save
            // shows nothing.
            like.saveInBackground();
            AppUtils.openProfile((Activity) v.getContext(), user);
        });
    }

    public static class LikeViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;

        public LikeViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
        }
    }
}
