/*
 * Keeps only chat messages that are images with a non-null "image" file, starts a background
 * download for each one, and records each finished file in a map keyed by message. Binding reads
 * that map, so a row whose file has not arrived yet gets no file and no click listener. Each
 * successful download posts a RefreshRunnable to the UI thread.
 */
package app.home.lists;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.parse.ParseFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.model.ChatProfile;

/**
 * The photos of a chat in a grid. Each photo's file is fetched to the device; once it is there the grid is
 * redrawn, and a tap opens it whole screen.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public final List<ChatProfile> photos = new ArrayList<>();
    /**
     * Written from the download callbacks and read in onBindViewHolder. The key is the ChatProfile
     * itself, so lookups rely on its equals and hashCode.
     */
    public final Map<ChatProfile, File> files = new HashMap<>();

    public PhotoGridAdapter(Activity activity, RecyclerView recyclerView, List<ChatProfile> messages) {
        this.activity = activity;
        for (ChatProfile message : messages) {
            ParseFile image = message.getParseFile("image");
            // Both checks must pass. The photos list keeps the same order as those messages.
            if (message.isImage() && image != null) {
                photos.add(message);
                // Downloads may finish in any order. A failed one (e non-null) adds no map entry,
                // so that cell stays without a file.
                image.getFileInBackground((file, e) -> {
                    if (e == null) {
                        files.put(message, file);
                        activity.runOnUiThread(new RefreshRunnable(this, recyclerView));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // The row height is a third of the screen width. For example, a 1080 px wide display gives
        // 360 px rows.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatProfile photo = photos.get(position);
        File file = files.get(photo);
        Glide.with(activity).load(file).into((ImageView) holder.itemView);
        // Passing null clears the listener a recycled holder may still carry, so a cell without
        // its file cannot open another photo.
        holder.itemView.setOnClickListener(file != null ? new PhotoClickListener(this, photo, file) : null);
    }
}
