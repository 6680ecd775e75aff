/*
 * Shows or hides its content as one boolean state and tells registered listeners of every change.
 * expand, collapse and toggle all go through setExpandedState, which sets the visibility at once
 * and then calls the listeners.
 */
package com.galtevio.fameapp.modules.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel that shows its content (expanded) or hides it (collapsed), and tells its listeners.
 */
public class ExpansionLayout extends NestedScrollView {

    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }

    public final List<Listener> listeners = new ArrayList<>();
    private boolean expanded;

    public ExpansionLayout(Context context) {
        super(context);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // expanded is still false after inflation, so the panel always starts out hidden (GONE).
        setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    public void addListener(Listener listener) {
        // Null and duplicate listeners are ignored, so each listener is called once per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand(boolean animated) {
        setExpandedState(true);
    }

    public void collapse(boolean animated) {
        setExpandedState(false);
    }

    public void toggle(boolean animated) {
        setExpandedState(!expanded);
    }

    private void setExpandedState(boolean expand) {
        // Setting the state it already has does nothing, so listeners only hear about real
        // changes; toggle always causes one.
        if (expanded == expand) {
            return;
        }
        expanded = expand;
        setVisibility(expand ? View.VISIBLE : View.GONE);
        // The loop runs over a copy, so a listener can add listeners during its callback without a
        // ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onExpansionChanged(this, expand);
        }
    }
}
