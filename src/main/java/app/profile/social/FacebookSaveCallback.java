/*
 * Ends the Facebook link chain once the current Parse user has been saved. Success refreshes the
 * profile fragment, failure shows an error, and both paths hide the loading overlay.
 */
package app.profile.social;

import android.util.Log;

import com.galtevio.fameapp.R;
import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

public final class FacebookSaveCallback implements SaveCallback {
    public final ProfileFragment fragment;

    public FacebookSaveCallback(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(final ParseException e) {
        // A null exception marks a successful save, as the Parse SaveCallback contract defines.
        if (e == null) {
            this.fragment.refresh();
            AppUtils.hideLoading(this.fragment.getActivity());
        } else {
            Log.d("Dateyou", "Failed to save Facebook data to Server");
            AppUtils.showMessage(this.fragment.getActivity(), this.fragment
                    .getString(R.string.failed_to_save_facebook), true);
            AppUtils.hideLoading(this.fragment.getActivity());
        }
    }
}
