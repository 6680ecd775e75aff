/*
 * Draws one outlined dot per page of a ViewPager in a horizontal LinearLayout, with a smaller
 * filled spring dot laid over it in the same FrameLayout. setViewPager hands this indicator to a
 * DotsDataObserver on the pager's adapter and to a DotsPageChangeListener on the pager, then
 * builds the dots. refreshDots rebuilds every dot from the adapter's count and puts the spring dot
 * directly onto the centre of the current page's dot. The sizes, offsets, animation and views are
 * public so that those helper classes can reach them.
 */
package com.galtevio.fameapp.modules.dotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.viewpager.widget.ViewPager;

import com.galtevio.fameapp.R;

import app.ui.dots.DotsDataObserver;
import app.ui.dots.DotsPageChangeListener;

/**
 * One outlined dot per page of a ViewPager, and a filled dot that springs to the current page as
 * the pager scrolls.
 */
public class SpringDotsIndicator extends FrameLayout {
    /**
     * All sizes are in pixels, converted from dp with the screen density in the constructor.
     */
    public int dotSize;
    public int dotMargin;
    public int springDotSize;
    /** From the indicator's left edge to the first dot's left edge. */
    public int startOffset;
    /** From a dot's left edge to its centre. */
    public int extraOffset;
    /**
     * A spring on the spring dot's X translation, with medium bounce and low stiffness, whose
     * final position starts at 0.
     */
    public SpringAnimation springAnimation;

    public final LinearLayout dotsLayout;
    public final View springDot;
    public ViewPager viewPager;

    public SpringDotsIndicator(Context context) {
        this(context, null);
    }

    public SpringDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Example at density 2: dots of 32 px with 8 px margins and a spring dot of 20 px, so
        // startOffset is 8 and extraOffset is 16.
        dotSize = (int) (16 * density);
        dotMargin = (int) (4 * density);
        springDotSize = (int) (10 * density);
        startOffset = dotMargin;
        extraOffset = dotSize / 2;

        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(dotsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        springDot = new View(context);
        springDot.setBackground(oval(ContextCompat.getColor(context, R.color.colorPrimary), 0));
        addView(springDot, new LayoutParams(springDotSize, springDotSize, Gravity.CENTER_VERTICAL));

        springAnimation = new SpringAnimation(springDot, DynamicAnimation.TRANSLATION_X);
        springAnimation.setSpring(new SpringForce(0)
                .setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY)
                .setStiffness(SpringForce.STIFFNESS_LOW));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The pager must already have an adapter, because the adapter is used here without a null
        // check.
        viewPager.getAdapter().registerDataSetObserver(new DotsDataObserver(this));
        viewPager.addOnPageChangeListener(new DotsPageChangeListener(this));
        refreshDots();
    }

    /** One dot per page of the pager's adapter, the spring dot on the current page. */
    public void refreshDots() {
        dotsLayout.removeAllViews();
        // With no pager or no adapter the count is 0, so no dots are made and the spring dot is
        // hidden.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // The outline is an eighth of the dot size and at least 1 px: 4 px for 32 px dots.
        int stroke = Math.max(1, dotSize / 8);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackground(oval(Color.TRANSPARENT, stroke));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(dotMargin, 0, dotMargin, 0);
            dotsLayout.addView(dot, params);
        }
        springDot.setVisibility(count > 0 ? VISIBLE : GONE);
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        // The spring dot's centre is placed on the current dot's centre. With the sizes above and
        // page 2, this gives 2 × 48 + 8 + 16 − 10 = 110, so the spring dot spans 110 to 130 around
        // the dot's centre at 120.
        springDot.setTranslationX(current * (dotSize + dotMargin * 2) + startOffset + extraOffset - springDotSize / 2f);
    }

    private GradientDrawable oval(int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(fill);
        if (stroke > 0) {
            drawable.setStroke(stroke, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
        return drawable;
    }
}
