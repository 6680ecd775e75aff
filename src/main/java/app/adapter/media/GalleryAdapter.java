/*
 * Shows a list of photo Uris as tiles and sends the tapped photo through ChatActivity.sendImage.
 * The list is held by reference, so the caller must notify the adapter after changing it.
 */
package app.adapter.media;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtevio.fameapp.home.connections.ChatActivity;

import java.util.ArrayList;

/**
 * The photos of the device in the chat's media panel; a tap sends the photo.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.PhotoHolder> {

    public final ChatActivity activity;
    public final ArrayList<Uri> photos;

    public GalleryAdapter(ChatActivity activity, ArrayList<Uri> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // Each tile is a third of the screen width tall: a 1080 px wide screen gives 360 px rows,
        // while the width follows the parent.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        Uri photo = photos.get(position);
        Glide.with(activity).load(photo).into((ImageView) holder.itemView);
        // The listener is set again on every bind because the holder is reused for other
        // positions. It captures this position's Uri.
        holder.itemView.setOnClickListener(v -> activity.sendImage(photo));
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public PhotoHolder(ImageView view) {
            super(view);
        }
    }
}
