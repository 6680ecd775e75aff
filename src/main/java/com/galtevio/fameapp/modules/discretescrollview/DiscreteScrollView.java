/*
 * Shows a horizontal list one item at a time with a PagerSnapHelper and reports its position to
 * listeners. While the list moves, each onScrolled call reports the item it last rested on and the
 * item the snap helper would settle on now. When the list goes idle, that snapped item becomes
 * currentItem and is reported as both current and next, followed by onScrollEnd. An observer
 * registered on the adapter by setAdapter keeps currentItem inside the data and reports it again
 * whenever the data changes.
 */
package com.galtevio.fameapp.modules.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.PhotoScrollListener;

/**
 * A horizontal list that shows one item at a time and snaps to it. Its listeners hear of each
 * scroll with the item shown before and the item coming; when the list settles they hear once
 * more with the item now shown, and again when the data changes.
 */
public class DiscreteScrollView extends RecyclerView {
    /**
     * Listeners of any holder type are stored under the base ViewHolder type through an unchecked
     * cast in addScrollStateChangeListener.
     */
    private final List<ScrollStateChangeListener<ViewHolder>> listeners = new ArrayList<>();
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Adapter position of the item shown when the list last came to rest; it is reported as the
     * current position until the next idle state.
     */
    private int currentItem;
    // When the data changes, the current item stays within it and the listeners hear where it is.
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Keeps the position inside the data: with 5 items and currentItem 7 it becomes 4, and
            // with an empty adapter the inner min gives -1, which the max raises to 0.
            currentItem = Math.max(0, Math.min(currentItem, getAdapter().getItemCount() - 1));
            dispatchScroll(currentItem, currentItem);
        }
    };

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The next position is recomputed on every scroll step, so it can change in the
                // middle of a drag.
                dispatchScroll(currentItem, snappedPosition());
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    // The position is updated before the dispatches so that both the onScroll and
                    // the onScrollEnd calls see the settled item.
                    currentItem = snappedPosition();
                    dispatchScroll(currentItem, currentItem);
                    for (ScrollStateChangeListener<ViewHolder> l : listeners) {
                        // The holder is null when the item at that position is not laid out.
                        l.onScrollEnd(findViewHolderForAdapterPosition(currentItem), currentItem);
                    }
                }
            }
        });
    }

    private int snappedPosition() {
        View view = snapHelper.findSnapView(getLayoutManager());
        // With no snap view, for example in an empty list, the current item is kept.
        return view == null ? currentItem : getChildAdapterPosition(view);
    }

    private void dispatchScroll(int current, int next) {
        for (ScrollStateChangeListener<ViewHolder> l : listeners) {
            // The scroll fraction is always passed as 0, and either holder is null if its item is
            // not laid out.
            l.onScroll(0f, current, next, findViewHolderForAdapterPosition(current), findViewHolderForAdapterPosition(next));
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is moved from the old adapter to the new one, so only the adapter in use
        // reports data changes to this view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewHolder> void addScrollStateChangeListener(ScrollStateChangeListener<T> listener) {
        listeners.add((ScrollStateChangeListener<ViewHolder>) listener);
    }

    public <T extends ViewHolder> void addScrollListener(ScrollListener<T> listener) {
        // The plain scroll listener is wrapped in a PhotoScrollListener and kept with the
        // state-change listeners.
        addScrollStateChangeListener(new PhotoScrollListener<>(listener));
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(T currentItemHolder, int adapterPosition);

        void onScrollEnd(T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newCurrent);
    }

    public interface ScrollListener<T extends ViewHolder> {
        void onScroll(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newCurrent);
    }
}
