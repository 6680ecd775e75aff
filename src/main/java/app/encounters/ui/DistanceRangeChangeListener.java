/*
 * Mirrors the lower thumb of a range seek bar into a distance label and the user's distanceFilter
 * field on every change; the upper end is ignored and the touch callbacks do nothing.
 */
package app.encounters.ui;

import android.widget.TextView;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.app.Application;
import com.galtevio.fameapp.modules.rangeBarView.RangeSeekBar;

import java.util.Locale;

import app.data.model.UserProfile;
import app.widget.rangebar.RangeSeekListener;

public class DistanceRangeChangeListener implements RangeSeekListener {
    public final TextView textView;
    public final UserProfile user;

    public DistanceRangeChangeListener(EncountersFragment encountersFragment, TextView textView, UserProfile user) {
        this.textView = textView;
        this.user = user;
    }

    @Override
    public void onRangeChanged(RangeSeekBar rangeSeekBar, float start, float end, boolean fromUser) {
        // The start is truncated to an int and formatted into the localized distance_range_filter
        // pattern, so 25.9 becomes 25 in both the label and distanceFilter.
        this.textView.setText(String.format(Locale.US, Application.getContext().getString(R.string.distance_range_filter), (int) start));
        this.user.put("distanceFilter", (int) start);
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean fromUser) {
    }
}
