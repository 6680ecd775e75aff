/*
 * Save callback that shows a failed save's Parse error on the nearby fragment's activity and does
 * nothing when the save succeeds.
 */
package app.home.profile;

import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

public final class LocationSaveErrorCallback implements SaveCallback {
    public final ProfileFragmentHandler fragment;

    public LocationSaveErrorCallback(ProfileFragmentHandler fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(ParseException e) {
        if (e != null) {
            AppUtils.showParseError(fragment.nearbyFragment.getActivity(), e);
        }
    }
}
