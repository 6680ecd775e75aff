package com.galtevio.fameapp.modules.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.PhotoScrollListener;

/**
 * A horizontal list that shows one item at a time and snaps to it; its listeners hear where a
 * scroll starts, goes and ends.
 */
public class DiscreteScrollView extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<ScrollStateChangeListener> listeners = new ArrayList<>();
    private int currentPosition;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state) {
                if (state == SCROLL_STATE_DRAGGING) {
                    for (ScrollStateChangeListener listener : new ArrayList<>(listeners)) {
                        listener.onScrollStart(findViewHolderForAdapterPosition(currentPosition), currentPosition);
                    }
                } else if (state == SCROLL_STATE_IDLE) {
                    View snapped = snapHelper.findSnapView(getLayoutManager());
                    if (snapped != null) {
                        currentPosition = getChildAdapterPosition(snapped);
                    }
                    for (ScrollStateChangeListener listener : new ArrayList<>(listeners)) {
                        listener.onScrollEnd(findViewHolderForAdapterPosition(currentPosition), currentPosition);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dx == 0 || getWidth() == 0) return;
                int newPosition = currentPosition + (dx > 0 ? 1 : -1);
                View current = getLayoutManager().findViewByPosition(currentPosition);
                float offset = current == null ? 0f : -current.getLeft() / (float) getWidth();
                for (ScrollStateChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onScroll(offset, currentPosition, newPosition,
                            findViewHolderForAdapterPosition(currentPosition),
                            findViewHolderForAdapterPosition(newPosition));
                }
            }
        });
    }

    public int getCurrentItem() {
        return currentPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        currentPosition = position;
        super.scrollToPosition(position);
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        listeners.add(listener);
    }

    public void addScrollListener(ScrollListener<?> listener) {
        addScrollStateChangeListener(new PhotoScrollListener<>(listener));
    }

    public void removeScrollListener(ScrollListener<?> listener) {
        listeners.remove(new PhotoScrollListener<>(listener));
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@Nullable T currentItemHolder, int adapterPosition);

        void onScrollEnd(@Nullable T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                @Nullable T currentHolder, @Nullable T newHolder);
    }

    public interface ScrollListener<T extends ViewHolder> {
        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                @Nullable T currentHolder, @Nullable T newHolder);
    }
}
