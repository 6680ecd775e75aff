/*
 * Binds a list of Parse files to page rows inflated from item_photo_page, loading each file's URL
 * into the row's photo view with Glide. The list is held by reference, so its size and order
 * decide the pages, and a change to it needs an adapter notification.
 */
package app.client.core.home.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtevio.fameapp.R;
import com.parse.ParseFile;

import java.util.List;

/** The user's photos, one a page. */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    public final List<ParseFile> photos;

    public PhotoAdapter(List<ParseFile> photos) {
        this.photos = photos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide is bound to the view, so a new load into a reused holder replaces the earlier load
        // for that ImageView.
        Glide.with(holder.image).load(photos.get(position).getUrl()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ViewHolder(View view) {
            super(view);
            // Looked up once per holder and reused on every bind.
            image = view.findViewById(R.id.photo);
        }
    }
}
