/*
 * Finishes the geopoint save started by ProfileLocationSuccessListener. On success it re-enters
 * refreshLocation and shows loading. On a Parse error it reports the error, hides results and
 * shows a location failure message.
 */
package app.home.profile;

import com.galtevio.fameapp.R;
import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

public final class ProfileSaveCallback implements SaveCallback {
    public final NearbyUsersFragment fragment;

    public ProfileSaveCallback(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            fragment.refreshLocation(fragment.currentUser);
            fragment.showLoading();
        } else {
            AppUtils.showParseError(fragment.getActivity(), e);
            fragment.showResults(false);
            fragment.iconImage.setImageResource(R.drawable.ic_location);
            fragment.titleText.setText(R.string.permission_alert);
            fragment.briefText.setText(R.string.faailed_try_again);
        }
    }
}
