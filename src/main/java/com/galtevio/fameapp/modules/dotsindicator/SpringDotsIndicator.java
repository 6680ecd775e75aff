// PLACEHOLDER-FOR-MERGE: owned by issue 5
package com.galtevio.fameapp.modules.dotsindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class SpringDotsIndicator extends FrameLayout {
    public SpringDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
    }
}
