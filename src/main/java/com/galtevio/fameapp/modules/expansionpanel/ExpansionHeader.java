/*
 * Makes a header view toggle an ExpansionLayout when tapped and rotate an indicator view to follow
 * the layout's state. The ids from the two attributes are read in the constructor and resolved in
 * onAttachedToWindow: the indicator among the header's own descendants, and the layout among the
 * views of its parent. The header registers itself as the layout's listener, so each change of
 * state, whoever causes it, starts a fresh rotation of the indicator.
 */
package com.galtevio.fameapp.modules.expansionpanel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galtevio.fameapp.R;

import app.ui.expansion.ExpansionAnimatorListener;

/**
 * The header of an ExpansionLayout: a tap toggles the layout, and the indicator turns with it.
 * The layout and the indicator are named by the attributes expansion_layout and
 * expansion_headerIndicator (ids of views in the same parent and in the header).
 */
public class ExpansionHeader extends FrameLayout implements ExpansionLayout.Listener {

    /**
     * The rotation currently running, kept so that the next change can cancel it.
     */
    public Animator animator;
    private final int layoutId;
    private final int indicatorId;
    private ExpansionLayout expansionLayout;
    private View indicator;

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpansionHeader);
        // An id of 0 means the attribute is absent, and the matching lookup in onAttachedToWindow
        // is skipped.
        layoutId = a.getResourceId(R.styleable.ExpansionHeader_expansion_layout, 0);
        indicatorId = a.getResourceId(R.styleable.ExpansionHeader_expansion_headerIndicator, 0);
        a.recycle();
        setOnClickListener(v -> {
            if (expansionLayout != null) {
                expansionLayout.toggle(true);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        indicator = indicatorId != 0 ? findViewById(indicatorId) : null;
        // A layout given earlier through setExpansionLayout is kept, and the view the id names
        // must be an ExpansionLayout or the cast fails.
        if (expansionLayout == null && layoutId != 0 && getParent() instanceof ViewGroup) {
            setExpansionLayout((ExpansionLayout) ((ViewGroup) getParent()).findViewById(layoutId));
        }
    }

    public void setExpansionLayout(ExpansionLayout layout) {
        expansionLayout = layout;
        if (layout != null) {
            // addListener ignores a listener it already holds, so setting the same layout again
            // does not double the callbacks.
            layout.addListener(this);
        }
    }

    @Override
    public void onExpansionChanged(ExpansionLayout layout, boolean expanded) {
        if (indicator == null) {
            return;
        }
        if (animator != null) {
            // Cancelled so that two rotations never run on the indicator at the same time.
            animator.cancel();
        }
        // The target angle is absolute, 180 degrees when expanded and 0 when collapsed, so
        // repeated toggles never turn the indicator past those two angles.
        animator = ObjectAnimator.ofFloat(indicator, View.ROTATION, expanded ? 180f : 0f);
        animator.addListener(new ExpansionAnimatorListener(this));
        animator.start();
    }
}
