/*
 * Mirrors a distance bar into the profile filter. Only the left thumb is read: it is shown through
 * a resource format string and stored under "distanceFilter". That is the same key
 * CancelDialogClickListener reverts when the filter sheet is dismissed.
 */
package app.home.profile;

import android.widget.TextView;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.modules.rangeBarView.RangeSeekBar;

import app.data.model.UserProfile;
import common.util.StringUtils;
import app.home.views.RangeSeekListener;

import java.util.Locale;

public class DistanceFilterChangeListener implements RangeSeekListener {

  private final TextView distanceText;
  private final UserProfile user;

  public DistanceFilterChangeListener(NearbyUsersFragment nearbyFragment, TextView tvDistanceFilterValue, UserProfile currentUser) {
    this.distanceText = tvDistanceFilterValue;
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
    // The resource string must hold an integer placeholder, because the thumb is cast to int
    // first; for example, 42.9 is formatted as 42.
    distanceText.setText(String.format(Locale.US, StringUtils.getString(R.string.distance_range_filter),
        (int) minValue));
    int value = (int) minValue;
    // maxValue is not read, so only the left thumb decides the stored distance.
    user.put("distanceFilter", value);
  }
}
