package com.galtevio.fameapp.modules.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.client.widget.cardstack.RewindAnimation;
import app.core.client.widget.cardstack.SwipeDirection;

/**
 * Lays the adapter's items out as a stack of cards: the card at the top position fills the view,
 * the next one waits slightly smaller beneath it. Swiping moves the top position on, rewinding
 * moves it back.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private static final float NEXT_CARD_SCALE = 0.95f;

    public final CardStackListener listener;
    private int topPosition;
    private RewindAnimation rewindAnimationSetting;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (topPosition > count) {
            topPosition = count;
        }
        // The card beneath is added first, so the top card is drawn over it.
        for (int position = Math.min(topPosition + 1, count - 1); position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            float scale = position == topPosition ? 1f : NEXT_CARD_SCALE;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationX(0);
            card.setRotation(0);
        }
    }

    public int getTopPosition() {
        return topPosition;
    }

    public View getTopView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void setRewindAnimationSetting(RewindAnimation rewindAnimationSetting) {
        this.rewindAnimationSetting = rewindAnimationSetting;
    }

    public RewindAnimation getRewindAnimationSetting() {
        return rewindAnimationSetting;
    }

    /** The top card leaves; the next one comes up. */
    void swipe(SwipeDirection direction) {
        if (topPosition >= getItemCount()) {
            return;
        }
        topPosition++;
        requestLayout();
        listener.onCardSwiped(direction);
    }

    /** The card swiped last comes back on top. */
    void rewind() {
        if (topPosition == 0) {
            return;
        }
        topPosition--;
        requestLayout();
        listener.onCardRewound();
    }

    @Override
    public void scrollToPosition(int position) {
        topPosition = Math.max(0, Math.min(position, getItemCount()));
        requestLayout();
    }
}
