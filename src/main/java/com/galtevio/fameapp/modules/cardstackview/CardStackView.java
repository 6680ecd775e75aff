/*
 * Turns sideways drags on a RecyclerView into card swipes. onInterceptTouchEvent records where a
 * touch starts and takes the gesture over once it moves sideways past the system touch slop.
 * onTouchEvent then moves and tilts the layout manager's top card with the finger. On release the
 * card is swiped through the layout manager if it travelled more than a quarter of the view's
 * width, and put back otherwise. Swipes, rewinds and drags only act when the layout manager is a
 * CardStackLayoutManager.
 */
package com.galtevio.fameapp.modules.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import app.core.client.widget.cardstack.SwipeDirection;

/**
 * The card stack: a RecyclerView with a {@link CardStackLayoutManager}, whose top card the user
 * drags left or right. Dragged past a quarter of the width, the card is swiped; otherwise it goes
 * back.
 */
public class CardStackView extends RecyclerView {
    /**
     * Pixels a finger must move sideways before a touch counts as a drag, taken from the device's
     * ViewConfiguration.
     */
    private final int touchSlop;
    /**
     * X of the last ACTION_DOWN; every dx in onTouchEvent is measured from it.
     */
    private float downX;
    private boolean dragging;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Returns null when there is no layout manager or it is of another type, so every caller
     * checks before use.
     */
    private CardStackLayoutManager getCardStackLayoutManager() {
        return getLayoutManager() instanceof CardStackLayoutManager ? (CardStackLayoutManager) getLayoutManager() : null;
    }

    public void swipe(SwipeDirection direction) {
        if (getCardStackLayoutManager() != null) {
            getCardStackLayoutManager().swipe(direction);
        }
    }

    public void rewind() {
        if (getCardStackLayoutManager() != null) {
            getCardStackLayoutManager().rewind();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
        }
        // Once this returns true the rest of the gesture goes to onTouchEvent instead of the child
        // views.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CardStackLayoutManager manager = getCardStackLayoutManager();
        View top = manager == null ? null : manager.getTopView();
        // With no top card the event is not consumed.
        if (top == null) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(dx);
                // The card tilts one degree per 20 px of travel, so a 200 px drag rotates it 10
                // degrees.
                top.setRotation(dx / 20f);
                return true;
            case MotionEvent.ACTION_UP:
                // Example: in a 1080 px wide view the threshold is 270 px; a drag of -300 px
                // swipes left, while one of 200 px puts the card back.
                if (Math.abs(dx) > getWidth() / 4f) {
                    swipe(dx > 0 ? SwipeDirection.Right : SwipeDirection.Left);
                } else {
                    top.setTranslationX(0);
                    top.setRotation(0);
                }
                // Cleared so that the next gesture has to pass the touch slop again before it is
                // intercepted.
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                top.setTranslationX(0);
                top.setRotation(0);
                dragging = false;
                return true;
            default:
                return false;
        }
    }
}
