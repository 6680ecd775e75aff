/*
 * Binds a list of LiveStream objects to rows inflated from item_live_stream, showing the author's
 * name and avatar and the viewer count. A tap starts LiveStreamingActivity in the audience role
 * with the stream's object id. The adapter keeps the caller's list instance, so the owner changes
 * that list and then notifies the adapter.
 */
package app.home.lists;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.live.LiveStreamingActivity;

import java.util.List;

import app.data.model.UserProfile;
import app.data.models.LiveStream;
import app.utils.AppUtils;

/**
 * The grid of live streams: the streamer's photo, name and viewers; a tap watches the stream.
 */
public class StreamAdapter extends RecyclerView.Adapter<StreamAdapter.StreamViewHolder> {
    public final FragmentActivity activity;
    /**
     * This is the same list the caller passed, not a copy.
     */
    public final List<LiveStream> streams;

    public StreamAdapter(FragmentActivity activity, List<LiveStream> streams) {
        this.activity = activity;
        this.streams = streams;
    }

    @Override
    public int getItemCount() {
        return streams.size();
    }

    @Override
    public StreamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StreamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_stream, parent, false));
    }

    @Override
    public void onBindViewHolder(StreamViewHolder holder, int position) {
        LiveStream stream = streams.get(position);
        UserProfile author = stream.getAuthor();
        // Name and avatar are only set when the author exists and its data is fetched. Otherwise
        // these views are left as they are, so a reused holder keeps its earlier content.
        if (author != null && author.isDataAvailable()) {
            holder.name.setText(author.getName());
            AppUtils.loadAvatar(author, holder.image);
        }
        // The int is turned into a String first because setText(int) would treat it as a string
        // resource id.
        holder.count.setText(String.valueOf(stream.getCount()));
        // The lambda captures the stream bound at this position, so the tap opens that stream's
        // id.
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, LiveStreamingActivity.class)
                .putExtra(LiveStreamingActivity.EXTRA_ROLE, LiveStreamingActivity.ROLE_AUDIENCE)
                .putExtra(LiveStreamingActivity.EXTRA_STREAM_ID, stream.getObjectId())));
    }

    /**
     * Looks up the three child views once per inflated row, so binding only sets their content.
     */
    public static class StreamViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView count;

        public StreamViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.itemStream_image);
            name = view.findViewById(R.id.itemStream_name);
            count = view.findViewById(R.id.itemStream_count);
        }
    }
}
