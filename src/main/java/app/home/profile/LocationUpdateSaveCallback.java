/*
 * Reports a failed background profile save through AppUtils.showError on the fragment's activity.
 * A successful save does nothing; the fragment uses this after each location write.
 */
package app.home.profile;

import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

public final class LocationUpdateSaveCallback implements SaveCallback {
  private final NearbyUsersFragment fragment;

  public LocationUpdateSaveCallback(NearbyUsersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void done(ParseException e) {
    if (e != null) {
      AppUtils.showError(fragment.getActivity(), e);
    }
  }

}
