/*
 * Reports a failed save from the nearby fragment through AppUtils.showError; a successful save,
 * with a null exception, does nothing.
 */
package app.home.profile;

import com.parse.ParseException;
import com.parse.SaveCallback;
import app.utils.AppUtils;

public final class SaveResultCallback implements SaveCallback {
    public final NearbyUsersFragment fragment;

    public SaveResultCallback(final NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(ParseException e) {
        if (e != null) {
            AppUtils.showError(fragment.getActivity(), e);
        }
    }
}
