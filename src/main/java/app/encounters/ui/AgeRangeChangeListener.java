/*
 * Keeps an age label and the user's age bounds in step with a range seek bar: each range change
 * rewrites the label and both bounds, while touch start and stop do nothing.
 */
package app.encounters.ui;

import android.widget.TextView;

import com.galtevio.fameapp.modules.rangeBarView.RangeSeekBar;

import java.util.Locale;

import app.data.model.UserProfile;
import app.widget.rangebar.RangeSeekListener;

public class AgeRangeChangeListener implements RangeSeekListener {
    public final TextView textView;
    public final UserProfile user;

    public AgeRangeChangeListener(EncountersFragment encountersFragment, TextView textView, UserProfile user) {
        this.textView = textView;
        this.user = user;
    }

    @Override
    public void onRangeChanged(RangeSeekBar rangeSeekBar, float start, float end, boolean fromUser) {
        // The casts truncate toward zero, so a range of 18.7 to 40.2 shows "18 - 40" and stores 18
        // and 40; Locale.US keeps the digits ASCII.
        this.textView.setText(String.format(Locale.US, "%d - %d", (int) start, (int) end));
        // Updates the user on every drag step, not only when the touch stops. Both tracking callbacks
        // do nothing.
        this.user.setMinAge((int) start);
        this.user.setMaxAge((int) end);
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean fromUser) {
    }
}
