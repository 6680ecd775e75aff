/*
 * Find callback for the gift sheet. On success it replaces the shared list's contents and notifies
 * the adapter; on error both stay unchanged.
 */
package app.live.callbacks;

import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.List;

import app.data.models.LiveGift;
import app.home.lists.LiveGiftAdapter;

public final class GiftListCallback implements FindCallback<LiveGift> {
    /**
     * This is the same ArrayList the LiveGiftAdapter was built with, so filling it changes what
     * the sheet shows.
     */
    public final ArrayList list;
    public final LiveGiftAdapter adapter;

    public final void done(List<LiveGift> objects, ParseException exception) {
        if (exception == null) {
            this.list.clear();
            this.list.addAll(objects);
            this.adapter.notifyDataSetChanged();
        }
    }

    public GiftListCallback(ArrayList list, LiveGiftAdapter adapter) {
        this.list = list;
        this.adapter = adapter;
    }
}
