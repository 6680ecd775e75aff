package app.widget.rangebar;

import com.galtevio.fameapp.modules.rangeBarView.RangeSeekBar;

/** Told when the user moves a thumb of a {@link RangeSeekBar}. */
public interface RangeSeekListener {
    void onRangeChanged(RangeSeekBar rangeSeekBar, float start, float end, boolean fromUser);

    void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft);
}
