/*
 * Pull-to-refresh hook. It keeps the spinner showing and sends each pull into the fragment's
 * refreshLocation path for the current user.
 */
package app.home.profile;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NearbyUsersFragment fragment;

    public ProfileRefreshListener(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefreshLayout.setRefreshing(true);
        fragment.refreshLocation(fragment.currentUser);
    }
}
