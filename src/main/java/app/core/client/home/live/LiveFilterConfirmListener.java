/*
 * Closes the live filter sheet and saves the user in the background. After a successful save, it
 * reloads each LiveBroadcastFragment that still has a view, choosing the list by that fragment's
 * tab. A save error shows the error and reloads nothing.
 */
package app.core.client.home.live;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.galtevio.fameapp.home.HomeActivity;

import app.data.model.UserProfile;
import app.live.callbacks.LiveBroadcastFragment;
import app.utils.AppUtils;

/**
 * Confirms the live filter sheet: saves the chosen gender (prefGender) and reloads the streams that
 * the STREAMING tab shows.
 */
public final class LiveFilterConfirmListener implements View.OnClickListener {
    private final LiveBroadcastFragment sheetOwner;
    private final UserProfile user;
    private final HomeActivity activity;

    public LiveFilterConfirmListener(LiveBroadcastFragment sheetOwner, UserProfile user, HomeActivity activity) {
        this.sheetOwner = sheetOwner;
        this.user = user;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog may be null when the sheet was never built, so it is checked before
        // isShowing.
        if (sheetOwner.dialog != null && sheetOwner.dialog.isShowing()) {
            sheetOwner.dialog.cancel();
        }
        user.saveInBackground(e -> {
            if (e != null) {
                AppUtils.showError(activity, e);
                return;
            }
            // Every attached LiveBroadcastFragment is visited, not only the first. Those without a
            // view are skipped because they show no list.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof LiveBroadcastFragment && fragment.getView() != null) {
                    LiveBroadcastFragment live = (LiveBroadcastFragment) fragment;
                    // Tab 1 reloads nearby streams, tab 2 followed streams, and any other
                    // position, such as 0, popular streams. Each call passes true.
                    if (live.tabPosition == 1) {
                        live.loadNearby(true);
                    } else if (live.tabPosition == 2) {
                        live.loadFollowing(true);
                    } else {
                        live.loadPopular(true);
                    }
                }
            }
        });
    }
}
