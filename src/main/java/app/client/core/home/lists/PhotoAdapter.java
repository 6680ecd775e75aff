// PLACEHOLDER-FOR-MERGE: owned by issue 9
package app.client.core.home.lists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
