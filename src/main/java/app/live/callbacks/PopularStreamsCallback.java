package app.live.callbacks;

import android.view.View;

import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

import app.data.models.LiveStream;

// resultados de una pestaña de streams; CACHE_THEN_NETWORK llama dos veces, la primera quizas con CACHE_MISS;
// la respuesta de una pestaña que ya no esta elegida no toca la lista
public class PopularStreamsCallback implements FindCallback<LiveStream> {
    protected final LiveBroadcastFragment fragment;
    private final int tab;

    public PopularStreamsCallback(LiveBroadcastFragment fragment) {
        this(fragment, 0);
    }

    protected PopularStreamsCallback(LiveBroadcastFragment fragment, int tab) {
        this.fragment = fragment;
        this.tab = tab;
    }

    @Override
    public void done(List<LiveStream> list, ParseException e) {
        if (fragment.getView() == null || fragment.tabPosition != tab) {
            return;
        }
        fragment.refreshLayout.setRefreshing(false);
        if (e != null) {
            if (e.getCode() != ParseException.CACHE_MISS) {
                fragment.showEmptyState(true);
            }
            return;
        }
        fragment.streams.clear();
        fragment.streams.addAll(list);
        fragment.adapter.notifyDataSetChanged();
        if (list.isEmpty()) {
            fragment.showEmptyState(false);
        } else {
            fragment.emptyLayout.setVisibility(View.GONE);
        }
    }
}
