/*
 * RecyclerView adapter over a caller-owned list of photos; the predicate decides which urls show
 * as chosen, and the consumer handles taps. The adapter keeps no selection of its own, so after
 * each tap it rebinds the row to pick up whatever the consumer changed.
 */
package app.photos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtevio.fameapp.R;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import app.photos.models.PhotoItem;

/** A grid of photos to choose from; a tap hands the photo on, chosen ones are dimmed. */
public class PhotoItemAdapter extends RecyclerView.Adapter<PhotoItemAdapter.Holder> {
    public final List<PhotoItem> items;
    /**
     * Tested against each item's url at bind time.
     */
    public final Predicate<String> chosen;
    public final Consumer<PhotoItem> onClick;

    public PhotoItemAdapter(List<PhotoItem> items, Predicate<String> chosen, Consumer<PhotoItem> onClick) {
        this.items = items;
        this.chosen = chosen;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PhotoItem item = items.get(position);
        // centerCrop fills the cell and crops whatever overflows.
        Glide.with(holder.image).load(item.url).centerCrop().into(holder.image);
        // Chosen photos are drawn at 40% opacity and the others fully opaque.
        holder.image.setAlpha(chosen.test(item.url) ? 0.4f : 1f);
        holder.itemView.setOnClickListener(v -> {
            onClick.accept(item);
            // getAdapterPosition is read at click time because the row's position may have moved
            // since it was bound.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.photo);
        }
    }
}
