/*
 * Binds a list of users to spotlight cells with an avatar and a name. The list is held by
 * reference, not copied, so the owner changes it and notifies the adapter. Position 0 is labelled
 * with the "me" string instead of a name.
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

import java.util.List;

import app.data.model.UserProfile;
import app.utils.AppUtils;

/**
 * The boosted strip above the nearby grid: the current user first, then the boosted users.
 */
public class NearbyAdapter extends RecyclerView.Adapter<NearbyAdapter.NearbyViewHolder> {
    public final Activity activity;
    public final List<UserProfile> users;

    public NearbyAdapter(Activity activity, List<UserProfile> users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public NearbyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NearbyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nearby_spotlight, parent, false));
    }

    @Override
    public void onBindViewHolder(NearbyViewHolder holder, int position) {
        UserProfile user = users.get(position);
        AppUtils.loadAvatar(user, holder.photo);
        // Only the label changes for position 0. The avatar still comes from that entry, so unless
        // the owner puts the current user there, another user's photo appears above the "me"
        // label.
        holder.name.setText(position == 0 ? activity.getString(R.string.nearby_me) : user.getName());
    }

    public static class NearbyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final TextView name;

        public NearbyViewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.photo);
            name = view.findViewById(R.id.name);
        }
    }
}
