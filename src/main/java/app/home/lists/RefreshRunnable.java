package app.home.lists;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Redraws the whole photo grid from current data, then scrolls the list back to its top. It must run on the
 * main thread, as RecyclerView requires for adapter notifications.
 */
public final class RefreshRunnable implements Runnable {
    public final PhotoGridAdapter adapter;

    public final RecyclerView recyclerView;

    public RefreshRunnable(PhotoGridAdapter adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }
}
