/*
 * Hides the nearby explanation banner on click and stores IS_NEARBY_NEW as false in the fragment's
 * preferences, so the dismissal is recorded in that flag.
 */
package app.home.profile;

import android.view.View;

public final class DismissNearbyBannerClickListener implements View.OnClickListener {
    public final NearbyUsersFragment fragment;

    public DismissNearbyBannerClickListener(final NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.preferences.putBoolean("IS_NEARBY_NEW", false);
        fragment.nearbyExplanationView.setVisibility(View.GONE);
    }
}
