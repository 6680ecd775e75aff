package app.photos.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import app.photos.models.AlbumItem;

/** The Facebook album list: one row a album, showing its name. */
public class AlbumAdapter extends ArrayAdapter<AlbumItem> {
    public AlbumAdapter(Context context, int layoutRes, int textViewId, ArrayList<AlbumItem> albums) {
        super(context, layoutRes, textViewId, albums);
    }
}
