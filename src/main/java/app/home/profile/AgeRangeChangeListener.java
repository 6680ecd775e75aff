/*
 * Mirrors an age range bar into the profile filter. Each drag of either thumb shows the span as
 * "min - max" text and writes both ends onto the user passed in at construction. Touch start and
 * stop do nothing.
 */
package app.home.profile;

import android.widget.TextView;

import com.galtevio.fameapp.modules.rangeBarView.RangeSeekBar;

import app.data.model.UserProfile;
import app.home.views.RangeSeekListener;

import java.util.Locale;

public class AgeRangeChangeListener implements RangeSeekListener {

  private final TextView ageText;
  private final UserProfile user;

  public AgeRangeChangeListener(NearbyUsersFragment nearbyFragment, TextView ageText, UserProfile currentUser) {
    this.ageText = ageText;
    this.user = currentUser;
  }

  @Override
  public void onStartTrackingTouch(final RangeSeekBar bar, final boolean isLeft) {

  }

  @Override
  public void onStopTrackingTouch(final RangeSeekBar bar, final boolean isLeft) {

  }

  @Override
  public void onRangeChanged(final RangeSeekBar bar, final float minValue, final float maxValue,
      final boolean isLeft) {
    // The float-to-int cast truncates toward zero, so thumbs at 18.7 and 35.2 show "18 - 35" and
    // store 18 and 35. Locale.US keeps the digits ASCII whatever the device locale is.
    ageText.setText(String.format(Locale.US, "%d - %d", (int) minValue, (int) maxValue));
    int min = (int) minValue;
    int max = (int) maxValue;
    // The values are only set on the in-memory profile; nothing in this listener saves it.
    user.setMinAge(min);
    user.setMaxAge(max);
  }
}
