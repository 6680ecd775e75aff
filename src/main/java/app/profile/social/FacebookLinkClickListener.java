/*
 * Click handler that links the current Parse user to Facebook with a fixed set of read permissions
 * and passes the result to FacebookLinkCallback. If the account is already linked, it shows a
 * message instead.
 */
package app.profile.social;

import android.view.View;

import com.galtevio.fameapp.R;
import com.parse.ParseUser;
import com.parse.facebook.ParseFacebookUtils;

import app.utils.AppUtils;

import java.util.Arrays;
import java.util.List;

public final class FacebookLinkClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public FacebookLinkClickListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The overlay shown here is hidden by whichever callback ends the link chain, or in the
        // else branch below.
        AppUtils.showLoading(this.fragment.getActivity(), false);
        final ParseUser parseUser = ParseUser.getCurrentUser();
        final List<String> permissions = Arrays.asList("public_profile", "email",
                "user_birthday", "user_gender", "user_photos", "user_location");
        // Only an unlinked user starts the login flow, which the fragment hosts.
        if (!ParseFacebookUtils.isLinked(parseUser)) {
            final FacebookLinkCallback callback = new FacebookLinkCallback(this.fragment, parseUser);
            ParseFacebookUtils.linkWithReadPermissionsInBackground(parseUser, this.fragment, permissions,
                    callback);
        } else {
            AppUtils.showMessage(this.fragment.getActivity(), this.fragment
                    .getString(R.string.account_link), true);
            AppUtils.hideLoading(this.fragment.getActivity());
        }
    }
}
