/*
 * Runs after a Parse save started from the Instagram fragment. Success refreshes that fragment;
 * failure ends its loading state and shows the Instagram error message.
 */
package app.profile.social;

import com.galtevio.fameapp.R;
import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

public final class InstagramSaveCallback implements SaveCallback {
    public final InstagramFragment instagramFragment;

    public InstagramSaveCallback(final InstagramFragment instagramFragment) {
        this.instagramFragment = instagramFragment;
    }

    @Override
    public void done(final ParseException e) {
        if (e == null) {
            this.instagramFragment.refresh();
        } else {
            // Unlike the success path, this path ends loading itself before it shows the error.
            this.instagramFragment.setLoading(false, false);
            AppUtils.showMessage(this.instagramFragment.getActivity(), this.instagramFragment.getString(R
                    .string.insta_error), true);
        }
    }
}
