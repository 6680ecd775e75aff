// PLACEHOLDER-FOR-MERGE: owned by issue 4
package app.home.views;

import com.galtevio.fameapp.modules.rangeBarView.RangeSeekBar;

public interface RangeSeekListener {
    void onRangeChanged(RangeSeekBar bar, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar bar, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar bar, boolean isLeft);
}
