/*
 * Fills the fragment's nearby user list from a query result. A non-empty list replaces the old
 * contents with the current user placed first, and the adapter is then notified. Errors other than
 * a cache miss are shown.
 */
package app.home.profile;

import com.parse.FindCallback;
import com.parse.ParseException;
import app.data.model.UserProfile;
import app.utils.AppUtils;

import java.util.List;

public final class NearbyFindCallback implements FindCallback<UserProfile> {
    public final NearbyUsersFragment fragment;

    public NearbyFindCallback(final NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(List<UserProfile> list, ParseException e) {
        // A null or empty list leaves the existing entries untouched, so an empty reply never
        // clears what is displayed.
        if (list != null && list.size() > 0) {
            fragment.users.clear();
            fragment.users.add(fragment.currentUser);
            fragment.users.addAll(list);
            fragment.nearbyAdapter.notifyDataSetChanged();
        } else if (e != null && e.getCode() != ParseException.CACHE_MISS) {
            // A cache miss is the cached half of CACHE_THEN_NETWORK finding nothing yet.
            AppUtils.showError(fragment.getActivity(), e);
        }
    }
}
