/*
 * Shows the users returned by a NearbyQueryFactory query, each with avatar and a formatted name
 * and age. loadObjects sends onStart to every registered callback, then runs a freshly built query
 * in the background. On success it replaces the list and notifies the adapter, and after that it
 * reports the outcome to every callback. Stable item ids, when enabled, come from each user's
 * object id.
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
import java.util.List;

import app.data.model.UserProfile;
import app.home.data.UsersCallback;
import app.home.profile.NearbyQueryFactory;
import app.utils.AppUtils;

/**
 * The nearby grid: the users that its query source finds, each with photo, name and age. Every
 * load is reported to the callbacks.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {
    /**
     * Both loops walk a copy of this list, so a callback may add or remove callbacks while it is
     * being notified.
     */
    public final List<UsersCallback<UserProfile>> callbacks = new ArrayList<>();
    public final List<UserProfile> users = new ArrayList<>();
    public final Activity activity;
    private final NearbyQueryFactory queryFactory;

    public UserAdapter(NearbyQueryFactory queryFactory, boolean hasStableIds, Activity activity) {
        this.queryFactory = queryFactory;
        this.activity = activity;
        // This must be set before the adapter gets an observer, because RecyclerView throws if
        // stable ids change after that.
        setHasStableIds(hasStableIds);
    }

    public void loadObjects() {
        for (UsersCallback<UserProfile> callback : new ArrayList<>(callbacks)) {
            callback.onStart();
        }
        // The query is built anew on each load, so it reflects the current user's filter values at
        // that moment.
        queryFactory.create().findInBackground((found, e) -> {
            // On error the previous users stay shown, and each callback gets a null list together
            // with the exception.
            if (e == null) {
                users.clear();
                users.addAll(found);
                notifyDataSetChanged();
            }
            for (UsersCallback<UserProfile> callback : new ArrayList<>(callbacks)) {
                callback.done(e == null ? found : null, e);
            }
        });
    }

    public void refresh() {
        // A refresh is simply a full new load.
        loadObjects();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public long getItemId(int position) {
        // Every listed user needs a non-null object id here. The int hash of the id string widens
        // to the long item id.
        return users.get(position).getObjectId().hashCode();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nearby_user, parent, false));
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        UserProfile user = users.get(position);
        AppUtils.loadAvatar(user, holder.photo);
        // The nearby_name_age format takes two arguments: the name, and the age worked out from
        // the birthday.
        holder.name.setText(activity.getString(R.string.nearby_name_age, user.getName(),
                AppUtils.getAge(user.getBirthday())));
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final TextView name;

        public UserViewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.photo);
            name = view.findViewById(R.id.name);
        }
    }
}
